package br.com.telveRio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Notificacao;
import br.com.valbeto.UI.ListaDeNotificacoes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Runs on each alarm broadcast. While monitoring is on, it raises a status-bar notification and
 * records it only when some product expires exactly "dias" days from today.
 */
public class AlarmReceiver extends BroadcastReceiver {

	// ----------------------------
	// VARIÁVEIS DEFINIDAS
	// ----------------------------

	static int cont=0;
	private int pHour;
	private int pMinute;
	private SharedPreferences prefs;
	int id = 0;
	int contador = 0;

	// ----------------------------

	// ----------------------------
	// AÇÃO QUANDO O ALARME CHAMA NOTIFICAÇÃO
	// ----------------------------
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {

		// ----------------------------
		// VARIÁVEIS DE NOTIFICAÇÃO
		// ----------------------------
		String texto = "Aviso! Controle de Validade";
		CharSequence titulo = "Lista de Produtos";
		CharSequence mensagem = "Clique aqui para ver a lista";
		// ----------------------------

		TabelasDAO db = new TabelasDAO(context);
		db.open();

		// ----------------------------
		// BUSCA DADOS SALVOS NAS CONFIGURAÇÕES
		prefs = context.getSharedPreferences("config_validade",
				Context.MODE_PRIVATE);
		// Com o monitoramento desligado nas configurações, não avisa nem registra nada
		if (!prefs.getBoolean("estado_switch", true)) {
			db.close();
			return;
		}
		// ----------------------------

		Notificacao n = new Notificacao();

		// ----------------------------
		// VERIFICA SE EXISTEM PRODUTOS QUE VENCEM DENTRO DO PERÍODO
		// CONFIGURADO EM DIAS
		// ----------------------------

		int dia = Integer.parseInt(prefs.getString("dias", "3"));

		// "dias" is read from a string preference that defaults to "3". Non-numeric text makes
		// parseInt throw before the query runs.
		List<String> valuesNotification = db.getAvisosDeVencimento(dia);

		// Only the count is used; the product texts in the list are not shown in the notification.
		if (valuesNotification.size() > 0) {

			// ----------------------------
			// CRIA A NOTIFICAÇÃO
			// ----------------------------
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification notif = new Notification(
					android.R.drawable.stat_notify_chat, texto,
					System.currentTimeMillis());

			notif.defaults |= Notification.DEFAULT_SOUND;
			// FLAG_NO_CLEAR keeps the notification through "clear all", so it stays until it is
			// cancelled in code or replaced.
			notif.flags |= Notification.FLAG_NO_CLEAR;

			Intent it = new Intent(context, ListaDeNotificacoes.class);
			it.putExtra("dias", dia);
			// The extra is named "cancelaNotification" and the preference "cancelNotification";
			// the list screen must read the extra's name.
			it.putExtra("cancelaNotification", prefs.getInt("cancelNotification", 3));
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and overwrites
			// its extras on every alarm.
			PendingIntent p = PendingIntent.getActivity(context, 0, it,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notif.setLatestEventInfo(context, titulo, mensagem, p);
			// ----------------------------

			// ----------------------------
			// CRIA VIBRAÇÃO
			// ---------------------------
			long[] v = { 100, 250, 100, 500 };
			notif.vibrate = v;
			// ----------------------------

			// ----------------------------
			// BUSCA DA DATA ATUAL PARA SALVAR AS OCORRENCIAS
			// ---------------------------
			String dataPadrao = "dd-MM-yyyy";
			// Example: 21:05 formats as "9:05 - PM", with the AM/PM text taken from the default
			// locale.
			String dataNotificacao = "h:mm - a";

			Date data = new Date();

			SimpleDateFormat sdfData = new SimpleDateFormat(dataPadrao);
			String data1 = sdfData.format(data);

			SimpleDateFormat sdfHora = new SimpleDateFormat(dataNotificacao);
			String hora1 = sdfHora.format(data);
			// ---------------------------

			// ----------------------------
			// INCREMENTA O CONTADOR USADO COMO ID DA NOTIFICACAO NO DATABASE

			contador = cont++;
			// ---------------------------

			// ----------------------------
			// SALVANDO NOTIFICAO NO DATABASE
			// ---------------------------

			n.setID_NOTIFICACAO(String.valueOf(contador));
			// ID_NOTIFICACAO gets cont's value before the increment, so the first alarm saves "0".
			// cont is static and starts at 0 again in each new process.
			n.setNOTIFICACAO_DIA(String.valueOf(dia));
			n.setNOTIFICACAO_DATA("Data: " + data1 + "-" + hora1);
			db.inserirNotificao(n);

			// The id is fixed at 1, so each alarm replaces the previous notification instead of
			// adding another.
			nm.notify(1, notif);

		} else {
			Toast.makeText(context, "Não há produtos se vencendo nesta data", Toast.LENGTH_SHORT).show();
		}
		db.close();

	}

}
