package br.com.valbeto.MenuLateral;

/**
 * Um item do menu lateral: texto e ícone.
 */
public class ItemListView {

	private String texto;
	private int iconeRid;

	public ItemListView(String texto, int iconeRid) {
		this.texto = texto;
		this.iconeRid = iconeRid;
	}

	public String getTexto() {
		return texto;
	}

	public int getIconeRid() {
		return iconeRid;
	}
}
