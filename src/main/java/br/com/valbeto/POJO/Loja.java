/*
 * Mutable holder of seven String properties, each with a getter and a setter that read or assign
 * it directly and check nothing. A new instance starts with each property set to its own lowercase
 * label, such as "_id" or "uf_loja", not null, and keeps it until the matching setter is called.
 */
package br.com.valbeto.POJO;

public class Loja {
	
	
			

	/**
	 * Only the implicit no-argument constructor exists, so every value after these defaults must
	 * be set one property at a time.
	 */
	private String _ID = "_id";
	private String NUMERO_LOJA = "numero_loja";
	private String NOME_LOJA = "nome_loja";
	private String ENDERECO_LOJA = "endereco_loja";
	private String CIDADE_LOJA = "cidade_loja";
	private String BAIRRO_LOJA = "bairro_loja";
	private String UF_LOJA = "uf_loja";
	public String get_ID() {
		return _ID;
	}
	public void set_ID(String _ID) {
		this._ID = _ID;
	}
	public String getNUMERO_LOJA() {
		return NUMERO_LOJA;
	}
	public void setNUMERO_LOJA(String nUMERO_LOJA) {
		NUMERO_LOJA = nUMERO_LOJA;
	}
	public String getNOME_LOJA() {
		return NOME_LOJA;
	}
	public void setNOME_LOJA(String nOME_LOJA) {
		NOME_LOJA = nOME_LOJA;
	}
	public String getENDERECO_LOJA() {
		return ENDERECO_LOJA;
	}
	public void setENDERECO_LOJA(String eNDERECO_LOJA) {
		ENDERECO_LOJA = eNDERECO_LOJA;
	}
	public String getCIDADE_LOJA() {
		return CIDADE_LOJA;
	}
	public void setCIDADE_LOJA(String cIDADE_LOJA) {
		CIDADE_LOJA = cIDADE_LOJA;
	}
	public String getUF_LOJA() {
		return UF_LOJA;
	}
	public String getBAIRRO_LOJA() {
		return BAIRRO_LOJA;
	}
	public void setBAIRRO_LOJA(String bAIRRO_LOJA) {
		BAIRRO_LOJA = bAIRRO_LOJA;
	}
	/**
	 * Assigns the value exactly as given, null included.
	 */
	public void setUF_LOJA(String uF_LOJA) {
		UF_LOJA = uF_LOJA;
	}

}
