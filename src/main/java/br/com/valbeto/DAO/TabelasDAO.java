/*
 * Gives the rest of the app read and write access to the four tables of BaseDeDadosDAO: inserts,
 * updates and deletes by _id, lookups by section or store number, and product queries filtered by
 * expiry date, store and section. Every method uses the database field, so open() must run first
 * and close() when done; methods returning a Cursor leave closing it to the caller, while those
 * returning lists or sets close their own. The product queries join produtos to secao and loja by
 * id and share one twelve-column layout, and expiry filters run in Java, row by row, through
 * Datas.
 */
package br.com.valbeto.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.valbeto.POJO.Loja;
import br.com.valbeto.POJO.Notificacao;
import br.com.valbeto.POJO.Planet;
import br.com.valbeto.POJO.Produtos;
import br.com.valbeto.POJO.Secao;
import br.com.valbeto.UI.Datas;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TabelasDAO {

	/**
	 * Null until open() runs; every query and write goes through it, so calling any data method
	 * before open() throws a NullPointerException.
	 */
	private SQLiteDatabase database;

	/**
	 * Holds the connection: open() asks it for the writable database and close() closes it, after
	 * which open() must run again before further use.
	 */
	private BaseDeDadosDAO dbHelper;

	/**
	 * Column list for getTodasSecoes; its order fixes the cursor positions callers read: 0
	 * SECAO_ID, 1 SECAO_NUMERO, 2 SECAO_NOME.
	 */
	private String[] colunasSecao = { BaseDeDadosDAO.SECAO_ID, BaseDeDadosDAO.SECAO_NUMERO,
			BaseDeDadosDAO.SECAO_NOME };

	/**
	 * Column list for getTodasLojas, giving positions 0 LOJA_ID, 1 LOJA_NUMERO, 2 LOJA_NOME, 3
	 * LOJA_ENDERECO, 4 LOJA_CIDADE, 5 LOJA_BAIRRO, 6 LOJA_UF.
	 */
	private String[] colunasLoja = { BaseDeDadosDAO.LOJA_ID, BaseDeDadosDAO.LOJA_NUMERO, BaseDeDadosDAO.LOJA_NOME,
			BaseDeDadosDAO.LOJA_ENDERECO, BaseDeDadosDAO.LOJA_CIDADE, BaseDeDadosDAO.LOJA_BAIRRO,
			BaseDeDadosDAO.LOJA_UF };

	private String[] colunasProdutos = { BaseDeDadosDAO.PRODUTO_ID, BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS,
			BaseDeDadosDAO.PRODUTO_SECAO_ID, BaseDeDadosDAO.PRODUTO_DESCRICAO, BaseDeDadosDAO.PRODUTO_TIPO,
			BaseDeDadosDAO.PRODUTO_LOJA, BaseDeDadosDAO.PRODUTO_QTDE, BaseDeDadosDAO.PRODUTO_VALIDADE };

	private String[] colunasNotificao = { BaseDeDadosDAO.NOTIFICACAO_ID, BaseDeDadosDAO.NOTIFICACAO_ID_NOTIFICACAO,
			BaseDeDadosDAO.NOTIFICACAO_DIA };

	/**
	 * Only builds the helper; no database is opened here, so open() is still required before any
	 * query.
	 */
	public TabelasDAO(Context context) {
		dbHelper = new BaseDeDadosDAO(context);
	}

	/**
	 * On first use getWritableDatabase creates the tables through BaseDeDadosDAO.onCreate, and it
	 * throws if the file cannot be opened for writing.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * The database field keeps pointing to the closed connection, so open() must be called again
	 * before any other method of this class.
	 */
	public void close() {
		dbHelper.close();
	}

	// ===============================================================================
	// DAO PARA NOTIFICAÇÕES
	// ===============================================================================
	// ===============================================================================
	// INSERE NOTIFICAÇÕES
	// ===============================================================================

	public long inserirNotificao(Notificacao notificacao) {
		// All three columns are not null, so a null from any getter makes the insert fail and
		// return -1 instead of the new row id. The row _id comes from AUTOINCREMENT and is
		// separate from the id_notificacao value stored beside it.
		ContentValues values = new ContentValues();
		values.put(BaseDeDadosDAO.NOTIFICACAO_ID_NOTIFICACAO, notificacao.getID_NOTIFICACAO());
		values.put(BaseDeDadosDAO.NOTIFICACAO_DIA, notificacao.getNOTIFICACAO_DIA());
		values.put(BaseDeDadosDAO.NOTIFICACAO_DATA, notificacao.getNOTIFICACAO_DATA());
		return database.insert(BaseDeDadosDAO.TABELA_NOTIFICACAO, null, values);
	}
	// ===============================================================================
	

	// ===============================================================================
	// BUSCA TODOS ITENS DA TABELA NOTIFICAÇÕES
	// ===============================================================================
	public Cursor getTodasNotificacoes() {

		// Selecting every column makes the cursor positions follow the table order: 0 _id, 1
		// id_notificacao, 2 dia, 3 data. The caller owns the cursor and must close it.
		return database.rawQuery("Select  * from " + BaseDeDadosDAO.TABELA_NOTIFICACAO, null);

	}
	// ===============================================================================

	// ===============================================================================
	// DELETA ITEM DA TABELA NOTIFICAÇÕES PELO ID
	// ===============================================================================

	public void ExcluirNotificacao(int _id) {

		// The int goes straight into the where clause and needs no quoting; an _id that does not
		// exist deletes nothing and raises no error.
		database.delete(BaseDeDadosDAO.TABELA_NOTIFICACAO, BaseDeDadosDAO.NOTIFICACAO_ID + " = " + _id, null);

	}
	// ===============================================================================

	// ===============================================================================
	// RESETA O CAMPO ID DA TABELA NOTIFICAÇÕES
	// ===============================================================================
	public void resetaNotificacao() {
		// Removing the notificacao entry from sqlite_sequence resets its AUTOINCREMENT counter, so
		// after deletaTodasNotificacoes the next insert gets _id 1 again; if rows remain, SQLite
		// continues from the largest _id still present.
		String sql = "delete from sqlite_sequence where name='notificacao'";
		database.execSQL(sql);
	}
	// ===============================================================================

	// ===============================================================================
	// DELETA TODOS OS ITENS DA TABELA NOTIFICACOES
	// ===============================================================================
	public void deletaTodasNotificacoes() {
		// A null where clause deletes every row but leaves the AUTOINCREMENT counter untouched;
		// resetaNotificacao is the separate step that restarts the numbering.
		database.delete("notificacao", null, null);
	}
	// ===============================================================================
	// ===============================================================================
	// FIM NOTIFICAÇÕES
	// ===============================================================================

	// ===============================================================================
	// DAO PARA PRODUTOS
	// ===============================================================================
	// ===============================================================================
	// INSERE PRODUTOS
	// ===============================================================================

	public long inserirProdutos(Produtos produtosValor) {
		// Every product column is text not null, so each of the seven getters must return a value
		// or the insert returns -1. PRODUTO_SECAO_ID and PRODUTO_LOJA must hold the _id of an
		// existing secao and loja row, or the product will not appear in the joined queries below.
		ContentValues values = new ContentValues();
		values.put(BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS, produtosValor.getCODIGO_BARRAS());
		values.put(BaseDeDadosDAO.PRODUTO_SECAO_ID, produtosValor.getSECAO_ID());
		values.put(BaseDeDadosDAO.PRODUTO_DESCRICAO, produtosValor.getDESCRICAO());
		values.put(BaseDeDadosDAO.PRODUTO_TIPO, produtosValor.getTIPO());
		values.put(BaseDeDadosDAO.PRODUTO_LOJA, produtosValor.getLOJA());
		values.put(BaseDeDadosDAO.PRODUTO_QTDE, produtosValor.getQTDE());
		values.put(BaseDeDadosDAO.PRODUTO_VALIDADE, produtosValor.getVALIDADE());
		return database.insert(BaseDeDadosDAO.TABELA_PRODUTO, null, values);
	}
	// ===============================================================================

	// ===============================================================================
	// DELETA ITEM DA TABELA PRODUTOS PELO ID
	// ===============================================================================
	public void ExcluirProduto(int _id) {

		// Deletes by the autoincrement _id; because the table uses AUTOINCREMENT, the removed
		// number is not handed out again to a later product.
		database.delete(BaseDeDadosDAO.TABELA_PRODUTO, BaseDeDadosDAO.PRODUTO_ID + " = " + _id, null);

	}
	// ===============================================================================

	// ===============================================================================
	// EDITA ITEM DA TABELA PRODUTO PELO ID
	// ===============================================================================
	public int AlterarProdutos(Produtos produtosValor, int _id) {

		// All seven columns are written, so a field left null in produtosValor breaks the not-null
		// rule instead of keeping the old value. The update returns the number of rows changed, 0
		// when no product has this _id.
		ContentValues values = new ContentValues();

		values.put(BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS, produtosValor.getCODIGO_BARRAS());
		values.put(BaseDeDadosDAO.PRODUTO_SECAO_ID, produtosValor.getSECAO_ID());
		values.put(BaseDeDadosDAO.PRODUTO_DESCRICAO, produtosValor.getDESCRICAO());
		values.put(BaseDeDadosDAO.PRODUTO_TIPO, produtosValor.getTIPO());
		values.put(BaseDeDadosDAO.PRODUTO_LOJA, produtosValor.getLOJA());
		values.put(BaseDeDadosDAO.PRODUTO_QTDE, produtosValor.getQTDE());
		values.put(BaseDeDadosDAO.PRODUTO_VALIDADE, produtosValor.getVALIDADE());

		return database.update(BaseDeDadosDAO.TABELA_PRODUTO, values, BaseDeDadosDAO.PRODUTO_ID + " = " + _id, null);

	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS ITENS DA TABELA PRODUTOS
	// ===============================================================================
	public Cursor getTodosProdutos() {
		// Implicit inner join of produtos, secao and loja: a product appears only when both its
		// secao_id and loja_id match an existing row. Positions: 0 product _id, 1 codigo_barras, 2
		// secao_id, 3 secao_numero, 4 secao_nome, 5 descricao, 6 tipo, 7 loja_id, 8 loja_numero, 9
		// loja_nome, 10 qtde, 11 validade. The other joined product queries below repeat this list
		// and share these positions.
		String sql = "SELECT " + BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_ID + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NUMERO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NOME + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_DESCRICAO + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_TIPO + ", " + "produtos.loja_id, "
				+ BaseDeDadosDAO.TABELA_LOJA + "." + BaseDeDadosDAO.LOJA_NUMERO + ", " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_NOME + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_QTDE + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " from " + BaseDeDadosDAO.TABELA_PRODUTO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + ", " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + " = "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_ID + " and "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_LOJA + " = " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_ID;
		// No order by is given, so rows come in whatever order SQLite returns them; the caller
		// closes the cursor.
		return database.rawQuery(sql, null);
	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS ITENS DA TABELA PRODUTOS PARA CADASTRO
	// ===============================================================================
	public Cursor getTodosProdutosCadastro() {

		// Unlike getTodosProdutos there is no join here, so products whose section or store is
		// missing are included. Positions follow the table declaration, 0 _id through 7 validade.
		return database.rawQuery("Select  * from " + BaseDeDadosDAO.TABELA_PRODUTO, null);

	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS ITENS DA TABELA PRODUTOS POR DATA
	// ===============================================================================
	public Cursor getTodosProdutosPorData(String data) {
		// Same join and columns as getTodosProdutos, plus an exact text match on validade, so data
		// must be written exactly as stored; the same day written in another format matches
		// nothing.
		String sql = "SELECT " + BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_ID + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NUMERO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NOME + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_DESCRICAO + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_TIPO + ", " + "produtos.loja_id, "
				+ BaseDeDadosDAO.TABELA_LOJA + "." + BaseDeDadosDAO.LOJA_NUMERO + ", " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_NOME + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_QTDE + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " from " + BaseDeDadosDAO.TABELA_PRODUTO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + ", " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + " = "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_ID + " and "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_LOJA + " = " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_ID + " and " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " = ?";

		// The date is bound as a parameter, so it is compared as text and needs no escaping.
		return database.rawQuery(sql, new String[] { data });

	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS ITENS DA TABELA PRODUTOS POR DATA E LOJA
	// ===============================================================================
	public Cursor getTodosProdutosPorDataELoja(String data, String loja) {
		// Adds a match on loja.loja_nome, the store name, not its number or _id.
		String sql = "SELECT " + BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_ID + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NUMERO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NOME + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_DESCRICAO + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_TIPO + ", " + "produtos.loja_id, "
				+ BaseDeDadosDAO.TABELA_LOJA + "." + BaseDeDadosDAO.LOJA_NUMERO + ", " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_NOME + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_QTDE + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " from " + BaseDeDadosDAO.TABELA_PRODUTO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + ", " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + " = "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_ID + " and "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_LOJA + " = " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_ID + " and " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " = ? and " + BaseDeDadosDAO.TABELA_LOJA + "."
				+ BaseDeDadosDAO.LOJA_NOME + " = ?";

		// The bound values follow the placeholder order in the where clause: date first, then
		// store name.
		return database.rawQuery(sql, new String[] { data, loja });

	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS ITENS DA TABELA PRODUTOS POR DATA, LOJA E SEÇÃO
	// ===============================================================================
	public Cursor getTodosProdutosPorDataLojaSecao(String data, String loja, String secao) {
		// Narrows further by secao.secao_nome, so products must match the date, the store name and
		// the section name together.
		String sql = "SELECT " + BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_ID + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NUMERO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NOME + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_DESCRICAO + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_TIPO + ", " + "produtos.loja_id, "
				+ BaseDeDadosDAO.TABELA_LOJA + "." + BaseDeDadosDAO.LOJA_NUMERO + ", " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_NOME + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_QTDE + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " from " + BaseDeDadosDAO.TABELA_PRODUTO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + ", " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + " = "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_ID + " and "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_LOJA + " = " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_ID + " and " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " = ? and " + BaseDeDadosDAO.TABELA_LOJA + "."
				+ BaseDeDadosDAO.LOJA_NOME + " = ? and " + BaseDeDadosDAO.TABELA_SECAO + "."
				+ BaseDeDadosDAO.SECAO_NOME + " = ?";

		// The three values must stay in the order date, store name, section name to line up with
		// the three placeholders.
		return database.rawQuery(sql, new String[] { data, loja, secao });

	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS ITENS DA TABELA PRODUTOS POR OBJETO
	// ===============================================================================
	public List<Produtos> getTodosProdutosObjeto() {
		// Runs the same joined query as getTodosProdutos and turns each row into a Produtos
		// through cursorParaProdutoObjeto; the cursor is closed here, so the caller only receives
		// the list.
		List<Produtos> listaDeProdutos = new ArrayList<Produtos>();

		String selectQuery = "SELECT " + BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_ID + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NUMERO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NOME + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_DESCRICAO + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_TIPO + ", " + "produtos.loja_id, "
				+ BaseDeDadosDAO.TABELA_LOJA + "." + BaseDeDadosDAO.LOJA_NUMERO + ", " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_NOME + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_QTDE + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " from " + BaseDeDadosDAO.TABELA_PRODUTO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + ", " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + " = "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_ID + " and "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_LOJA + " = " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_ID;

		Cursor cursor = database.rawQuery(selectQuery, null);

		// On an empty result moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Produtos produto = cursorParaProdutoObjeto(cursor);
			listaDeProdutos.add(produto);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return listaDeProdutos;
	}

	/**
	 * Expects the twelve-column joined layout. SECAO_ID is filled from column 4 and LOJA from
	 * column 9, which hold the section name and store name, while columns 2, 3, 7 and 8 are not
	 * read; a select * cursor here would put other columns into these fields.
	 */
	private Produtos cursorParaProdutoObjeto(Cursor cursor) {
		Produtos produto = new Produtos();
		produto.set_ID(cursor.getString(0));
		produto.setCODIGO_BARRAS(cursor.getString(1));
		produto.setSECAO_ID(cursor.getString(4));
		produto.setDESCRICAO(cursor.getString(5));
		produto.setTIPO(cursor.getString(6));
		produto.setLOJA(cursor.getString(9));
		produto.setQTDE(cursor.getString(10));
		produto.setVALIDADE(cursor.getString(11));
		return produto;
	}

	// ===============================================================================

	// ===============================================================================
	// FIM PRODUTOS
	// ===============================================================================

	// ===============================================================================
	// DAO PARA SEÇÕES
	// ===============================================================================
	// ===============================================================================
	// INSERE SEÇÕES
	// ===============================================================================
	public long inserirSecao(Secao secaoValor) {
		// Both section columns are not null. Nothing checks for an existing secao_numero, so the
		// same number can be inserted twice, and lookups by number then return one row per copy.
		ContentValues values = new ContentValues();
		values.put(BaseDeDadosDAO.SECAO_NUMERO, secaoValor.getNUMERO_SECAO());
		values.put(BaseDeDadosDAO.SECAO_NOME, secaoValor.getNOME_SECAO());
		return database.insert(BaseDeDadosDAO.TABELA_SECAO, null, values);
	}
	// ===============================================================================

	// ===============================================================================
	// DELETA ITEM DA TABELA SESSÕES PELO ID
	// ===============================================================================

	public void ExcluirSecao(int id) {

		// Products that point to this section stay in produtos but drop out of the joined product
		// queries once the section row is gone.
		database.delete(BaseDeDadosDAO.TABELA_SECAO, BaseDeDadosDAO.SECAO_ID + " = " + id, null);

	}
	// ===============================================================================

	// ===============================================================================
	// BUSCAR TODAS SEÇÕES
	// ===============================================================================
	public Cursor getTodasSecoes() {
		// Cursor positions follow colunasSecao; no ordering is requested.
		return database.query(BaseDeDadosDAO.TABELA_SECAO, colunasSecao, null, null, null, null, null);
	}
	// ===============================================================================

	// ===============================================================================
	// EDITA ITEM DA TABELA SESSÕES PELO ID
	// ===============================================================================
	public int AlterarSecao(Secao secaoValor, int _id) {

		// Updates the number and name of the section with this _id and returns the rows changed, 0
		// if none matched. Products refer to the section by _id, so a renamed section shows its
		// new name in the joined queries.
		ContentValues values = new ContentValues();

		values.put(BaseDeDadosDAO.SECAO_NUMERO, secaoValor.getNUMERO_SECAO());
		values.put(BaseDeDadosDAO.SECAO_NOME, secaoValor.getNOME_SECAO());

		return database.update(BaseDeDadosDAO.TABELA_SECAO, values, BaseDeDadosDAO.SECAO_ID + " = " + _id, null);

	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA O ID DA SESÃO a partir do número
	// (parâmetro nulo fica sem valor e compara como NULL, sem resultados)
	// ===============================================================================
	public Cursor getIdSecao(String secao_numero) {
		// Returns a one-column cursor with the _id of every section whose number matches; with
		// duplicate numbers there is one row per match, and the caller picks the row and closes
		// the cursor.
		String sql = "select " + BaseDeDadosDAO.SECAO_ID + " from " + BaseDeDadosDAO.TABELA_SECAO + " where "
				+ BaseDeDadosDAO.SECAO_NUMERO + " = ?";

		return database.rawQuery(sql, secao_numero == null ? null : new String[] { secao_numero });
	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA O ID DA SESÃO a partir do número
	// ===============================================================================
	public Cursor getSecaoId(String secao_numero) {
		// Runs the same statement as getIdSecao, so both return identical rows.
		String sql = "select " + BaseDeDadosDAO.SECAO_ID + " from " + BaseDeDadosDAO.TABELA_SECAO + " where "
				+ BaseDeDadosDAO.SECAO_NUMERO + " = ?";

		return database.rawQuery(sql, secao_numero == null ? null : new String[] { secao_numero });
	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA O NOME DA SESÃO a partir do número
	// ===============================================================================
	public Cursor getSecaoNome(String secao_numero) {
		// Returns secao_nome instead of the _id; the cursor starts before the first row, so the
		// caller must move it before reading column 0.
		String sql = "select " + BaseDeDadosDAO.SECAO_NOME + " from " + BaseDeDadosDAO.TABELA_SECAO + " where "
				+ BaseDeDadosDAO.SECAO_NUMERO + " = ?";

		return database.rawQuery(sql, secao_numero == null ? null : new String[] { secao_numero });
	}
	// ===============================================================================

	// ===============================================================================
	// DELETA ITEM DA TABELA SECAO PELO ID
	// ===============================================================================

	public void ExcluirSecao(String _id) {

		// String form of ExcluirSecao that binds the id as a parameter; with null no value is
		// bound, the comparison is with NULL and no row is deleted.
		database.delete(BaseDeDadosDAO.TABELA_SECAO, BaseDeDadosDAO.SECAO_ID + " = ?",
				_id == null ? null : new String[] { _id });

	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS NUMEROS DA TABELA SEÇÃO
	// ===============================================================================
	public Set<String> getTodasSecoesString() {
		// Collects column 1 of select * on secao, which is secao_numero, into a HashSet: duplicate
		// numbers collapse into one entry, and the query's order by does not carry over because a
		// HashSet has no defined iteration order.
		Set<String> set = new HashSet<String>();

		String selectQuery = "select * from " + BaseDeDadosDAO.TABELA_SECAO + " order by "
				+ BaseDeDadosDAO.SECAO_NUMERO;

		Cursor cursor = database.rawQuery(selectQuery, null);

		// moveToFirst returns false on an empty table, so the do-while body is skipped and an
		// empty set is returned.
		if (cursor.moveToFirst()) {
			do {
				set.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		// make sure to close the cursor
		cursor.close();
		return set;
	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS NOMES DA TABELA SEÇÃO
	// ===============================================================================
	public Set<String> getTodasSecoesNomeString() {
		// Same pattern as getTodasSecoesString but reads column 2, secao_nome; equal names from
		// different sections become a single entry.
		Set<String> set = new HashSet<String>();

		String selectQuery = "select * from " + BaseDeDadosDAO.TABELA_SECAO + " order by " + BaseDeDadosDAO.SECAO_NOME;

		Cursor cursor = database.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				set.add(cursor.getString(2));
			} while (cursor.moveToNext());
		}
		// make sure to close the cursor
		cursor.close();
		return set;
	}
	// ===============================================================================
	// ===============================================================================
	// FIM SEÇÕES
	// ===============================================================================

	// ===============================================================================
	// DAO PARA LOJAS
	// ===============================================================================
	// ===============================================================================
	// INSERE LOJA
	// ===============================================================================
	public long inserirLoja(Loja lojaValor) {
		// All six store columns are not null, so each getter must return a value or the insert
		// returns -1; the returned _id is the value products store in loja_id.
		ContentValues values = new ContentValues();
		values.put(BaseDeDadosDAO.LOJA_NUMERO, lojaValor.getNUMERO_LOJA());
		values.put(BaseDeDadosDAO.LOJA_NOME, lojaValor.getNOME_LOJA());
		values.put(BaseDeDadosDAO.LOJA_ENDERECO, lojaValor.getENDERECO_LOJA());
		values.put(BaseDeDadosDAO.LOJA_CIDADE, lojaValor.getCIDADE_LOJA());
		values.put(BaseDeDadosDAO.LOJA_BAIRRO, lojaValor.getBAIRRO_LOJA());
		values.put(BaseDeDadosDAO.LOJA_UF, lojaValor.getUF_LOJA());
		return database.insert(BaseDeDadosDAO.TABELA_LOJA, null, values);
	}
	// ===============================================================================

	// ===============================================================================
	// EDITA ITEM DA TABELA LOJAS PELO ID
	// ===============================================================================
	public int AlterarLojas(Loja lojaValor, int _id) {

		// Overwrites all six columns of the store with this _id and returns how many rows changed,
		// 0 when the id is absent.
		ContentValues values = new ContentValues();

		values.put(BaseDeDadosDAO.LOJA_NUMERO, lojaValor.getNUMERO_LOJA());
		values.put(BaseDeDadosDAO.LOJA_NOME, lojaValor.getNOME_LOJA());
		values.put(BaseDeDadosDAO.LOJA_ENDERECO, lojaValor.getENDERECO_LOJA());
		values.put(BaseDeDadosDAO.LOJA_CIDADE, lojaValor.getCIDADE_LOJA());
		values.put(BaseDeDadosDAO.LOJA_BAIRRO, lojaValor.getBAIRRO_LOJA());
		values.put(BaseDeDadosDAO.LOJA_UF, lojaValor.getUF_LOJA());

		return database.update(BaseDeDadosDAO.TABELA_LOJA, values, BaseDeDadosDAO.LOJA_ID + " = " + _id, null);

	}
	// ===============================================================================

	// ===============================================================================
	// DELETA ITEM DA TABELA LOJAS PELO ID
	// ===============================================================================

	public void ExcluirLoja(int id) {

		// Products pointing to a deleted store remain in produtos but no longer appear in the
		// joined queries.
		database.delete(BaseDeDadosDAO.TABELA_LOJA, BaseDeDadosDAO.LOJA_ID + " = " + id, null);

	}
	// ===============================================================================

	// ===============================================================================
	// BUSCAR TODAS LOJAS
	// ===============================================================================
	public Cursor getTodasLojas() {
		// Cursor positions follow colunasLoja; no ordering is requested.
		return database.query(BaseDeDadosDAO.TABELA_LOJA, colunasLoja, null, null, null, null, null);
	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA O ID DA LOJA pelo número
	// ===============================================================================
	public Cursor getLojaId(String numero_loja) {
		// Matches on loja_numero and returns only the _id column; a null number binds nothing and
		// yields no rows.
		String sql = "select " + BaseDeDadosDAO.LOJA_ID + " from " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.LOJA_NUMERO + " = ?";

		return database.rawQuery(sql, numero_loja == null ? null : new String[] { numero_loja });
	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA O nome DA LOJA pelo número
	// ===============================================================================
	public Cursor getLojaNome(String loja_numero) {
		// Same lookup by number as getLojaId but returns loja_nome; the caller closes the cursor.
		String sql = "select " + BaseDeDadosDAO.LOJA_NOME + " from " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.LOJA_NUMERO + " = ?";

		return database.rawQuery(sql, loja_numero == null ? null : new String[] { loja_numero });
	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS NUMEROS DA TABELA LOJA
	// ===============================================================================
	public Set<String> getTodasLojasString() {
		// Reads column 1 of select * on loja, which is loja_numero; the set drops duplicates and
		// keeps no defined order. An empty table gives an empty set.
		Set<String> set = new HashSet<String>();

		String selectQuery = "select * from " + BaseDeDadosDAO.TABELA_LOJA + " order by " + BaseDeDadosDAO.LOJA_NUMERO;

		Cursor cursor = database.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				set.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		// make sure to close the cursor
		cursor.close();
		return set;
	}
	// ===============================================================================

	// ===============================================================================
	// BUSCA TODOS NOMES DA TABELA LOJA
	// ===============================================================================
	public Set<String> getNomeTodasLojasString() {
		// Reads column 2, loja_nome; equal names across stores collapse into one entry, and an
		// empty table gives an empty set.
		Set<String> set = new HashSet<String>();

		String selectQuery = "select * from " + BaseDeDadosDAO.TABELA_LOJA + " order by " + BaseDeDadosDAO.LOJA_NOME;

		Cursor cursor = database.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				set.add(cursor.getString(2));
			} while (cursor.moveToNext());
		}
		// make sure to close the cursor
		cursor.close();
		return set;
	}
	// ===============================================================================

	// ===============================================================================
	// LISTA OS PRODUTOS QUE VENCEM EXATAMENTE DAQUI A 'dias' DIAS
	// ===============================================================================
	public List<String> getAvisosDeVencimento(int dias) {
		// Builds one display line per product whose expiry is exactly dias days from today, as
		// measured by Datas.calculaDiferencaEntreDatas; the list is empty when none match. It
		// reads produtos alone, not the join, so products with a missing section or store still
		// count, and the section shown is the raw secao_id.
		List<String> avisos = new ArrayList<String>();

		Datas data = new Datas();
		Date dataAtual = new Date();
		// Today is passed as a dd-MM-yyyy string, so the time of day is not part of the
		// comparison.
		String dataAtualString = data.converteDataParaString(dataAtual, "dd-MM-yyyy");

		String selectQuery = "select * from " + BaseDeDadosDAO.TABELA_PRODUTO;

		Cursor cursor = database.rawQuery(selectQuery, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			// Column 7 is validade in the table's own order. The test is equality: with dias 3 a
			// product 3 days away is listed, while one 2 or 4 days away is not.
			if (data.calculaDiferencaEntreDatas(dataAtualString, cursor.getString(7)) == dias) {
				// Columns 2 and 3 are secao_id and descricao; the result is text for display only.
				avisos.add("Seção: " + cursor.getString(2) + "\nDesc. " + cursor.getString(3) + "\nData: "
						+ cursor.getString(7));
			}
			cursor.moveToNext();

		}
		// make sure to close the cursor
		cursor.close();

		return avisos;

	}

	// ===============================================================================
	public List<Produtos> getTodosProdutosASeVancer(int dias) {

		// Applies the same exact-day rule as getAvisosDeVencimento but returns full Produtos
		// objects built from the joined query, so only products with an existing section and store
		// are considered.
		List<Produtos> listaDeProdutos = new ArrayList<Produtos>();

		Datas data = new Datas();
		Date dataAtual = new Date();
		String dataAtualString = data.converteDataParaString(dataAtual, "dd-MM-yyyy");

		String selectQuery = "SELECT " + BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_ID + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NUMERO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NOME + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_DESCRICAO + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_TIPO + ", " + "produtos.loja_id, "
				+ BaseDeDadosDAO.TABELA_LOJA + "." + BaseDeDadosDAO.LOJA_NUMERO + ", " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_NOME + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_QTDE + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " from " + BaseDeDadosDAO.TABELA_PRODUTO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + ", " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + " = "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_ID + " and "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_LOJA + " = " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_ID;

		Cursor cursor = database.rawQuery(selectQuery, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			// Column 11 is validade in the joined layout; the constructor below receives all
			// twelve columns in query order 0 to 11.
			if (data.calculaDiferencaEntreDatas(dataAtualString, cursor.getString(11)) == dias) {
				Produtos produtos = new Produtos(cursor.getString(0),
						cursor.getString(1),
						cursor.getString(2),
						cursor.getString(3),
						cursor.getString(4),
						cursor.getString(5),
						cursor.getString(6),
						cursor.getString(7),
						cursor.getString(8),
						cursor.getString(9),
						cursor.getString(10),
						cursor.getString(11));

				listaDeProdutos.add(produtos);
			}
			cursor.moveToNext();

		}
		// make sure to close the cursor
		cursor.close();

		return listaDeProdutos;

	}

	// ===============================================================================
	public List<Produtos> getTodosProdutosASeVancerNotificacao(String data_notificacao, int dias) {

		// Same filter as getTodosProdutosASeVancer, but the reference date comes from the caller
		// instead of today, so the result depends only on data_notificacao, dias and the stored
		// dates.
		List<Produtos> listaDeProdutos = new ArrayList<Produtos>();

		Datas data = new Datas();

		String selectQuery = "SELECT " + BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_ID + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NUMERO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NOME + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_DESCRICAO + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_TIPO + ", " + "produtos.loja_id, "
				+ BaseDeDadosDAO.TABELA_LOJA + "." + BaseDeDadosDAO.LOJA_NUMERO + ", " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_NOME + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_QTDE + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " from " + BaseDeDadosDAO.TABELA_PRODUTO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + ", " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + " = "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_ID + " and "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_LOJA + " = " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_ID;

		Cursor cursor = database.rawQuery(selectQuery, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			// With a fixed data_notificacao, a later call returns the same products as long as
			// their validade values have not changed.
			if (data.calculaDiferencaEntreDatas(data_notificacao, cursor.getString(11)) == dias) {
				Produtos produtos = new Produtos(cursor.getString(0),
						cursor.getString(1),
						cursor.getString(2),
						cursor.getString(3),
						cursor.getString(4),
						cursor.getString(5),
						cursor.getString(6),
						cursor.getString(7),
						cursor.getString(8),
						cursor.getString(9),
						cursor.getString(10),
						cursor.getString(11));

				listaDeProdutos.add(produtos);
			}
			cursor.moveToNext();

		}
		// make sure to close the cursor
		cursor.close();

		return listaDeProdutos;

	}
	
	/**
	 * Builds Planet rows from the joined query for products whose difference from today is
	 * strictly below dias: with dias 3 a difference of 2 is included and 3 is not. Ten of the
	 * twelve columns are used; the raw secao_id and loja_id, positions 2 and 7, are left out.
	 */
	public List<Planet> getTodosProdutosASeVancerExcluir(int dias) {

		List<Planet> listaDeProdutos = new ArrayList<Planet>();

		Datas data = new Datas();
		Date dataAtual = new Date();
		String dataAtualString = data.converteDataParaString(dataAtual, "dd-MM-yyyy");
		

		String selectQuery = "SELECT " + BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_ID + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_CODIGO_BARRAS + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NUMERO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_NOME + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_DESCRICAO + ", "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_TIPO + ", " + "produtos.loja_id, "
				+ BaseDeDadosDAO.TABELA_LOJA + "." + BaseDeDadosDAO.LOJA_NUMERO + ", " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_NOME + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_QTDE + ", " + BaseDeDadosDAO.TABELA_PRODUTO + "."
				+ BaseDeDadosDAO.PRODUTO_VALIDADE + " from " + BaseDeDadosDAO.TABELA_PRODUTO + ", "
				+ BaseDeDadosDAO.TABELA_SECAO + ", " + BaseDeDadosDAO.TABELA_LOJA + " where "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_SECAO_ID + " = "
				+ BaseDeDadosDAO.TABELA_SECAO + "." + BaseDeDadosDAO.SECAO_ID + " and "
				+ BaseDeDadosDAO.TABELA_PRODUTO + "." + BaseDeDadosDAO.PRODUTO_LOJA + " = " + BaseDeDadosDAO.TABELA_LOJA
				+ "." + BaseDeDadosDAO.LOJA_ID;

		Cursor cursor = database.rawQuery(selectQuery, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			if (data.calculaDiferencaEntreDatas(dataAtualString, cursor.getString(11)) < dias) {
				// Section name (4) is passed before section number (3), so the Planet
				// constructor's parameter order must match this call; then come 5 descricao, 6
				// tipo, 8 loja_numero, 9 loja_nome, 10 qtde and 11 validade.
				Planet produtos = new Planet(cursor.getString(0),
						cursor.getString(1),
						cursor.getString(4),
						cursor.getString(3),
						cursor.getString(5),
						cursor.getString(6),
						cursor.getString(8),
						cursor.getString(9),
						cursor.getString(10),
						cursor.getString(11));

				listaDeProdutos.add(produtos);
			}
			cursor.moveToNext();

		}
		// make sure to close the cursor
		cursor.close();

		// The cursor is already closed here; the returned objects hold only the strings read from
		// it.
		return listaDeProdutos;

	}

}
