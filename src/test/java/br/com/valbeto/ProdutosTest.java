/*
 * Robolectric tests that drive the product screens end to end against the database that `Apoio`
 * prepares: the register form, the barcode scan hand-off, the product list with its edit and
 * delete screen, and the expired-products list with its bulk delete. Each test opens screens
 * through `Apoio`, types and clicks, then checks the toasts, the alert texts and the rows read
 * back through `TabelasDAO`. Sections and stores are inserted only when a test needs them, so the
 * tests can also check the refusals for missing ones.
 */
package br.com.valbeto;

import static br.com.valbeto.Apoio.clica;
import static br.com.valbeto.Apoio.escreve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.UI.AlteraProdutos;
import br.com.valbeto.UI.ExcluiTodosProdutosVencidos;
import br.com.valbeto.UI.ExibeTodosProdutosVencidos;
import br.com.valbeto.UI.MainActivityPrincipal;
import br.com.valbeto.UI.R;
import br.com.valbeto.UI.TelaExibeProdutos;

import jim.h.common.android.zxinglib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProdutosTest {

	/**
	 * Set afresh before each test by `abre`, and used both to seed rows and to read back what the
	 * screens stored.
	 */
	private TabelasDAO db;
	/**
	 * Row ids returned by `cadastraSecaoELoja`; the product columns hold these ids, not the
	 * section and store numbers typed on screen.
	 */
	private long laticinios, centro;

	@Before
	public void abre() {
		// Must run before `Apoio.banco()` so each test starts from what `prepara` sets up.
		Apoio.prepara();
		db = Apoio.banco();
	}

	/**
	 * Inserts section "12" and store "1", keeping their ids for later comparison with stored
	 * product rows.
	 */
	private void cadastraSecaoELoja() {
		laticinios = Apoio.secao(db, "12", "Laticínios");
		centro = Apoio.loja(db, "1", "Loja Centro");
	}

	/**
	 * Reads any `TextView` or `EditText` as a plain string, so one helper serves labels and input
	 * fields.
	 */
	private static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	/**
	 * Fills the three free-text fields but not the date, so callers choose whether a date is
	 * present.
	 */
	private static void preencheProduto(MainActivityPrincipal form) {
		escreve(form, R.id.edtCodigoBarras, "7891234567895");
		escreve(form, R.id.edtDescricao, "Leite");
		escreve(form, R.id.edtQuantidade, "6");
	}

	/** J8: the form stores a product with the picked date, section, store and type. */
	@Test
	public void cadastraProduto() {
		cadastraSecaoELoja();
		MainActivityPrincipal form = Apoio.abrePrincipal();
		// With one section and one store present, the form preselects them and shows their names
		// beside the spinners.
		assertEquals("12", ((Spinner) form.findViewById(R.id.spinnerSecao)).getSelectedItem());
		assertEquals("Laticínios", texto(form, R.id.txtNomeSecao));
		assertEquals("Loja Centro", texto(form, R.id.txtLojaNome));

		Apoio.toca(form.findViewById(R.id.edtValidade));
		DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker's month is zero-based, so month 2 is March and the field is expected to show
		// "5-3-2027 ", including its trailing space.
		calendario.updateDate(2027, 2, 5);
		Apoio.responde(DialogInterface.BUTTON_POSITIVE);
		assertEquals("5-3-2027 ", texto(form, R.id.edtValidade));

		preencheProduto(form);
		((Spinner) form.findViewById(R.id.spinnerTipo)).setSelection(1);
		clica(form, "Salvar");
		assertEquals("Cadastro realizado com sucesso.", ShadowToast.getTextOfLatestToast());
		// A successful save clears the form, which the description field is used to check.
		assertEquals("", texto(form, R.id.edtDescricao));
		Cursor produto = db.getTodosProdutosCadastro();
		assertTrue(produto.moveToFirst());
		// Columns 1 to 7 hold barcode, section id, description, type, store id, quantity and date;
		// section and store appear as row ids.
		assertEquals("7891234567895|" + laticinios + "|Leite|Perecível|" + centro + "|6|5-3-2027 ",
				produto.getString(1) + "|" + produto.getString(2) + "|" + produto.getString(3) + "|" + produto.getString(4)
						+ "|" + produto.getString(5) + "|" + produto.getString(6) + "|" + produto.getString(7));
	}

	/** J8's refusals: an empty field, a missing section or store, and the free version's limit of 10. */
	@Test
	public void recusaCadastroIncompletoEAcimaDoLimite() {
		MainActivityPrincipal form = Apoio.abrePrincipal();
		// Touching a spinner with nothing behind it raises an alert instead of opening a list.
		Apoio.toca(form.findViewById(R.id.spinnerSecao));
		assertEquals("Não há nenhuma seção cadastrada. \nCadastre uma seção primeiro!", Apoio.mensagem(Apoio.ultimoAlerta()));
		Apoio.toca(form.findViewById(R.id.spinnerLoja));
		assertEquals("Não há nenhuma Loja cadastrada. \nCadastre uma loja primeiro!", Apoio.mensagem(Apoio.ultimoAlerta()));
		preencheProduto(form);
		clica(form, "Salvar");
		// The date is still empty here, so the empty-field check fires before the section and
		// store check.
		assertEquals("Por favor, \nPreencha todos os campos!", Apoio.mensagem(Apoio.ultimoAlerta()));
		escreve(form, R.id.edtValidade, "5-3-2027 ");
		clica(form, "Salvar");
		assertEquals("Por favor, \nEscolha a seção e a loja!", Apoio.mensagem(Apoio.ultimoAlerta()));

		Apoio.secao(db, "12", "Laticínios");
		// The form is reopened so its spinners reload the section just inserted.
		form = Apoio.abrePrincipal();
		preencheProduto(form);
		escreve(form, R.id.edtValidade, "5-3-2027 ");
		clica(form, "Salvar");
		assertEquals("Por favor, \nEscolha uma loja!", Apoio.mensagem(Apoio.ultimoAlerta()));
		assertEquals(0, db.getTodosProdutosCadastro().getCount());

		long loja = Apoio.loja(db, "1", "Loja Centro");
		// Ten products reach the limit; the eleventh save must be refused.
		for (int i = 0; i < 10; i++) {
			Apoio.produto(db, 1, loja, "Produto " + i, "5-3-2027 ");
		}
		form = Apoio.abrePrincipal();
		preencheProduto(form);
		escreve(form, R.id.edtValidade, "5-3-2027 ");
		clica(form, "Salvar");
		assertTrue(Apoio.mensagem(Apoio.ultimoAlerta()).startsWith("Você excedeu o número máximo(10) de cadastros"));
		// Besides the alert, the save button (`button1`) is disabled, and the row count stays at
		// 10.
		assertFalse(form.findViewById(R.id.button1).isEnabled());
		assertEquals(10, db.getTodosProdutosCadastro().getCount());
	}

	/** J9: the scan button starts the scan screen for a result; its text fills the barcode field. */
	@Test
	public void escaneiaCodigoDeBarras() {
		MainActivityPrincipal form = Apoio.abrePrincipal();
		clica(form, "Escanear");
		ShadowActivity.IntentForResult pedido = shadowOf(form).getNextStartedActivityForResult();
		// The request code must equal `IntentIntegrator.REQUEST_CODE`, since `parseActivityResult`
		// returns null for any other code.
		assertEquals(195543262, pedido.requestCode);
		assertEquals(R.layout.capture, pedido.intent.getIntExtra(CaptureActivity.EXTRA_LAYOUT_ID, 0));
		// Builds the scan screen from the captured intent to check that the layout id passed in
		// the intent inflates both camera views.
		CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, pedido.intent).setup().get();
		assertTrue(camera.findViewById(R.id.viewfinder_view) != null && camera.findViewById(R.id.preview_view) != null);

		shadowOf(form).receiveResult(pedido.intent, Activity.RESULT_OK,
				new Intent().putExtra(CaptureActivity.EXTRA_RESULT, "7891234567895"));
		Apoio.idle();
		assertEquals("7891234567895", texto(form, R.id.edtCodigoBarras));
		// A cancelled scan with no data yields a result with null contents, so the barcode field
		// keeps its earlier text.
		shadowOf(form).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);
		Apoio.idle();
		assertEquals("7891234567895", texto(form, R.id.edtCodigoBarras));
	}

	/** J10 and J11: "5. Exibir Produtos Cadastrados", then a row's edit, move to another section and delete. */
	@Test
	public void exibeAlteraEExcluiProdutos() {
		MainActivityPrincipal form = Apoio.abrePrincipal();
		// Menu items are zero-based, so item 4 is "5. Exibir Produtos Cadastrados".
		Apoio.clicaMenu(form, 4);
		assertEquals(" Não há Produtos Cadastrados", ShadowToast.getTextOfLatestToast());
		// With no products the list screen is not started at all.
		assertNull(shadowOf(form).getNextStartedActivity());

		cadastraSecaoELoja();
		long frios = Apoio.secao(db, "13", "Frios");
		Apoio.produto(db, laticinios, centro, "Leite", "5-3-2027 ");
		Apoio.produto(db, laticinios, centro, "Queijo", "6-3-2027 ");
		Apoio.clicaMenu(form, 4);
		TelaExibeProdutos lista = Apoio.proxima(form);
		assertEquals(" Quantidade Total de Produtos = 2", texto(lista, R.id.txtTotalProdutos));
		ListView linhas = (ListView) lista.findViewById(R.id.listView1);
		// Row 1 is the second product inserted, "Queijo"; its section and store are shown by name.
		android.view.View linha = linhas.getAdapter().getView(1, null, linhas);
		assertEquals("Queijo Laticínios Loja Centro", ((TextView) linha.findViewById(R.id.desc)).getText() + " "
				+ ((TextView) linha.findViewById(R.id.secao)).getText() + " " + ((TextView) linha.findViewById(R.id.loja)).getText());

		Apoio.clicaLinha(lista, R.id.listView1, 0);
		AlteraProdutos altera = Apoio.proxima(lista);
		assertEquals("Leite|5|5-3-2027 |Perecível|12|1", texto(altera, R.id.edtDescricao) + "|"
				+ texto(altera, R.id.edtQtde) + "|" + texto(altera, R.id.edtValidade) + "|"
				+ texto(altera, R.id.edtTipo) + "|" + texto(altera, R.id.edtSecaoNumero) + "|" + texto(altera, R.id.edtLojaNumero));
		escreve(altera, R.id.edtDescricao, "Leite Integral");
		escreve(altera, R.id.edtQtde, "8");
		// Store "99" does not exist, so saving must be refused with the store alert.
		escreve(altera, R.id.edtLojaNumero, "99");
		clica(altera, "Salvar");
		assertEquals("Por favor, \nEscolha uma loja!", Apoio.mensagem(Apoio.ultimoAlerta()));
		escreve(altera, R.id.edtLojaNumero, "1");
		Spinner secoes = (Spinner) altera.findViewById(R.id.spinnerSecao);
		// Position 2 is expected to be section "13"; `requestLayout` plus `idle` let the selection
		// listener run and fill the number and name fields.
		secoes.setSelection(2);
		secoes.requestLayout();
		Apoio.idle();
		assertEquals("13", texto(altera, R.id.edtSecaoNumero));
		assertEquals("Frios", texto(altera, R.id.AlteraNomeSecao));
		clica(altera, "Salvar");
		assertEquals("Dados alterados com sucesso.", ShadowToast.getTextOfLatestToast());
		Cursor produto = db.getTodosProdutosCadastro();
		produto.moveToFirst();
		// Columns 3, 6 and 2 are description, quantity and section id, so the move is checked
		// through the id of "Frios".
		assertEquals("Leite Integral 8 " + frios, produto.getString(3) + " " + produto.getString(6) + " " + produto.getString(2));

		Apoio.clicaLinha(lista, R.id.listView1, 1);
		altera = Apoio.proxima(lista);
		clica(altera, "Excluir");
		// Deletion happens only after the confirmation dialog is answered yes.
		Apoio.sim();
		assertEquals(1, db.getTodosProdutosCadastro().getCount());
	}

	/** J12: "6. Exibir Produtos Vencidos" lists the expired ones; Apagar deletes them after confirmation. */
	@Test
	public void exibeEApagaProdutosVencidos() {
		MainActivityPrincipal form = Apoio.abrePrincipal();
		cadastraSecaoELoja();
		// A date 30 days ahead is not expired, so the first menu click finds nothing.
		Apoio.produto(db, laticinios, centro, "Leite", Apoio.daqui(30));
		Apoio.clicaMenu(form, 5);
		assertEquals(" Não há Produtos Vencidos", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		Apoio.produto(db, laticinios, centro, "Iogurte", Apoio.daqui(-1));
		// One day and one year back are both expired, giving the total of 2 checked below.
		Apoio.produto(db, laticinios, centro, "Queijo", Apoio.daqui(-365));
		Apoio.clicaMenu(form, 5);
		ActivityController<ExibeTodosProdutosVencidos> tela = Robolectric
				.buildActivity(ExibeTodosProdutosVencidos.class, shadowOf(form).getNextStartedActivity()).setup();
		Apoio.idle();
		ExibeTodosProdutosVencidos vencidos = tela.get();
		assertEquals("Quantidade de Produtos Vencidos = 2", texto(vencidos, R.id.total_prod_vencidos).trim());
		assertEquals(2, ((ListView) vencidos.findViewById(R.id.mainListView)).getAdapter().getCount());

		// Apagar stays disabled until rows are selected.
		assertFalse(vencidos.findViewById(R.id.newTagButtonApagar).isEnabled());
		clica(vencidos, "Selecionar todos");
		assertTrue(vencidos.findViewById(R.id.newTagButtonApagar).isEnabled());
		clica(vencidos, "Apagar");
		// Pausing the list mirrors it going to the background while the delete screen is on top.
		tela.pause();
		ExcluiTodosProdutosVencidos exclui = Apoio.proxima(vencidos);
		assertEquals("Deseja excluir todos os produtos vencidos?", Apoio.mensagem(Apoio.ultimoAlerta()));
		Apoio.sim();
		// Confirming deletes only the expired rows and finishes the delete screen, leaving
		// "Leite".
		assertTrue(exclui.isFinishing());
		Cursor restante = db.getTodosProdutosCadastro();
		assertEquals(1, restante.getCount());
		restante.moveToFirst();
		assertEquals("Leite", restante.getString(3));

		// When the list comes back to the front after the deletion, it is expected to be
		// finishing.
		tela.resume();
		assertTrue(vencidos.isFinishing());
	}
}
