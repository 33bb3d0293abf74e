package br.com.telveRio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

// ----------------------------
//AQUI É INICIADO O ALARME APÓS REBOOT NO APARELHO
// ----------------------------
public class BootAlarmReceiver extends BroadcastReceiver {

    /**
     * Only receivers registered for this exact action string receive the broadcast.
     */
    private static final String ALARM_ACTION_NAME = "com.bytefoundry.broadcast.ALARM";

    /**
     * Runs after a reboot and resends the alarm broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // cria o intent para chamar o BroadcastReceiver
        Intent alarmIntent = new Intent(ALARM_ACTION_NAME);

        //envia o broadcast do alarme
        context.sendBroadcast(alarmIntent);
        
        Toast.makeText(context, "O Alarme foi iniciado", Toast.LENGTH_LONG).show();

    }
}
