/*
 * Feeds the side menu's ListView one row per ItemListView, inflating item_menu_lateral and filling
 * the row's text and icon from the list handed to the constructor. The list is kept by reference,
 * so later changes to it change what getCount and getView return.
 */
package br.com.valbeto.MenuLateral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.valbeto.UI.R;

import java.util.ArrayList;

/**
 * Adapter do menu lateral: uma linha por item, com ícone e texto.
 */
public class AdapterListView extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ItemListView> itens;

	public AdapterListView(Context context, ArrayList<ItemListView> itens) {
		this.itens = itens;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itens.size();
	}

	@Override
	public ItemListView getItem(int position) {
		return itens.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row arrives non-null and is only refilled; new rows are inflated against
		// parent without being attached to it.
		if (view == null) {
			view = inflater.inflate(R.layout.item_menu_lateral, parent, false);
		}
		ItemListView item = itens.get(position);
		((TextView) view.findViewById(R.id.textoItem)).setText(item.getTexto());
		((ImageView) view.findViewById(R.id.imagemItem)).setImageResource(item.getIconeRid());
		return view;
	}
}
