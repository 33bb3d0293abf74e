package br.com.valbeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a device's launcher does: resolves the manifest's
 * MAIN/LAUNCHER activity, brings it to resumed and prints the texts its window shows.
 * Run with: mvn test -Dtest=Iniciar
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

	@Test
	public void iniciar() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> tela = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(tela, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getTitle());
		imprime(activity.getWindow().getDecorView());
	}

	private static void imprime(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView texto = (TextView) view;
			CharSequence mostrado = texto.getText().length() > 0 ? texto.getText() : texto.getHint();
			if (mostrado != null && mostrado.length() > 0) {
				System.out.println(mostrado);
			}
		}
		if (view instanceof ListView) {
			// Every entry of a list, not only the rows that fit on the screen.
			ListAdapter itens = ((ListView) view).getAdapter();
			for (int i = 0; itens != null && i < itens.getCount(); i++) {
				imprime(itens.getView(i, null, (ViewGroup) view));
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup grupo = (ViewGroup) view;
			for (int i = 0; i < grupo.getChildCount(); i++) {
				imprime(grupo.getChildAt(i));
			}
		}
	}
}
