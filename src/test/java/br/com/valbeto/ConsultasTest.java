/*
 * Robolectric tests for the three expiry-date query screens opened from the main form's query
 * menu, and for the screen that lists products due in a given number of days. Each test seeds
 * stores, sections and products through the DAO opened before it. It then drives a screen by
 * picking a date, choosing spinner entries and clicking buttons. Finally it checks the listed
 * descriptions, the total label and the TXT report written under the external storage root.
 * cadastra must run before any product is seeded, because its ids are what the products point at.
 */
package br.com.valbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.UI.ConsultaProdutosPorValidade;
import br.com.valbeto.UI.ConsultaProdutosPorValidadeELoja;
import br.com.valbeto.UI.ConsultaProdutosPorValidadeLojaSecao;
import br.com.valbeto.UI.MainActivityPrincipal;
import br.com.valbeto.UI.R;
import br.com.valbeto.UI.TelaExibeProdutosVencimento;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsultasTest {

	/**
	 * Reopened before every test; the four ids are set only by cadastra, so a test that skips it
	 * has no store or section to use.
	 */
	private TabelasDAO db;
	private long centro, norte, bebidas, frios;

	/**
	 * Apoio.prepara runs before the DAO is opened, so each test seeds through a DAO obtained after
	 * that preparation.
	 */
	@Before
	public void antes() {
		Apoio.prepara();
		db = Apoio.banco();
	}

	/**
	 * Two stores ("1", "2") and two sections ("10", "20"); spinners list them in this insertion
	 * order, which the index-1 selections below rely on.
	 */
	private void cadastra() {
		centro = Apoio.loja(db, "1", "Loja Centro");
		norte = Apoio.loja(db, "2", "Loja Norte");
		bebidas = Apoio.secao(db, "10", "Bebidas");
		frios = Apoio.secao(db, "20", "Frios");
	}

	/** Opens the query of that entry of "7. Consultas e Relatórios" as a user does. */
	private <T extends Activity> T abreConsulta(int entrada) {
		MainActivityPrincipal principal = Apoio.abrePrincipal();
		Apoio.clicaMenu(principal, 6);
		AlertDialog menuConsultas = Apoio.ultimoAlerta();
		assertEquals("Selecione a consulta", String.valueOf(shadowOf(menuConsultas).getTitle()));
		assertEquals(3, menuConsultas.getListView().getCount());
		shadowOf(menuConsultas).clickOnItem(entrada);
		// Idling lets the item click's handling run, so the started query screen is queued before
		// it is read.
		Apoio.idle();
		return Apoio.proxima(principal);
	}

	/** Touches the date field and confirms that day of June 2027 in the picker. */
	private static void escolheData(Activity tela, int dia) {
		Apoio.toca(tela.findViewById(R.id.edtValidade));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 5 is June. Day 10 becomes "10-6-2027 " in the
		// field: no zero padding and a trailing space, the same form the products are seeded with.
		picker.updateDate(2027, 5, dia);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Apoio.idle();
	}

	/**
	 * The enabled check comes first because performClick would still run a disabled button's
	 * listener, which would hide a button the screen never enabled.
	 */
	private static void clica(Activity tela, int id) {
		View botao = tela.findViewById(id);
		assertTrue(botao.isEnabled());
		botao.performClick();
		Apoio.idle();
	}

	private static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	/** The descriptions the list shows. */
	private static String linhas(Activity tela, int listaId) {
		ListView lista = (ListView) tela.findViewById(listaId);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			s.append(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.desc)).getText()).append(";");
		}
		return s.toString();
	}

	/** The only report in that folder under the external storage root, read with the default charset. */
	private static String relatorio(String pasta) throws Exception {
		// The folder must hold exactly one report, and its name must not contain ':'; a second
		// report or a missing folder fails the test.
		File[] arquivos = new File(Environment.getExternalStorageDirectory(), pasta).listFiles();
		assertNotNull(arquivos);
		assertEquals(Arrays.toString(arquivos), 1, arquivos.length);
		assertFalse(arquivos[0].getName(), arquivos[0].getName().contains(":"));
		return new String(Files.readAllBytes(arquivos[0].toPath()));
	}

	/** J13: by expiry date, from the side menu to the TXT report. */
	@Test
	public void consultaPorValidadeListaEGeraRelatorio() throws Exception {
		cadastra();
		// Leite's id is kept to match the report's "_id_________:" line. Queijo shares the date in
		// another store, and Suco falls a day later, so only the first two should list.
		long leite = Apoio.produto(db, bebidas, centro, "Leite", "10-6-2027 ");
		Apoio.produto(db, frios, norte, "Queijo", "10-6-2027 ");
		Apoio.produto(db, bebidas, norte, "Suco", "11-6-2027 ");
		ConsultaProdutosPorValidade tela = abreConsulta(0);
		// The query stays disabled until a date is picked, and the TXT button stays disabled until
		// a query lists something.
		assertFalse(tela.findViewById(R.id.button1).isEnabled());
		escolheData(tela, 10);
		assertEquals("10-6-2027 ", texto(tela, R.id.edtValidade));
		assertFalse(tela.findViewById(R.id.gerarTXT).isEnabled());
		clica(tela, R.id.button1);
		assertEquals("Leite;Queijo;", linhas(tela, R.id.listViewTodosProdutosData));
		assertEquals(" Quantidade Total de Produtos = 2", texto(tela, R.id.QtdeTotalProdutos));
		clica(tela, R.id.gerarTXT);
		// Generating the report disables the TXT button again.
		assertFalse(tela.findViewById(R.id.gerarTXT).isEnabled());
		String txt = relatorio("Controle de Validade/Relatórios Por Validade");
		// First line is the title ending ". " then CRLF; the second is day/month/year, an hour of
		// one or two digits with minutes, and one non-space token.
		assertTrue(txt, txt.matches("(?s)Relatório de Todos os Produtos Por Validade\\. \r\n\\d\\d/\\d\\d/\\d{4} - \\d{1,2}:\\d\\d - \\S+\r\n.*"));
		assertTrue(txt.contains("Quantidade Total de Produtos = 2"));
		// Code 7895, type Perecível and quantity 5 are never set by this test, so they come from
		// what Apoio.produto stores.
		assertTrue(txt.contains("_id_________:" + leite + "\r\nCodigo_____:7895\r\nSeção______:Bebidas\r\nDescrição__:Leite\r\n"
				+ "Tipo_______:Perecível\r\nLoja_______:Loja Centro\r\nQtde_______:5\r\nValidade___:10-6-2027 \r\n"));
		assertTrue(txt.contains("Descrição__:Queijo"));
		assertFalse(txt.contains("Suco"));
	}

	/** J14: by expiry date and store. */
	@Test
	public void consultaPorValidadeELojaListaSoALoja() throws Exception {
		cadastra();
		Apoio.produto(db, bebidas, centro, "Leite", "10-6-2027 ");
		Apoio.produto(db, frios, norte, "Queijo", "10-6-2027 ");
		Apoio.produto(db, bebidas, norte, "Suco", "11-6-2027 ");
		ConsultaProdutosPorValidadeELoja tela = abreConsulta(1);
		Spinner lojas = (Spinner) tela.findViewById(R.id.spinnerTodasLojas);
		assertEquals(2, lojas.getCount());
		assertEquals("Loja Centro", lojas.getItemAtPosition(0));
		assertEquals("Loja Norte", lojas.getItemAtPosition(1));
		// Index 1 is Loja Norte, so only Queijo qualifies: Leite is in Centro, and Suco is in
		// Norte but on 11 June.
		lojas.setSelection(1);
		escolheData(tela, 10);
		clica(tela, R.id.button1);
		assertEquals("Queijo;", linhas(tela, R.id.listViewTodosProdutosData));
		assertEquals(" Quantidade Total de Produtos = 1", texto(tela, R.id.QtdeTotalProdutos));
		clica(tela, R.id.gerarTXT);
		String txt = relatorio("Controle de Validade/Relatórios Por Validade e Loja");
		assertTrue(txt.contains("Descrição__:Queijo\r\nTipo_______:Perecível\r\nLoja_______:Loja Norte"));
		assertFalse(txt.contains("Leite"));
	}

	/** J15: by expiry date, store and section. */
	@Test
	public void consultaPorValidadeLojaSecaoListaSoOsTresFiltros() throws Exception {
		cadastra();
		// Each extra product fails one filter: Leite is in the wrong store, Suco in the wrong
		// section and Presunto on the wrong date. That leaves Queijo alone.
		Apoio.produto(db, frios, centro, "Leite", "10-6-2027 ");
		Apoio.produto(db, frios, norte, "Queijo", "10-6-2027 ");
		Apoio.produto(db, bebidas, norte, "Suco", "10-6-2027 ");
		Apoio.produto(db, frios, norte, "Presunto", "11-6-2027 ");
		ConsultaProdutosPorValidadeLojaSecao tela = abreConsulta(2);
		Spinner lojas = (Spinner) tela.findViewById(R.id.spinnerConsultaTodasLojas);
		Spinner secoes = (Spinner) tela.findViewById(R.id.spinnerConsultaTodasSecoes);
		assertEquals("Loja Norte", lojas.getItemAtPosition(1));
		assertEquals("Frios", secoes.getItemAtPosition(1));
		lojas.setSelection(1);
		secoes.setSelection(1);
		// This screen's query button and total label have their own ids, and the button stays
		// disabled until a date is chosen.
		assertFalse(tela.findViewById(R.id.ConsultarValidadeLojaSecao).isEnabled());
		escolheData(tela, 10);
		clica(tela, R.id.ConsultarValidadeLojaSecao);
		assertEquals("Queijo;", linhas(tela, R.id.listViewTodosProdutosData));
		assertEquals(" Quantidade Total de Produtos = 1", texto(tela, R.id.ConsultaQtdeTotalProdutos));
		clica(tela, R.id.gerarTXT);
		// The folder name has no accents in "Relatorios", unlike the other two report folders.
		String txt = relatorio("Controle de Validade/Relatorios Por Validade_Loja_Seção");
		assertTrue(txt.contains("Seção______:Frios\r\nDescrição__:Queijo\r\nTipo_______:Perecível\r\nLoja_______:Loja Norte"));
		assertFalse(txt.contains("Suco") || txt.contains("Leite") || txt.contains("Presunto"));
	}

	/** J25: products due in exactly N days, started with the "dias" extra. */
	@Test
	public void produtosAVencerEmDiasListaEGeraRelatorio() throws Exception {
		cadastra();
		// Days from today of 3, 4 and 0, so with the extra "dias" at 3 only Leite is listed.
		long leite = Apoio.produto(db, bebidas, centro, "Leite", Apoio.daqui(3));
		Apoio.produto(db, bebidas, centro, "Queijo", Apoio.daqui(4));
		Apoio.produto(db, bebidas, centro, "Suco", Apoio.daqui(0));
		// The screen is started straight from an Intent carrying the extra, not through the menu.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelaExibeProdutosVencimento.class).putExtra("dias", 3);
		TelaExibeProdutosVencimento tela = Robolectric.buildActivity(TelaExibeProdutosVencimento.class, intent).setup().get();
		assertEquals("Leite;", linhas(tela, R.id.listaTeste));
		assertEquals("Lista de Produtos que se estão se vecendo daqui a 3 dia(as).", texto(tela, R.id.totalProdutosDias));
		assertEquals(" Quantidade Total de Produtos = 1", texto(tela, R.id.txtTotal));
		// A file standing where the folder goes keeps the report from opening: the user is told.
		File pasta = new File(Environment.getExternalStorageDirectory(), "ControleValidade");
		// A plain file created where the report folder goes makes the first attempt fail with the
		// error toast. The clica helper then shows the button is still enabled for a retry.
		assertTrue(pasta.createNewFile());
		clica(tela, R.id.gerarTXTVencidos);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Erro ao abrir arquivo"));
		assertTrue(pasta.delete());
		clica(tela, R.id.gerarTXTVencidos);
		// After the blocking file is deleted, the retry writes produtos_a_se_vencer1.txt inside
		// the new folder.
		String txt = new String(Files.readAllBytes(new File(pasta, "produtos_a_se_vencer1.txt").toPath()));
		assertTrue(txt.contains("Quantidade Total de Produtos = 1"));
		assertTrue(txt.contains("_id_________:" + leite + "\r\n"));
		assertTrue(txt.contains("Descrição__:Leite\r\n"));
		assertFalse(txt.contains("Queijo") || txt.contains("Suco"));
	}

	/** A date that no product has lists none and takes back the TXT button a former query gave. */
	@Test
	public void dataSemProdutosNaoListaNemHabilitaTxt() {
		cadastra();
		Apoio.produto(db, bebidas, centro, "Leite", "10-6-2027 ");
		ConsultaProdutosPorValidade tela = Robolectric.buildActivity(ConsultaProdutosPorValidade.class).setup().get();
		escolheData(tela, 10);
		clica(tela, R.id.button1);
		// The first query, for day 10, finds Leite and enables the TXT button.
		assertTrue(tela.findViewById(R.id.gerarTXT).isEnabled());
		// Day 12 matches no product, so the list empties, the total reads 0 and the TXT button is
		// disabled again.
		escolheData(tela, 12);
		clica(tela, R.id.button1);
		assertEquals("", linhas(tela, R.id.listViewTodosProdutosData));
		assertEquals(" Quantidade Total de Produtos = 0", texto(tela, R.id.QtdeTotalProdutos));
		assertFalse(tela.findViewById(R.id.gerarTXT).isEnabled());
	}

	/** With no store, or no section, to choose, a picked date does not enable the query. */
	@Test
	public void semLojaOuSecaoADataNaoHabilitaAConsulta() {
		// No store or section exists here because cadastra is not called. The date still fills the
		// field, but the query stays disabled.
		ConsultaProdutosPorValidadeELoja porLoja = Robolectric.buildActivity(ConsultaProdutosPorValidadeELoja.class).setup().get();
		escolheData(porLoja, 10);
		assertEquals("10-6-2027 ", texto(porLoja, R.id.edtValidade));
		assertFalse(porLoja.findViewById(R.id.button1).isEnabled());
		// A store is added before the section screen is built, yet with no section the query
		// button still stays disabled.
		Apoio.loja(db, "1", "Loja Centro");
		ConsultaProdutosPorValidadeLojaSecao porSecao = Robolectric.buildActivity(ConsultaProdutosPorValidadeLojaSecao.class).setup().get();
		escolheData(porSecao, 10);
		assertFalse(porSecao.findViewById(R.id.ConsultarValidadeLojaSecao).isEnabled());
	}
}
