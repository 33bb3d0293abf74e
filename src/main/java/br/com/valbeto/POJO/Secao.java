/*
 * Mutable holder of a section's identifier, number and name, all Strings, set through the
 * constructor or the setters.
 */
package br.com.valbeto.POJO;

public class Secao {


	 public Secao(){
	        
	    }
			

	private String _ID = "_id";
	private String NUMERO_SECAO = "numero_secao";
	private String NOME_SECAO = "nome_secao";
	/**
	 * Arguments go in as identifier, number, then name, and the no-argument constructor keeps the
	 * label defaults, such as "nome_secao".
	 */
	public Secao(String _ID, String nUMERO_SECAO, String nOME_SECAO) {
		super();
		this._ID = _ID;
		NUMERO_SECAO = nUMERO_SECAO;
		NOME_SECAO = nOME_SECAO;
	}
	public String get_ID() {
		return _ID;
	}
	public void set_ID(String _ID) {
		this._ID = _ID;
	}
	public String getNUMERO_SECAO() {
		return NUMERO_SECAO;
	}
	public void setNUMERO_SECAO(String nUMERO_SECAO) {
		NUMERO_SECAO = nUMERO_SECAO;
	}
	public String getNOME_SECAO() {
		return NOME_SECAO;
	}
	public void setNOME_SECAO(String nOME_SECAO) {
		NOME_SECAO = nOME_SECAO;
	}
	

	 


	
	
	
}
