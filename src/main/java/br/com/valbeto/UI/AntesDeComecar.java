/*
 * Shows the activity_antes_de_comecar layout and does nothing else.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.os.Bundle;

public class AntesDeComecar extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antes_de_comecar);
	}
}
