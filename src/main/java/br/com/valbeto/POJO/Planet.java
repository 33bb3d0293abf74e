package br.com.valbeto.POJO;

/**
 * Carries two independent sets of state: name and checked for a checkable list entry, and the
 * product fields. No constructor sets both groups.
 */
public class Planet {

	private String name = "";
	private boolean checked = false;

	/**
	 * Each product field defaults to the lowercase form of its own name, not null.
	 */
	private String _ID = "_id";
	private String CODIGO_BARRAS = "codigo_barras";
	private String SECAO_ID = "secao_id";
	private String SECAO_NOME = "secao_nome";
	private String DESCRICAO = "descricao";
	private String TIPO = "tipo";
	private String LOJA_NUMERO = "loja_numero";
	private String LOJA = "loja";
	private String QTDE = "qtde";
	private String VALIDADE = "validade";

	/**
	 * Retrieve the name.
	 * 
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            The name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Product fields keep their defaults, such as "codigo_barras" from getCODIGO_BARRAS(), and
	 * checked stays false.
	 */
	public Planet(String name) {
		this.name = name;
	}

	/**
	 * Name stays "", checked stays false, and product fields keep their default texts.
	 */
	public Planet() {

	}

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            The name to set.
	 * @param checked
	 *            The checked flag to set.
	 */
	public Planet(String name, boolean checked) {
		this.name = name;
		this.checked = checked;
	}

	/**
	 * Leaves name as "" and checked false, so toString() returns an empty string for objects built
	 * here. All ten arguments are Strings, so swapping two still compiles.
	 */
	public Planet(String _ID, String cODIGO_BARRAS, String sECAO_ID,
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
	 * Retrieves the checked flag.
	 * 
	 * @return The checked flag.
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Sets the checked flag.
	 * 
	 * @param checked
	 *            The flag to set.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Overridden method so we can display the name of the Planet.
	 * 
	 * @return The name of the Planet.
	 */
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Toggles which state the checkbox is in.
	 */
	public void toggleChecked() {
		checked = !checked;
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

}
