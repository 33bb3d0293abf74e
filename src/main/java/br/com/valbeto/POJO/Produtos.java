/*
 * Mutable holder of twelve String properties for one product record, including barcode, section,
 * store, quantity and validity. It can be built empty, from ten values or from all twelve. Getters
 * and setters read or assign each field directly. Quantity and validity stay Strings, so any
 * numeric or date meaning is left to the callers.
 */
package br.com.valbeto.POJO;

public class Produtos {

/**
 * Leaves all twelve fields at the label defaults below.
 */
public Produtos(){}
	
	
			

	/**
	 * Each default is a lowercase label, for example "qtde" for QTDE, so a field that was never
	 * set returns that text rather than null.
	 */
	private String  _ID = "_id";
	private String CODIGO_BARRAS = "codigo_barras";
	private String SECAO_ID = "secao_id";
	private  String SECAO_Numero = "secao_numero";
	private String SECAO_NOME = "secao_nome";
	private String DESCRICAO = "descricao";
	private String TIPO = "tipo";
	private String LOJA_ID = "loja_id";
	private String LOJA_NUMERO = "loja_numero";
	private String LOJA = "loja";
	private String QTDE = "qtde";
	private String VALIDADE = "validade";
	
	/**
	 * Sets ten fields; SECAO_Numero and LOJA_ID are not arguments and keep their defaults
	 * "secao_numero" and "loja_id".
	 */
	public Produtos(String _ID, String cODIGO_BARRAS, String sECAO_ID,
			String sECAO_NOME, String dESCRICAO, String tIPO,
			String lOJA_NUMERO, String lOJA, String qTDE, String vALIDADE) {
		super();
		this._ID = _ID;
		CODIGO_BARRAS = cODIGO_BARRAS;
		SECAO_ID = sECAO_ID;
		SECAO_NOME = sECAO_NOME;
		DESCRICAO = dESCRICAO;
		TIPO = tIPO;
		LOJA_NUMERO = lOJA_NUMERO;
		LOJA = lOJA;
		QTDE = qTDE;
		VALIDADE = vALIDADE;
	}
	
	/**
	 * All twelve arguments are Strings matched by position. The section number comes right after
	 * the section id, and the store id comes before the store number. Passing them in a different
	 * order still compiles but stores the values in the wrong fields.
	 */
	public Produtos(String _ID, String cODIGO_BARRAS, String sECAO_ID,
			String sECAO_Numero, String sECAO_NOME, String dESCRICAO,
			String tIPO, String lOJA_ID, String lOJA_NUMERO, String lOJA,
			String qTDE, String vALIDADE) {
		super();
		this._ID = _ID;
		CODIGO_BARRAS = cODIGO_BARRAS;
		SECAO_ID = sECAO_ID;
		SECAO_Numero = sECAO_Numero;
		SECAO_NOME = sECAO_NOME;
		DESCRICAO = dESCRICAO;
		TIPO = tIPO;
		LOJA_ID = lOJA_ID;
		LOJA_NUMERO = lOJA_NUMERO;
		LOJA = lOJA;
		QTDE = qTDE;
		VALIDADE = vALIDADE;
	}

	public String get_ID() {
		return _ID;
	}
	public void set_ID(String _ID) {
		this._ID = _ID;
	}
	public String getCODIGO_BARRAS() {
		return CODIGO_BARRAS;
	}
	public void setCODIGO_BARRAS(String cODIGO_BARRAS) {
		CODIGO_BARRAS = cODIGO_BARRAS;
	}
	public String getSECAO_ID() {
		return SECAO_ID;
	}
	public void setSECAO_ID(String sECAO_ID) {
		SECAO_ID = sECAO_ID;
	}
	public String getDESCRICAO() {
		return DESCRICAO;
	}
	public void setDESCRICAO(String dESCRICAO) {
		DESCRICAO = dESCRICAO;
	}
	public String getTIPO() {
		return TIPO;
	}
	public void setTIPO(String tIPO) {
		TIPO = tIPO;
	}
	public String getLOJA() {
		return LOJA;
	}
	public void setLOJA(String lOJA) {
		LOJA = lOJA;
	}
	public String getQTDE() {
		return QTDE;
	}
	public void setQTDE(String qTDE) {
		QTDE = qTDE;
	}
	public String getVALIDADE() {
		return VALIDADE;
	}
	public void setVALIDADE(String vALIDADE) {
		VALIDADE = vALIDADE;
	}

	public String getSECAO_NOME() {
		return SECAO_NOME;
	}

	public void setSECAO_NOME(String sECAO_NOME) {
		SECAO_NOME = sECAO_NOME;
	}

	public String getLOJA_NUMERO() {
		return LOJA_NUMERO;
	}

	public void setLOJA_NUMERO(String lOJA_NUMERO) {
		LOJA_NUMERO = lOJA_NUMERO;
	}

	/**
	 * Returns "secao_numero" on an object built with the ten-argument constructor unless the
	 * setter was called.
	 */
	public String getSECAO_Numero() {
		return SECAO_Numero;
	}

	public void setSECAO_Numero(String sECAO_Numero) {
		SECAO_Numero = sECAO_Numero;
	}

	/**
	 * Returns "loja_id" on an object built with the ten-argument constructor unless the setter was
	 * called.
	 */
	public String getLOJA_ID() {
		return LOJA_ID;
	}

	public void setLOJA_ID(String lOJA_ID) {
		LOJA_ID = lOJA_ID;
	}


	
	
	
	

}
