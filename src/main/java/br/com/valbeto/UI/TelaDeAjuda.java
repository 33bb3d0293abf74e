package br.com.valbeto.UI;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Ajuda exibida na primeira vez que o aplicativo é aberto. Grava "flag" em "TelaInicial", e a tela
 * principal não a abre mais.
 */
public class TelaDeAjuda extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antes_de_comecar);

		SharedPreferences.Editor editor = getSharedPreferences("TelaInicial", MODE_PRIVATE).edit();
		editor.putBoolean("flag", true);
		editor.commit();
	}
}
