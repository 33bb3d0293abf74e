package br.com.valbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.valbeto.DAO.BaseDeDadosDAO;
import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.UI.MainActivityPrincipal;
import br.com.valbeto.UI.R;
import br.com.valbeto.UI.TelaExibeProdutos;
import br.com.valbeto.UI.TelaIndiceDaAjuda;
import br.com.valbeto.Utils.Backup;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupAjudaTest {

	private final File copia = new File(Environment.getExternalStorageDirectory(), "controle_validade.db");

	@Before
	public void antes() {
		Apoio.prepara();
	}

	/** Taps "11. Backup" and answers "Sim"; returns the relaunched form. */
	private MainActivityPrincipal backup(MainActivityPrincipal principal) {
		Apoio.clicaMenu(principal, 10);
		assertEquals("O Backup irá salvar o estado atual de todos os dados. Deseja continuar?", Apoio.mensagem(Apoio.ultimoAlerta()));
		Apoio.sim();
		return relancada(principal);
	}

	private static MainActivityPrincipal relancada(MainActivityPrincipal principal) {
		assertTrue(principal.isFinishing());
		assertEquals(principal.getIntent(), shadowOf(principal).peekNextStartedActivity());
		return Apoio.proxima(principal);
	}

	private static long conta(SQLiteDatabase banco, String tabela) {
		return DatabaseUtils.queryNumEntries(banco, tabela);
	}

	/** J21: no data, a toast; with a store, a section and a product, "Sim" copies them and relaunches the form. */
	@Test
	public void backupCopiaOsDadosParaORaizDoArmazenamento() {
		MainActivityPrincipal principal = Apoio.abrePrincipal();
		Apoio.clicaMenu(principal, 10);
		assertEquals(" Não há dados cadastrados", ShadowToast.getTextOfLatestToast());
		assertFalse(copia.exists());

		TabelasDAO db = Apoio.banco();
		Apoio.produto(db, Apoio.secao(db, "7", "Frios"), Apoio.loja(db, "1", "Centro"), "Queijo", Apoio.daqui(5));
		backup(principal);

		SQLiteDatabase banco = SQLiteDatabase.openDatabase(copia.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, conta(banco, "loja"));
		assertEquals(1, conta(banco, "secao"));
		assertEquals(1, conta(banco, "produtos"));
		banco.close();
	}

	/** A backup holds rows that a device's write-ahead log still keeps beside the database file. */
	@Test
	public void backupLevaAsGravacoesAindaNoLogWal() {
		BaseDeDadosDAO aberto = new BaseDeDadosDAO(RuntimeEnvironment.getApplication());
		aberto.setWriteAheadLoggingEnabled(true);
		aberto.getWritableDatabase().execSQL("insert into secao (secao_numero, secao_nome) values ('7', 'Frios')");
		new Backup().fazerBackup(RuntimeEnvironment.getApplication());
		SQLiteDatabase banco = SQLiteDatabase.openDatabase(copia.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, conta(banco, "secao"));
		banco.close();
	}

	/** J20: no file, a toast; after a backup and changes, "Sim" brings the backup's data back. */
	@Test
	public void restauracaoDevolveOsDadosDoBackup() {
		MainActivityPrincipal principal = Apoio.abrePrincipal();
		Apoio.clicaMenu(principal, 9);
		assertEquals(" O arquivo de backup não existe!", ShadowToast.getTextOfLatestToast());

		TabelasDAO db = Apoio.banco();
		long loja = Apoio.loja(db, "1", "Centro");
		Apoio.produto(db, Apoio.secao(db, "7", "Frios"), loja, "Queijo", Apoio.daqui(5));
		long vazia = Apoio.secao(db, "8", "Bebidas");
		principal = backup(principal);

		Apoio.produto(db, vazia, loja, "Suco de uva", Apoio.daqui(9));
		db.ExcluirSecao((int) vazia);
		db.close();
		Apoio.clicaMenu(principal, 9);
		assertEquals("A restauração irá atualizar todos os dados existentes. Deseja continuar?", Apoio.mensagem(Apoio.ultimoAlerta()));
		Apoio.sim();
		principal = relancada(principal);

		Spinner secoes = (Spinner) principal.findViewById(R.id.spinnerSecao);
		assertEquals(2, secoes.getCount());
		assertEquals("8", secoes.getItemAtPosition(1));
		Apoio.clicaMenu(principal, 4);
		TelaExibeProdutos produtos = Apoio.proxima(principal);
		ListView lista = (ListView) produtos.findViewById(R.id.listView1);
		assertEquals(1, lista.getAdapter().getCount());
	}

	/** Backup is offered when only a store exists; "Cancelar" copies nothing and keeps the form. */
	@Test
	public void backupComSoUmaLojaECancelar() {
		MainActivityPrincipal principal = Apoio.abrePrincipal();
		Apoio.loja(Apoio.banco(), "1", "Centro");
		Apoio.clicaMenu(principal, 10);
		Apoio.responde(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(copia.exists());
		assertFalse(principal.isFinishing());
	}

	/** A word that each help topic's text, in the index's order, has to hold. */
	private static final String[] ASSUNTOS = { "comece", "loja", "seção", "produto", "loja", "seção", "produto",
			"vencido", "loja", "seção", "produto", "monitoramento", "backup", "relatório", "notificaç", "restaura" };

	/** The help text that a help screen shows. */
	static String textoDaAjuda(Activity tela) {
		ViewGroup rolagem = (ViewGroup) ((ViewGroup) tela.findViewById(android.R.id.content)).getChildAt(0);
		TextView texto = (TextView) rolagem.getChildAt(0);
		assertTrue(texto.isShown());
		return texto.getText().toString();
	}

	/** J22: "12. Ajuda" lists 16 topics; each opens its own screen, titled by that topic, with its help. */
	@Test
	public void ajudaAbreCadaTopico() {
		MainActivityPrincipal principal = Apoio.abrePrincipal();
		Apoio.clicaMenu(principal, 11);
		TelaIndiceDaAjuda indice = Apoio.proxima(principal);
		ListView topicos = (ListView) indice.findViewById(R.id.listViewNotificacao);
		assertEquals(16, topicos.getAdapter().getCount());
		for (int i = 0; i < 16; i++) {
			Apoio.clicaLinha(indice, R.id.listViewNotificacao, i);
			Activity tela = Apoio.proxima(indice);
			assertEquals(topicos.getAdapter().getItem(i), tela.getTitle().toString());
			assertTrue(ASSUNTOS[i], textoDaAjuda(tela).toLowerCase().contains(ASSUNTOS[i]));
		}
	}

	/** J23: "13. Sobre" shows the about dialog; its Sair closes it. */
	@Test
	public void sobreMostraEFecha() {
		MainActivityPrincipal principal = Apoio.abrePrincipal();
		Apoio.clicaMenu(principal, 12);
		AlertDialog sobre = Apoio.ultimoAlerta();
		assertTrue(sobre.isShowing());
		sobre.findViewById(R.id.btnSair).performClick();
		Apoio.idle();
		assertFalse(sobre.isShowing());
	}

	/** J24: "14. Sair" closes the form, and so does the form's Sair button. */
	@Test
	public void sairFechaOFormulario() {
		MainActivityPrincipal principal = Apoio.abrePrincipal();
		Apoio.clicaMenu(principal, 13);
		assertTrue(principal.isFinishing());

		principal = Apoio.abrePrincipal();
		Apoio.clica(principal, "Sair");
		assertTrue(principal.isFinishing());
	}
}
