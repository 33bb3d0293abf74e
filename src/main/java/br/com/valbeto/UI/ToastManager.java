package br.com.valbeto.UI;

import android.content.Context;
import android.widget.Toast;

/**
 * Exibe as mensagens rápidas das telas.
 */
public class ToastManager {

	public static void show(Context context, String mensagem, int duracao) {
		Toast.makeText(context, mensagem, duracao).show();
	}
}
