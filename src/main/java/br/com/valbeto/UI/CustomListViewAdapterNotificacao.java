/*
 * An ArrayAdapter over Produtos that draws each item into list_item_notificacao with three text
 * fields. It uses the same view-holder pattern: a row's views are looked up once when it is
 * inflated and stored in its tag. The item's id, barcode and section-id values then fill the views
 * laid out as aviso, msg and data.
 */
package br.com.valbeto.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.valbeto.POJO.Produtos;

import java.util.List;

public class CustomListViewAdapterNotificacao extends ArrayAdapter<Produtos> {
	 
	Context context;
 
	public CustomListViewAdapterNotificacao(Context context, int resourceId,
			List<Produtos> items) {
		super(context, resourceId, items);
		this.context = context;
	}
 
	/*private view holder class*/
	private class ViewHolder {
		TextView txtIdNotificacao;
		TextView txtContadorNotificacao;
		TextView txtdiaNotificacao;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Produtos rowItem = getItem(position);
		 
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// With a null parent, the root's layout_* attributes are not applied.
			convertView = mInflater.inflate(R.layout.list_item_notificacao, null);
			holder = new ViewHolder();
			holder.txtIdNotificacao = (TextView) convertView.findViewById(R.id.textViewAviso);
			holder.txtContadorNotificacao = (TextView) convertView.findViewById(R.id.textViewMsg);
			holder.txtdiaNotificacao = (TextView) convertView.findViewById(R.id.textViewData);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
	 
		// These three getters are reused to carry the notice, message and date text shown in this
		// row.
		holder.txtIdNotificacao.setText(rowItem.get_ID());
		holder.txtContadorNotificacao.setText(rowItem.getCODIGO_BARRAS());
		holder.txtdiaNotificacao.setText(rowItem.getSECAO_ID());
		
		return convertView;
	}
 
}
