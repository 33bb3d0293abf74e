/*
 * Robolectric tests for the main form's first launch and for the day difference between stored
 * dates. The first test builds the launcher activity twice, and the first-run help must start only
 * on the first build.
 */
package br.com.valbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import br.com.valbeto.MenuLateral.ItemListView;
import br.com.valbeto.UI.Datas;
import br.com.valbeto.UI.MainActivityPrincipal;
import br.com.valbeto.UI.R;
import br.com.valbeto.UI.TelaDeAjuda;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	/** J1: the launcher screen resumes with the form and the side menu; the first-run help shows once. */
	@Test
	public void primeiraAberturaMostraFormularioMenuEAjudaUmaVez() {
		// setup drives create, start and resume, so the form and menu views are attached before
		// they are read.
		ActivityController<MainActivityPrincipal> primeira = Robolectric.buildActivity(MainActivityPrincipal.class).setup();
		MainActivityPrincipal principal = primeira.get();
		assertTrue(principal.findViewById(R.id.edtCodigoBarras).isShown());
		ListView menu = (ListView) principal.findViewById(R.id.left_pane);
		assertEquals(14, menu.getAdapter().getCount());
		assertEquals("1. Cadastro de Loja", ((ItemListView) menu.getAdapter().getItem(0)).getTexto());
		assertEquals("14. Sair", ((ItemListView) menu.getAdapter().getItem(13)).getTexto());

		// On first launch the form starts TelaDeAjuda; its text is read with the helper from
		// BackupAjudaTest.
		TelaDeAjuda ajuda = Apoio.proxima(principal);
		assertTrue(ajuda instanceof TelaDeAjuda);
		assertTrue(BackupAjudaTest.textoDaAjuda(ajuda).contains("Comece nesta ordem"));
		// The "flag" entry in the "TelaInicial" preferences is set by that first launch, and it is
		// what leaves the second build with no started activity.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("TelaInicial", 0).getBoolean("flag", false));

		MainActivityPrincipal segunda = Robolectric.buildActivity(MainActivityPrincipal.class).setup().get();
		assertNull(shadowOf(segunda).getNextStartedActivity());
	}

	/** Whole days between stored dates, which have no zero padding and a trailing space. */
	@Test
	public void diferencaEmDiasEntreDatasGravadas() {
		Datas datas = new Datas();
		// Result is second date minus first, in days. 31-01 to 1-2 crosses a month for 1, and
		// 31-12-2024 to 2-1-2025 crosses a year for 2. 01-03-2024 back to 1-3-2023 gives -366
		// because 29 February 2024 lies in between.
		assertEquals(0, datas.calculaDiferencaEntreDatas("07-01-2025", "7-1-2025 "));
		assertEquals(1, datas.calculaDiferencaEntreDatas("07-01-2025", "8-1-2025 "));
		assertEquals(-1, datas.calculaDiferencaEntreDatas("07-01-2025", "6-1-2025 "));
		assertEquals(1, datas.calculaDiferencaEntreDatas("31-01-2025", "1-2-2025 "));
		assertEquals(2, datas.calculaDiferencaEntreDatas("31-12-2024", "2-1-2025 "));
		assertEquals(-366, datas.calculaDiferencaEntreDatas("01-03-2024", "1-3-2023 "));
	}
}
