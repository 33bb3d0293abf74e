/*
 * An ArrayAdapter over Produtos that draws each item into the list_item layout, which is the same
 * layout the cursor lists fill. It uses a view holder: the eight TextViews of a newly inflated row
 * are looked up once and stored in the row's tag. A recycled row reuses them and only gets new
 * text.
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

public class CustomListViewAdapter extends ArrayAdapter<Produtos> {
	 
	/**
	 * Used only to obtain the LayoutInflater in getView.
	 */
	Context context;
 
	public CustomListViewAdapter(Context context, int resourceId,
			List<Produtos> items) {
		super(context, resourceId, items);
		this.context = context;
	}
 
	/*private view holder class*/
	private class ViewHolder {
		TextView txtId;
		TextView txtCodigoBarras;
		TextView txtSecao;
		TextView txtDescricao;
		TextView txtTipo;
		TextView txtLoja;
		TextView txtQtde;
		TextView txtValidade;
		
	}
	
	/*
	 * Obtem a view
	 * */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Produtos rowItem = getItem(position);
		 
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// With a null parent, the layout_* attributes on the root of list_item are not
			// applied.
			convertView = mInflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.txtId = (TextView) convertView.findViewById(R.id.id);
			holder.txtCodigoBarras = (TextView) convertView.findViewById(R.id.codigo);
			holder.txtSecao = (TextView) convertView.findViewById(R.id.secao);
			holder.txtDescricao = (TextView) convertView.findViewById(R.id.desc);
			holder.txtTipo = (TextView) convertView.findViewById(R.id.tipo);
			holder.txtLoja = (TextView) convertView.findViewById(R.id.loja);
			holder.txtQtde = (TextView) convertView.findViewById(R.id.qtde);
			holder.txtValidade = (TextView) convertView.findViewById(R.id.data);		 
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
	 
		holder.txtId.setText(rowItem.get_ID());
		holder.txtCodigoBarras.setText(rowItem.getCODIGO_BARRAS());
		// The section view shows getSECAO_ID, not a section name.
		holder.txtSecao.setText(rowItem.getSECAO_ID());
		holder.txtDescricao.setText(rowItem.getDESCRICAO());
		holder.txtTipo.setText(rowItem.getTIPO());
		holder.txtLoja.setText(rowItem.getLOJA());
		holder.txtQtde.setText(rowItem.getQTDE());
		holder.txtValidade.setText(rowItem.getVALIDADE());
		
		return convertView;
	}
 
}
