/*
 * Settings screen that schedules a daily repeating broadcast alarm at a chosen hour and minute,
 * with the entered day count carried as an extra. Turning the switch on saves the day count and a
 * counter to the "config_validade" preferences, calls createAlarm and locks both text fields.
 * Turning it off unlocks them and cancels the matching alarm. The time picker writes
 * pHour/pMinute, which createAlarm reads. onDestroy writes the switch state, field texts, enabled
 * flags and picked time back to the same preferences that onCreate reads on the next start.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TelaDeConfiguracoes extends Activity {

	private Switch mySwitch;
	private EditText dias;
	private EditText hora;
	private AlarmManager m_alarmMgr;
	/**
	 * Stays 0, the same request code createAlarm uses, so the PendingIntent built for cancel in
	 * the switch listener matches the one that was scheduled.
	 */
	private int m_alarmId;
	/**
	 * Used both to schedule and to cancel, and PendingIntent matching ignores extras, so the
	 * action is what links the two intents.
	 */
	private static final String ALARM_ACTION_NAME = "com.bytefoundry.broadcast.ALARM";
	private TextView switchStatus;
	private TextView txtHora;
	private SharedPreferences prefs;
	private boolean estadoSwitch;
	private int pHour;
	private int pMinute;
	private TimePicker timePicker1;
	static final int TIME_DIALOG_ID = 0;
	/**
	 * Stores the picked time, shows it in the hora field as HH:MM and then toasts that field's
	 * text, so updateDisplay must run before displayToast.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			pHour = hourOfDay;
			pMinute = minute;
			updateDisplay();
			displayToast();
		}
	};
	/**
	 * Static, so it keeps counting across instances of this screen in the same process; the prefix
	 * increment means the first activation stores 1 under "cancelNotification".
	 */
	static int idNotification = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tela_de_configuracoes);
		
		m_alarmId = 0;
		m_alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		prefs = getSharedPreferences("config_validade", MODE_PRIVATE);
		estadoSwitch = prefs.getBoolean("estado_switch", false);
		switchStatus = (TextView) findViewById(R.id.textView3);
		txtHora = (TextView) findViewById(R.id.txtHora);
		mySwitch = (Switch) findViewById(R.id.switch2);
		dias = (EditText) findViewById(R.id.editText1);
		hora = (EditText) findViewById(R.id.EditText01);
		
		txtHora.setText(getDataHora());//atualiza a data/hora
		dias.setText(prefs.getString("dias", "3"));
		// The default is the current time as "h:mm - a", a different format from the HH:MM that
		// updateDisplay writes.
		hora.setText(prefs.getString("horas", getHora()));
		// Restoring the enabled flags keeps the fields locked after a restart while monitoring is
		// on.
		dias.setEnabled(prefs.getBoolean("enable_dia", true));
		hora.setEnabled(prefs.getBoolean("enable_hora", true));
		// The state is restored before the listener is attached, so this does not fire
		// onCheckedChanged or schedule a second alarm.
		mySwitch.setChecked(estadoSwitch);
		mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				prefs = getSharedPreferences("config_validade", MODE_PRIVATE);

				if (isChecked) {

					// An empty day count falls back to "3", the same default onCreate uses, before
					// it is saved and passed to the alarm.
					if (dias.getText().toString().equals("")) {

						dias.setText("3");

						Toast.makeText(TelaDeConfiguracoes.this,"O Monitoramento foi ativado", Toast.LENGTH_LONG).show();

						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("dias", dias.getText().toString());
						editor.putInt("cancelNotification", ++idNotification);
						editor.commit();

						// createAlarm reads the dias text, so it runs after that text is final.
						createAlarm();

						dias.setEnabled(false);
						hora.setEnabled(false);
					} else {

						Toast.makeText(TelaDeConfiguracoes.this, "O Monitoramento foi ativado",Toast.LENGTH_SHORT).show();

						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("dias", dias.getText().toString());
						editor.putInt("cancelNotification", ++idNotification);
						editor.commit();
				

						createAlarm();
						
						dias.setEnabled(false);
						hora.setEnabled(false);
					}

				} else { // caso desmarque o switch

					dias.setEnabled(true);
					hora.setEnabled(true);
					// Rebuilds the PendingIntent with the same action and request code 0 that
					// createAlarm used, which is what lets AlarmManager find and cancel the
					// scheduled alarm.
					m_alarmMgr.cancel(PendingIntent.getBroadcast(TelaDeConfiguracoes.this, m_alarmId,
							new Intent(ALARM_ACTION_NAME), PendingIntent.FLAG_UPDATE_CURRENT));

					Toast.makeText(TelaDeConfiguracoes.this,"O Monitoramento foi desativado", Toast.LENGTH_SHORT).show();

				}

			}
		});
		
		//Timepicker
		final Calendar cal = Calendar.getInstance();
		// pHour/pMinute start at the saved "bootHora"/"bootMinuto", or at the current time when none
		// is saved yet.
		pHour = prefs.getInt("bootHora", cal.get(Calendar.HOUR_OF_DAY));
		pMinute = prefs.getInt("bootMinuto", cal.get(Calendar.MINUTE));
	}
	
	
	/**
	 * Schedules today at pHour:pMinute:00, repeating every day; FLAG_UPDATE_CURRENT replaces the
	 * "diass" extra of an existing matching PendingIntent. If the time has already passed today,
	 * for example 08:00 chosen at 10:00, the first alarm is delivered at once and then every 24
	 * hours.
	 */
	private void createAlarm() {

		Intent alarmIntent = new Intent(ALARM_ACTION_NAME);
		alarmIntent.putExtra("diass", dias.getText().toString());

		PendingIntent alarmPI = PendingIntent.getBroadcast(
									this, 0, alarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);

		
		
		
		/* definir o alarme com AlarmManager */
		final AlarmManager alarme = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, pHour);
		c.set(Calendar.MINUTE, pMinute);
		c.set(Calendar.SECOND, 0);

		
		alarme.setRepeating(AlarmManager.RTC_WAKEUP,
		c.getTimeInMillis(), AlarmManager.INTERVAL_DAY,alarmPI); //definir o alarme uma vez por dia sendo recorrente

	}
	
	/**
	 * Takes a View so it can serve as a click handler; the dialog for TIME_DIALOG_ID is built by
	 * onCreateDialog.
	 */
	public void chamaHora (View v){
		
		showDialog(TIME_DIALOG_ID);
	}
	
	private void updateDisplay(){
		// For example, pHour 9 and pMinute 5 give "09:05".
		hora.setText(new StringBuilder().append(pad(pHour)).append(":").append(pad(pMinute)));
		
	}
	
	/**
	 * Values below 10 get a leading zero, so 7 becomes "07" and 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
	
	private void displayToast() {
		Toast.makeText(this,
				new StringBuilder().append("Time choosen is ").append(hora.getText()),Toast.LENGTH_SHORT)
				.show();
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case TIME_DIALOG_ID:
			// The last argument false shows a 12-hour picker with AM/PM, while hourOfDay still
			// arrives as 0–23.
			dialog = new TimePickerDialog(this, mTimeSetListener, pHour, pMinute,false);
			
			break;
		}
		// Any id other than TIME_DIALOG_ID returns null.
		return dialog;
	}
	
	//função para retornar a data e hora atual
	public String getDataHora() {
		String formatoData = "dd/MM/yyyy";
		String formatoHora = "h:mm - a";
		Date data = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat(formatoData);
		String dat = sdf.format(data);
		sdf = new SimpleDateFormat(formatoHora);
		String hor = sdf.format(data);

		// Date and time come from the same Date instance, so they agree; the result is "Hoje é " +
		// dd/MM/yyyy + "- " + the time as h:mm - a.
		return "Hoje é " + dat + "- " + hor;

	}
	//função para retornar a hora atual
	public String getHora() {
		// Hour 1–12 without a leading zero, followed by the AM/PM marker.
		String formatoHora = "h:mm - a";
		Date data = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat(formatoHora);
		String hor = sdf.format(data);

		return hor;

	}
	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// State is saved only here, so the fields and picked time persist when the activity is
		// destroyed, not when it is merely paused.
		boolean monitoramento = mySwitch.isChecked();
		prefs=getSharedPreferences("config_validade",MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("estado_switch",monitoramento); 
		editor.putString("dias",dias.getText().toString());
		editor.putString("horas",hora.getText().toString());
		editor.putBoolean("enable_dia", dias.isEnabled());
		editor.putBoolean("enable_hora", hora.isEnabled());
		// Read back in onCreate as the starting pHour/pMinute.
		editor.putInt("bootHora", pHour);
		editor.putInt("bootMinuto", pMinute);
		
		editor.commit();
		
		
	}
	
	public void fecharTela(View view) {

		this.finish();
	}
}
