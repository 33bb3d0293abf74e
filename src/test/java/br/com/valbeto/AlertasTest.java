/*
 * Robolectric tests of the expiry-alert chain. The settings screen schedules a daily RTC_WAKEUP
 * alarm, and firing its broadcast notifies and records products due in the saved number of days. A
 * boot broadcast repeats the same work when monitoring is on, and the notification list opens due
 * products and writes a report. Each test seeds data through Apoio, drives screens as a user does,
 * and checks results through the shadows of AlarmManager, NotificationManager, toasts and dialogs.
 */
package br.com.valbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Notificacao;
import br.com.valbeto.UI.ListaDeNotificacoes;
import br.com.valbeto.UI.MainActivityPrincipal;
import br.com.valbeto.UI.ProdutosASeVencer;
import br.com.valbeto.UI.R;
import br.com.valbeto.UI.TelaDeConfiguracoes;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertasTest {

	/**
	 * The application context used for system services, broadcasts and preferences in every test.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void antes() {
		// Runs before each test, so AsyncTasks finish synchronously and the first-run help does
		// not open over the main screen.
		Apoio.prepara();
	}

	/** J16: the settings screen picks the time, switches monitoring on and off (the alarm goes with it), and keeps its state. */
	@Test
	public void configuracoesAgendamAlarmeDiarioEGuardamEstado() {
		MainActivityPrincipal principal = Apoio.abrePrincipal();
		// Menu position 7 starts the settings screen, which is then built from the started intent.
		Apoio.clicaMenu(principal, 7);
		ActivityController<TelaDeConfiguracoes> controle = Robolectric.buildActivity(TelaDeConfiguracoes.class,
				shadowOf(principal).getNextStartedActivity()).setup();
		TelaDeConfiguracoes tela = controle.get();
		EditText dias = (EditText) tela.findViewById(R.id.editText1);
		EditText hora = (EditText) tela.findViewById(R.id.EditText01);
		// With fresh preferences the days field starts at "3".
		assertEquals("3", dias.getText().toString());

		escolheHora(tela, 9, 5);
		// The picked time is shown zero-padded: 9 and 5 become "09:05".
		assertEquals("09:05", hora.getText().toString());
		dias.setText("5");
		Switch chave = (Switch) tela.findViewById(R.id.switch2);
		// Switching on saves the days to "config_validade" at once and locks both fields.
		chave.performClick();
		assertEquals("O Monitoramento foi ativado", ShadowToast.getTextOfLatestToast());
		assertEquals("5", preferencias().getString("dias", null));
		assertFalse(dias.isEnabled() || hora.isEnabled());
		Apoio.toca(hora);
		// A touch on the locked hour field must open no new picker, so the latest dialog is still
		// the dismissed one from escolheHora.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		alarmeDiarioAs(9, 5);

		// Switching off cancels the alarm and unlocks the fields.
		chave.performClick();
		assertEquals("O Monitoramento foi desativado", ShadowToast.getTextOfLatestToast());
		assertTrue(dias.isEnabled() && hora.isEnabled());
		assertNull(alarmes().peekNextScheduledAlarm());
		// Switched back on before destroying, so the reopened screen must show checked, "5" and
		// "09:05".
		chave.performClick();
		controle.pause().stop().destroy();

		TelaDeConfiguracoes denovo = Robolectric.buildActivity(TelaDeConfiguracoes.class).setup().get();
		assertTrue(((Switch) denovo.findViewById(R.id.switch2)).isChecked());
		assertEquals("5", ((EditText) denovo.findViewById(R.id.editText1)).getText().toString());
		assertEquals("09:05", ((EditText) denovo.findViewById(R.id.EditText01)).getText().toString());
		assertFalse(denovo.findViewById(R.id.editText1).isEnabled());
		// Off then on again on the reopened screen must still leave exactly one alarm, not two.
		denovo.findViewById(R.id.switch2).performClick();
		denovo.findViewById(R.id.switch2).performClick();
		alarmeDiarioAs(9, 5);
	}

	/** With monitoring switched off and the screen closed, even with the days field emptied, the alarm posts and records nothing. */
	@Test
	public void alarmeComMonitoramentoDesligadoNaoAvisa() {
		TabelasDAO db = Apoio.banco();
		// The product is due in 3 days, matching days "3", so only the monitoring state decides
		// the outcome.
		Apoio.produto(db, Apoio.secao(db, "10", "Laticínios"), Apoio.loja(db, "7", "Centro"), "Leite", Apoio.daqui(3));
		ActivityController<TelaDeConfiguracoes> controle = ligaMonitoramento("3");
		// Captured while the alarm exists: switching off removes it, after which alarme() would
		// fail.
		Intent disparo = shadowOf(alarme().operation).getSavedIntent();
		controle.get().findViewById(R.id.switch2).performClick();
		fecha(controle);
		disparaSemAviso(disparo);

		// A second round: the days field is cleared and saved again while monitoring stays off,
		// and the same broadcast must still do nothing.
		controle = Robolectric.buildActivity(TelaDeConfiguracoes.class).setup();
		((EditText) controle.get().findViewById(R.id.editText1)).setText("");
		fecha(controle);
		disparaSemAviso(disparo);
	}

	private void disparaSemAviso(Intent disparo) {
		app.sendBroadcast(disparo);
		Apoio.idle();
		// Neither a status-bar notification nor a database row may appear.
		assertEquals(0, shadowOf(gerenciador()).size());
		assertEquals(0, Apoio.banco().getTodasNotificacoes().getCount());
	}

	/** J17: the alarm the settings schedule, fired as AlarmManager does, notifies and records a product due in "dias" days. */
	@Test
	public void alarmeNotificaERegistraProdutoQueVenceNoDia() throws Exception {
		TabelasDAO db = Apoio.banco();
		Apoio.produto(db, Apoio.secao(db, "10", "Laticínios"), Apoio.loja(db, "7", "Centro"), "Leite", Apoio.daqui(3));
		ligaMonitoramento("3");

		// Stamps taken before and after firing bracket the stored "data", so a minute boundary
		// crossed during the send still passes.
		String antes = carimbo();
		alarme().operation.send();
		Apoio.idle();
		String depois = carimbo();

		// The alarm posts under notification id 1.
		Notification aviso = shadowOf(gerenciador()).getNotification(1);
		assertNotNull(aviso);
		assertEquals(1, shadowOf(gerenciador()).size());
		assertEquals(ListaDeNotificacoes.class.getName(),
				shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
		Cursor linhas = Apoio.banco().getTodasNotificacoes();
		assertEquals(1, linhas.getCount());
		linhas.moveToFirst();
		// The row's "dia" column holds the configured day count.
		assertEquals("3", linhas.getString(linhas.getColumnIndexOrThrow("dia")));
		String data = linhas.getString(linhas.getColumnIndexOrThrow("data"));
		assertTrue(data, data.equals(antes) || data.equals(depois));
	}

	/** An empty days field is saved as "3"; the alarm with nothing due exactly then: a toast, no notification, no row. */
	@Test
	public void alarmeSemProdutoNoDiaSoAvisa() throws Exception {
		TabelasDAO db = Apoio.banco();
		long secao = Apoio.secao(db, "10", "Laticínios");
		long loja = Apoio.loja(db, "7", "Centro");
		Apoio.produto(db, secao, loja, "Leite", Apoio.daqui(2));
		Apoio.produto(db, secao, loja, "Queijo", Apoio.daqui(4));
		// The empty field must be saved as "3". The products at 2 and 4 days sit on either side of
		// that and neither matches, which gives the toast.
		ligaMonitoramento("");
		assertEquals("3", preferencias().getString("dias", null));

		alarme().operation.send();
		Apoio.idle();

		assertEquals("Não há produtos se vencendo nesta data", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(gerenciador()).size());
		assertEquals(0, Apoio.banco().getTodasNotificacoes().getCount());
	}

	/** J18: after a reboot the alarm broadcast is sent again; with monitoring on it notifies and the daily alarm is set again at the saved time, with it off neither. */
	@Test
	public void reinicioDisparaOAlarmeERefazOAgendamento() {
		TabelasDAO db = Apoio.banco();
		Apoio.produto(db, Apoio.secao(db, "10", "Laticínios"), Apoio.loja(db, "7", "Centro"), "Leite", Apoio.daqui(3));
		// Opening and closing the settings without the switch leaves monitoring off. The boot
		// broadcast still toasts, but schedules and posts nothing.
		fecha(Robolectric.buildActivity(TelaDeConfiguracoes.class).setup());
		reinicia();
		assertEquals("O Alarme foi iniciado", ShadowToast.getTextOfLatestToast());
		assertNull(alarmes().peekNextScheduledAlarm());
		assertEquals(0, shadowOf(gerenciador()).size());

		ActivityController<TelaDeConfiguracoes> controle = ligaMonitoramento("3");
		fecha(controle);
		((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarme().operation);
		assertNull(alarmes().peekNextScheduledAlarm());
		reinicia();
		assertNotNull(shadowOf(gerenciador()).getNotification(1));
		assertEquals(1, Apoio.banco().getTodasNotificacoes().getCount());
		long proximo = alarmeDiarioAs(9, 5).getTriggerAtMs();
		// The rescheduled trigger lies within the next 24 hours.
		assertTrue(proximo > System.currentTimeMillis() && proximo <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
	}

	private void reinicia() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Apoio.idle();
		Apoio.idle();
	}

	/** J19: the notification list opens a notification's products grouped by store and section, and saves their report. */
	@Test
	public void listaDeNotificacoesAbreProdutosERelatorio() throws Exception {
		TabelasDAO db = Apoio.banco();
		long laticinios = Apoio.secao(db, "10", "Laticínios");
		long padaria = Apoio.secao(db, "20", "Padaria");
		long centro = Apoio.loja(db, "7", "Centro");
		long praia = Apoio.loja(db, "8", "Praia");
		Apoio.produto(db, laticinios, centro, "Leite", Apoio.daqui(3));
		Apoio.produto(db, padaria, praia, "Pão", Apoio.daqui(3));
		Apoio.produto(db, padaria, centro, "Bolo", Apoio.daqui(3));
		Apoio.produto(db, laticinios, centro, "Queijo", Apoio.daqui(4));
		String hoje = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		// Two rows with today's date, one minute apart, in the stamp format that carimbo produces.
		notificacao(db, "Data: " + hoje + "-9:05 - AM");
		notificacao(db, "Data: " + hoje + "-9:06 - AM");

		MainActivityPrincipal principal = Apoio.abrePrincipal();
		Apoio.clicaMenu(principal, 8);
		ListaDeNotificacoes lista = Apoio.proxima(principal);
		assertEquals("2 Notificações", texto(lista, R.id.txtTotalNotificacao));
		ListView linhas = (ListView) lista.findViewById(R.id.listViewNotificacao);
		for (int i = 0; i < 2; i++) {
			// Rows appear in insertion order, 9:05 before 9:06.
			assertEquals("Data: " + hoje + "-9:0" + (5 + i) + " - AM", texto(linhas.getAdapter().getView(i, null, linhas), R.id.textViewData));
		}

		// The first notification lists the three products due in 3 days; Queijo, due in 4, is left
		// out.
		Apoio.clicaLinha(lista, R.id.listViewNotificacao, 0);
		ProdutosASeVencer produtos = Apoio.proxima(lista);
		assertEquals("Quantidade Total de Produtos = 3", texto(produtos, R.id.txtTotalDeProdutosSeVencendo));
		ListView grupos = (ListView) produtos.findViewById(R.id.listViewProdutosSecao);
		List<String> vistas = new ArrayList<String>();
		for (int i = 0; i < grupos.getAdapter().getCount(); i++) {
			View v = grupos.getAdapter().getView(i, null, grupos);
			vistas.add(texto(v, R.id.NumeroLoja) + " " + texto(v, R.id.loja) + " " + texto(v, R.id.NumSecao) + " "
					+ texto(v, R.id.secao) + " " + texto(v, R.id.desc));
		}
		int fim = vistas.indexOf("8 Praia 20 Padaria Pão");
		// The order is pinned only partly: with three rows, Praia must not sit at index 1, between
		// the two Centro rows.
		assertTrue(vistas.toString(), fim != 1 && vistas.containsAll(Arrays.asList("7 Centro 10 Laticínios Leite", "7 Centro 20 Padaria Bolo")));
		// Opening a notification consumes its row, so one of the two remains.
		assertEquals(1, Apoio.banco().getTodasNotificacoes().getCount());

		// A file standing where the folder goes keeps the report from opening: the user is told.
		File pasta = new File(Environment.getExternalStorageDirectory(), "Controle de Validade Pro");
		// A plain file at the folder's path makes the report fail to open.
		assertTrue(pasta.createNewFile());
		produtos.findViewById(R.id.btnSalvarProASeVencer).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Erro ao abrir arquivo"));
		assertTrue(pasta.delete());
		produtos.findViewById(R.id.btnSalvarProASeVencer).performClick();
		// The subfolder name ends with a dot, and exactly one report must be written there.
		File[] relatorios = new File(pasta, "Relatórios Com Validade Próxima.").listFiles();
		assertEquals(1, relatorios.length);
		// The file name must hold no ':', even though the notification stamp contains a time.
		assertFalse(relatorios[0].getName(), relatorios[0].getName().contains(":"));
		String relatorio = new String(Files.readAllBytes(relatorios[0].toPath()));
		// Report fields are separated by "\r\n", with labels padded by underscores.
		assertTrue(relatorio, relatorio.contains("Quantidade Total de Produtos = 3")
				&& relatorio.contains("Número da Seção__:10\r\nNome da Seção____:Laticínios\r\nDescrição________:Leite")
				&& relatorio.contains("Número da Loja___:8\r\nLoja_____________:Praia"));
	}

	/** With no notification recorded the list says so, closes and clears the status-bar notification. */
	@Test
	public void listaVaziaFechaECancelaAviso() {
		NotificationManager nm = gerenciador();
		// A notification posted beforehand lets the test see the empty list cancel id 1.
		nm.notify(1, new Notification());
		MainActivityPrincipal principal = Apoio.abrePrincipal();
		Apoio.clicaMenu(principal, 8);
		ListaDeNotificacoes lista = Apoio.proxima(principal);
		assertEquals(" Não há Notificações", ShadowToast.getTextOfLatestToast());
		assertTrue(lista.isFinishing());
		assertNull(shadowOf(nm).getNotification(1));
	}

	/**
	 * Days and time are set before the switch because switching on locks both fields. The
	 * controller is returned open, so the caller can switch off or close.
	 */
	private ActivityController<TelaDeConfiguracoes> ligaMonitoramento(String dias) {
		ActivityController<TelaDeConfiguracoes> controle = Robolectric.buildActivity(TelaDeConfiguracoes.class).setup();
		TelaDeConfiguracoes tela = controle.get();
		((EditText) tela.findViewById(R.id.editText1)).setText(dias);
		escolheHora(tela, 9, 5);
		tela.findViewById(R.id.switch2).performClick();
		return controle;
	}

	/** Taps Fechar and lets the screen be destroyed, which saves the settings. */
	private static void fecha(ActivityController<TelaDeConfiguracoes> controle) {
		Apoio.clica(controle.get(), "Fechar");
		assertTrue(controle.get().isFinishing());
		// The destroy step is what saves the settings, so this must run before reading them back.
		controle.pause().stop().destroy();
	}

	private static void escolheHora(Activity tela, int h, int m) {
		Apoio.toca(tela.findViewById(R.id.EditText01));
		TimePickerDialog relogio = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime followed by the positive button fires the picker's callback as a user's
		// confirmation would.
		relogio.updateTime(h, m);
		relogio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private ShadowAlarmManager alarmes() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private ScheduledAlarm alarme() {
		ScheduledAlarm alarme = alarmes().peekNextScheduledAlarm();
		assertNotNull(alarme);
		return alarme;
	}

	/** The one alarm: daily, waking, at that time, sending the alarm broadcast. */
	private ScheduledAlarm alarmeDiarioAs(int h, int m) {
		// Exactly one scheduled alarm is allowed, so a duplicate from switching twice fails here.
		assertEquals(1, alarmes().getScheduledAlarms().size());
		ScheduledAlarm alarme = alarme();
		assertEquals(AlarmManager.RTC_WAKEUP, alarme.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarme.getIntervalMs());
		Calendar quando = Calendar.getInstance();
		quando.setTimeInMillis(alarme.getTriggerAtMs());
		assertEquals(h, quando.get(Calendar.HOUR_OF_DAY));
		assertEquals(m, quando.get(Calendar.MINUTE));
		// The alarm must carry the broadcast action its receiver listens for.
		assertEquals("com.bytefoundry.broadcast.ALARM", shadowOf(alarme.operation).getSavedIntent().getAction());
		return alarme;
	}

	private NotificationManager gerenciador() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private SharedPreferences preferencias() {
		return app.getSharedPreferences("config_validade", Context.MODE_PRIVATE);
	}

	private static String carimbo() {
		Date agora = new Date();
		// Same layout as the stored stamp: "Data: " + dd-MM-yyyy + "-" + h:mm - a, so hour 9 shows
		// without a leading zero.
		return "Data: " + new SimpleDateFormat("dd-MM-yyyy").format(agora) + "-" + new SimpleDateFormat("h:mm - a").format(agora);
	}

	private static void notificacao(TabelasDAO db, String data) {
		Notificacao n = new Notificacao();
		n.setID_NOTIFICACAO("0");
		// Each seeded row uses day "3", matching the products due in 3 days.
		n.setNOTIFICACAO_DIA("3");
		n.setNOTIFICACAO_DATA(data);
		db.inserirNotificao(n);
	}

	private static String texto(Activity tela, int id) {
		// Searching the decor view finds a text view anywhere in the window.
		return texto(tela.getWindow().getDecorView(), id);
	}

	private static String texto(View raiz, int id) {
		return ((TextView) raiz.findViewById(id)).getText().toString();
	}
}
