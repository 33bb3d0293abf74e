package br.com.valbeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Loja;
import br.com.valbeto.POJO.Produtos;
import br.com.valbeto.POJO.Secao;
import br.com.valbeto.UI.MainActivityPrincipal;
import br.com.valbeto.UI.R;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests do as a user does: open screens, tap rows and buttons, answer dialogs. */
public final class Apoio {

	private Apoio() {
	}

	/** Runs AsyncTasks at once and marks the first-run help as seen. */
	public static void prepara() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		RuntimeEnvironment.getApplication().getSharedPreferences("TelaInicial", 0).edit().putBoolean("flag", true).commit();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static MainActivityPrincipal abrePrincipal() {
		MainActivityPrincipal principal = Robolectric.buildActivity(MainActivityPrincipal.class).setup().get();
		idle();
		return principal;
	}

	/** Taps the side-menu entry at that position. */
	public static void clicaMenu(MainActivityPrincipal principal, int posicao) {
		ListView menu = (ListView) principal.findViewById(R.id.left_pane);
		// The row on screen where there is one: a context menu climbs from the tapped row to the window.
		View linha = menu.getChildAt(posicao - menu.getFirstVisiblePosition());
		menu.performItemClick(linha != null ? linha : menu.getAdapter().getView(posicao, null, menu), posicao, posicao);
		idle();
	}

	/** Taps a row of a list. */
	public static void clicaLinha(Activity tela, int listaId, int posicao) {
		ListView lista = (ListView) tela.findViewById(listaId);
		lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, lista.getItemIdAtPosition(posicao));
		idle();
	}

	/** The screen that this one started, brought to resumed; null when none was started. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T proxima(Activity de) {
		Intent intent = shadowOf(de).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<T> tela = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(tela, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the button that shows that word. */
	public static void clica(Activity tela, String texto) {
		ArrayList<View> achados = new ArrayList<View>();
		tela.getWindow().getDecorView().findViewsWithText(achados, texto, View.FIND_VIEWS_WITH_TEXT);
		for (View view : achados) {
			if (view instanceof Button && ((Button) view).getText().toString().equals(texto)) {
				view.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no button " + texto);
	}

	public static void escreve(Activity tela, int id, String texto) {
		((EditText) tela.findViewById(id)).setText(texto);
	}

	public static void toca(View view) {
		long agora = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	public static AlertDialog ultimoAlerta() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	public static String mensagem(AlertDialog dialogo) {
		return String.valueOf(shadowOf(dialogo).getMessage());
	}

	/** Taps a button of the latest dialog (DialogInterface.BUTTON_POSITIVE, ...). */
	public static void responde(int botao) {
		Dialog dialogo = ShadowDialog.getLatestDialog();
		((AlertDialog) dialogo).getButton(botao).performClick();
		idle();
	}

	public static void sim() {
		responde(DialogInterface.BUTTON_POSITIVE);
	}

	public static TabelasDAO banco() {
		TabelasDAO db = new TabelasDAO(RuntimeEnvironment.getApplication());
		db.open();
		return db;
	}

	public static long loja(TabelasDAO db, String numero, String nome) {
		Loja loja = new Loja();
		loja.setNUMERO_LOJA(numero);
		loja.setNOME_LOJA(nome);
		loja.setENDERECO_LOJA("Rua A, 10");
		loja.setCIDADE_LOJA("Recife");
		loja.setBAIRRO_LOJA("Centro");
		loja.setUF_LOJA("PE");
		return db.inserirLoja(loja);
	}

	public static long secao(TabelasDAO db, String numero, String nome) {
		Secao secao = new Secao();
		secao.setNUMERO_SECAO(numero);
		secao.setNOME_SECAO(nome);
		return db.inserirSecao(secao);
	}

	/** A product of that section and store ids, with its date as the date pickers write it. */
	public static long produto(TabelasDAO db, long secaoId, long lojaId, String descricao, String validade) {
		Produtos produto = new Produtos();
		produto.setCODIGO_BARRAS("789" + descricao.length());
		produto.setSECAO_ID(String.valueOf(secaoId));
		produto.setDESCRICAO(descricao);
		produto.setTIPO("Perecível");
		produto.setLOJA(String.valueOf(lojaId));
		produto.setQTDE("5");
		produto.setVALIDADE(validade);
		return db.inserirProdutos(produto);
	}

	/** The date that many days from today, as the date pickers write it ("7-1-2025 "). */
	public static String daqui(int dias) {
		java.util.Calendar dia = java.util.Calendar.getInstance();
		dia.add(java.util.Calendar.DAY_OF_MONTH, dias);
		return dia.get(java.util.Calendar.DAY_OF_MONTH) + "-" + (dia.get(java.util.Calendar.MONTH) + 1) + "-"
				+ dia.get(java.util.Calendar.YEAR) + " ";
	}
}
