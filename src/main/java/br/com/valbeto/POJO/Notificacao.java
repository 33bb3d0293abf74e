/*
 * Mutable holder of four String properties: an identifier, a notification identifier, a day and a
 * date. It is filled either by the four-argument constructor or by the setters. Every accessor
 * reads or assigns a field directly, with no parsing or checks.
 */
package br.com.valbeto.POJO;

public class Notificacao {


	

			

	/**
	 * Until replaced, each field holds a lowercase label such as "dia" or "data", not null.
	 */
	private String _ID = "_id";
	private String ID_NOTIFICACAO = "id_notificacao";
	private String NOTIFICACAO_DIA = "dia";
	private String NOTIFICACAO_DATA = "data" ;
	/**
	 * Keeps those label defaults.
	 */
	public Notificacao() {
		super();
	}
	/**
	 * Arguments are all Strings and assigned by position, so swapping the day and date arguments
	 * compiles without error.
	 */
	public Notificacao(String _ID, String iD_NOTIFICACAO,
			String nOTIFICACAO_DIA, String nOTIFICACAO_DATA) {
		super();
		this._ID = _ID;
		ID_NOTIFICACAO = iD_NOTIFICACAO;
		NOTIFICACAO_DIA = nOTIFICACAO_DIA;
		NOTIFICACAO_DATA = nOTIFICACAO_DATA;
	}
	public String get_ID() {
		return _ID;
	}
	public void set_ID(String _ID) {
		this._ID = _ID;
	}
	public String getID_NOTIFICACAO() {
		return ID_NOTIFICACAO;
	}
	public void setID_NOTIFICACAO(String iD_NOTIFICACAO) {
		ID_NOTIFICACAO = iD_NOTIFICACAO;
	}
	public String getNOTIFICACAO_DIA() {
		return NOTIFICACAO_DIA;
	}
	public void setNOTIFICACAO_DIA(String nOTIFICACAO_DIA) {
		NOTIFICACAO_DIA = nOTIFICACAO_DIA;
	}
	public String getNOTIFICACAO_DATA() {
		return NOTIFICACAO_DATA;
	}
	public void setNOTIFICACAO_DATA(String nOTIFICACAO_DATA) {
		NOTIFICACAO_DATA = nOTIFICACAO_DATA;
	}
	
	
	

}
