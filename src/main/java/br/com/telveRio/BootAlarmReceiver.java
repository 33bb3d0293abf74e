package br.com.telveRio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.Calendar;

// ----------------------------
//AQUI É INICIADO O ALARME APÓS REBOOT NO APARELHO
// ----------------------------
public class BootAlarmReceiver extends BroadcastReceiver {

    /**
     * Only receivers registered for this exact action string receive the broadcast.
     */
    private static final String ALARM_ACTION_NAME = "com.bytefoundry.broadcast.ALARM";

    /**
     * Runs after a reboot and resends the alarm broadcast. While monitoring is on, it also sets
     * again the daily alarm that the reboot erased, at the next saved "bootHora":"bootMinuto".
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // cria o intent para chamar o BroadcastReceiver
        Intent alarmIntent = new Intent(ALARM_ACTION_NAME);

        //envia o broadcast do alarme
        context.sendBroadcast(alarmIntent);
        
        Toast.makeText(context, "O Alarme foi iniciado", Toast.LENGTH_LONG).show();

        SharedPreferences prefs = context.getSharedPreferences("config_validade", Context.MODE_PRIVATE);
        if (prefs.getBoolean("estado_switch", true)) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, prefs.getInt("bootHora", 9));
            c.set(Calendar.MINUTE, prefs.getInt("bootMinuto", 0));
            c.set(Calendar.SECOND, 0);
            if (c.before(Calendar.getInstance())) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            PendingIntent alarmPI = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarme = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarme.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmPI);
        }

    }
}
