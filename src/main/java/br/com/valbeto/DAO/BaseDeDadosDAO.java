/*
 * Defines and creates the SQLite schema for the app: four tables for products, sections, stores
 * and notifications. Each table is keyed by an autoincrement integer _id, and every other column
 * is stored as text not null. TabelasDAO builds its SQL from the public table and column
 * constants, so renaming one here changes those queries too. SQLiteOpenHelper calls onCreate the
 * first time the file is opened and onUpgrade when DATABASE_VERSION rises; the upgrade path drops
 * all four tables before rebuilding them, so stored rows do not survive a version change.
 */
package br.com.valbeto.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDeDadosDAO extends SQLiteOpenHelper {

	/**
	 * File name in the app's database directory; with a different name the helper creates a new
	 * empty database instead of opening the existing one.
	 */
	private static final String DATABASE_NAME = "controle_validade.db";

	/**
	 * Raising this number makes the helper run onUpgrade on the next open, which erases the rows
	 * of every table.
	 */
	private static final int DATABASE_VERSION = 1;

	public static final String TABELA_NOTIFICACAO = "notificacao";

	public static final String NOTIFICACAO_ID = "_id";

	public static final String NOTIFICACAO_ID_NOTIFICACAO = "id_notificacao";

	public static final String NOTIFICACAO_DIA = "dia";
	
	public static final String NOTIFICACAO_DATA = "data";
	
	public static final String TABELA_SECAO = "secao";

	public static final String SECAO_ID = "_id";

	public static final String SECAO_NUMERO = "secao_numero";

	public static final String SECAO_NOME = "secao_nome";

	public static final String TABELA_LOJA = "loja";

	public static final String LOJA_ID = "_id";

	public static final String LOJA_NUMERO = "loja_numero";

	public static final String LOJA_NOME = "loja_nome";

	public static final String LOJA_ENDERECO = "endereco";

	public static final String LOJA_CIDADE = "cidade";
	
	public static final String LOJA_BAIRRO = "bairro";

	public static final String LOJA_UF = "uf";

	public static final String TABELA_PRODUTO = "produtos";

	public static final String PRODUTO_ID = "_id";

	public static final String PRODUTO_CODIGO_BARRAS = "codigo_barras";

	public static final String PRODUTO_SECAO_ID = "secao_id";

	public static final String PRODUTO_DESCRICAO = "descricao";

	public static final String PRODUTO_TIPO = "tipo";

	public static final String PRODUTO_LOJA = "loja_id";

	public static final String PRODUTO_QTDE = "qtde";

	public static final String PRODUTO_VALIDADE = "validade";

	/**
	 * produtos.secao_id and produtos.loja_id are plain text columns with no foreign key, so the
	 * schema lets a product name a section or store that does not exist.
	 */
	private static final String CREATE_PRODUTOS = "create table " + TABELA_PRODUTO + "( " + PRODUTO_ID
			+ " integer primary key autoincrement, " + PRODUTO_CODIGO_BARRAS + " text not null, " + PRODUTO_SECAO_ID
			+ " text not null, " + PRODUTO_DESCRICAO + " text not null, " + PRODUTO_TIPO + " text not null, "
			+ PRODUTO_LOJA + " text not null, " + PRODUTO_QTDE + " text not null, " + PRODUTO_VALIDADE
			+ " text not null);)";

	private static final String CREATE_SECAO = "create table " + TABELA_SECAO + "( " + SECAO_ID
			+ " integer primary key autoincrement, " + SECAO_NUMERO + " text not null, " + SECAO_NOME
			+ " text not null);)";

	private static final String CREATE_LOJA = "create table " + TABELA_LOJA + "( " + LOJA_ID
			+ " integer primary key autoincrement, " + LOJA_NUMERO + " text not null, " + LOJA_NOME
			+ " text not null, " + LOJA_ENDERECO + " text not null, " + LOJA_CIDADE + " text not null, " + LOJA_BAIRRO
			+ " text not null, " + LOJA_UF + " text not null);)";

	private static final String CREATE_NOTIFICACAO = "create table " + TABELA_NOTIFICACAO + "( " + NOTIFICACAO_ID
			+ " integer primary key autoincrement, " + NOTIFICACAO_ID_NOTIFICACAO + " text not null, "
			+ NOTIFICACAO_DIA + " text not null, " + NOTIFICACAO_DATA + " text not null);)";

	/**
	 * A null cursor factory selects the default cursors; the file itself is only created or opened
	 * on the first getWritableDatabase call.
	 */
	public BaseDeDadosDAO(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the database file does not exist yet; the four tables do not reference each
	 * other, so their creation order carries no constraint.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(CREATE_PRODUTOS);
		database.execSQL(CREATE_SECAO);
		database.execSQL(CREATE_LOJA);
		database.execSQL(CREATE_NOTIFICACAO);
	}

	/**
	 * Ignores both version numbers, drops all four tables and rebuilds them through onCreate; IF
	 * EXISTS keeps a drop from failing when a table is absent.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABELA_PRODUTO);
		db.execSQL("DROP TABLE IF EXISTS " + TABELA_SECAO);
		db.execSQL("DROP TABLE IF EXISTS " + TABELA_LOJA);
		db.execSQL("DROP TABLE IF EXISTS " + TABELA_NOTIFICACAO);
		onCreate(db);
	}
}
