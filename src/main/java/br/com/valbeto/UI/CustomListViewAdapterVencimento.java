/*
 * An ArrayAdapter over Produtos that draws each item into list_item_vencimento. Compared with
 * CustomListViewAdapter, it shows section number, section name, store number and store name as
 * separate fields. It uses the same view-holder pattern: the ten TextViews are looked up once when
 * a row is inflated and kept in its tag, and recycled rows get only new text.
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

public class CustomListViewAdapterVencimento extends ArrayAdapter<Produtos> {
	 
	Context context;
 
	public CustomListViewAdapterVencimento(Context context, int resourceId,
			List<Produtos> items) {
		super(context, resourceId, items);
		this.context = context;
	}
 
	/*private view holder class*/
	private class ViewHolder {
		TextView txtId;
		TextView txtCodigoBarras;
		TextView txtSecaoNome;
		TextView txtSecaoNumero;
		TextView txtDescricao;
		TextView txtTipo;
		TextView txtLoja;
		TextView txtNumeroLoja;
		TextView txtQtde;
		TextView txtValidade; 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Produtos rowItem = getItem(position);
		 
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// With a null parent, the layout_* attributes on the root are not applied.
			convertView = mInflater.inflate(R.layout.list_item_vencimento, null);
			holder = new ViewHolder();
			holder.txtId = (TextView) convertView.findViewById(R.id.id);
			holder.txtCodigoBarras = (TextView) convertView.findViewById(R.id.codigo);
			// Every holder field must be filled here. A field left null would fail on the first
			// setText, both for this row and for each later reuse of it.
			holder.txtSecaoNumero = (TextView) convertView.findViewById(R.id.NumSecao);
			holder.txtSecaoNome = (TextView) convertView.findViewById(R.id.secao);
			holder.txtDescricao = (TextView) convertView.findViewById(R.id.desc);
			holder.txtTipo = (TextView) convertView.findViewById(R.id.tipo);
			holder.txtLoja = (TextView) convertView.findViewById(R.id.loja);
			holder.txtNumeroLoja = (TextView) convertView.findViewById(R.id.NumeroLoja);
			holder.txtQtde = (TextView) convertView.findViewById(R.id.qtde);
			holder.txtValidade = (TextView) convertView.findViewById(R.id.data);		 
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
			// Section and store each show their number and name in separate views, unlike
			// list_item, which has only one view for each.
			holder.txtId.setText(rowItem.get_ID());
			holder.txtCodigoBarras.setText(rowItem.getCODIGO_BARRAS());
			holder.txtSecaoNumero.setText(rowItem.getSECAO_Numero());
			holder.txtSecaoNome.setText(rowItem.getSECAO_NOME());
			holder.txtDescricao.setText(rowItem.getDESCRICAO());
			holder.txtTipo.setText(rowItem.getTIPO());
			holder.txtNumeroLoja.setText(rowItem.getLOJA_NUMERO());
			holder.txtLoja.setText(rowItem.getLOJA());
			holder.txtQtde.setText(rowItem.getQTDE());
			holder.txtValidade.setText(rowItem.getVALIDADE());
		
		return convertView;
	}
 
}
