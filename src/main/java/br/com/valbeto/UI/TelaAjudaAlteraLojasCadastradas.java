/*
 * Help screen that only shows its layout for editing registered stores.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.os.Bundle;

public class TelaAjudaAlteraLojasCadastradas extends Activity{
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tela_ajuda_altera_lojas_cadastradas);
		
	}

}
