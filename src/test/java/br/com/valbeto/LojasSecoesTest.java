/*
 * Robolectric tests for registering, listing, editing and deleting stores and sections through the
 * main form's side menu. Before each test the shared state is prepared, the main form is opened
 * and a DAO is taken; tests seed rows through Apoio and read them back through TabelasDAO cursors.
 * Each menu click leads to a screen picked up with Apoio.proxima, and the edit screens are reached
 * by clicking a row in the list screens. Deletion is checked both when a product still points at
 * the row and when nothing does.
 */
package br.com.valbeto;

import static br.com.valbeto.Apoio.clica;
import static br.com.valbeto.Apoio.escreve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.UI.AlteraLojas;
import br.com.valbeto.UI.AlteraSecoes;
import br.com.valbeto.UI.MainActivityPrincipal;
import br.com.valbeto.UI.R;
import br.com.valbeto.UI.TelaDeCadastroLoja;
import br.com.valbeto.UI.TelaDeCadastroSecao;
import br.com.valbeto.UI.TelaExibeLojas;
import br.com.valbeto.UI.TelaExibeSecoes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LojasSecoesTest {

	private MainActivityPrincipal principal;
	private TabelasDAO db;

	@Before
	public void abre() {
		Apoio.prepara();
		principal = Apoio.abrePrincipal();
		db = Apoio.banco();
	}

	private static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	/**
	 * Fills the six store fields in screen order; only the number varies, so a repeated number is
	 * the only difference between attempts.
	 */
	private void preencheLoja(TelaDeCadastroLoja tela, String numero) {
		int[] campos = { R.id.edtNumeroLoja, R.id.edtNomeLoja, R.id.edtEndereco, R.id.edtCidade, R.id.edtBairro, R.id.edtUF };
		String[] valores = { numero, "Loja Centro", "Rua A, 10", "Recife", "Boa Vista", "PE" };
		for (int i = 0; i < campos.length; i++) {
			escreve(tela, campos[i], valores[i]);
		}
	}

	/** J2: "1. Cadastro de Loja" stores a store; an empty field or a stored number stores none. */
	@Test
	public void cadastraLoja() {
		// Menu index 0 is "1. Cadastro de Loja"; the menu's indexes are one less than the numbers
		// in its labels.
		Apoio.clicaMenu(principal, 0);
		TelaDeCadastroLoja tela = Apoio.proxima(principal);
		preencheLoja(tela, "1");
		clica(tela, "Salvar");
		Cursor lojas = db.getTodasLojas();
		assertTrue(lojas.moveToFirst());
		// Columns 1 to 6 are read by position and joined with "|", in the order the form fills
		// them.
		assertEquals("1|Loja Centro|Rua A, 10|Recife|Boa Vista|PE", lojas.getString(1) + "|" + lojas.getString(2) + "|"
				+ lojas.getString(3) + "|" + lojas.getString(4) + "|" + lojas.getString(5) + "|" + lojas.getString(6));
		assertEquals("", texto(tela, R.id.edtNomeLoja));
		assertEquals("Cadastro realizado com sucesso.", ShadowToast.getTextOfLatestToast());

		preencheLoja(tela, "2");
		// Blanking only the district is enough to get the fill-all-fields alert.
		escreve(tela, R.id.edtBairro, "");
		clica(tela, "Salvar");
		assertEquals("Por favor, \nPreencha todos os campos!", Apoio.mensagem(Apoio.ultimoAlerta()));

		// Number "1" again is refused, and the count of 1 also shows that the blank-district
		// attempt stored nothing.
		preencheLoja(tela, "1");
		clica(tela, "Salvar");
		assertEquals("Loja já cadastrada!", Apoio.mensagem(Apoio.ultimoAlerta()));
		assertEquals(1, db.getTodasLojas().getCount());
	}

	/** J3: "2. Cadastro de Seção" and its refusals. */
	@Test
	public void cadastraSecao() {
		Apoio.clicaMenu(principal, 1);
		TelaDeCadastroSecao tela = Apoio.proxima(principal);
		escreve(tela, R.id.edtNumeroSecao, "12");
		escreve(tela, R.id.edtNomeSecao, "Laticínios");
		clica(tela, "Salvar");
		assertEquals("Cadastro realizado com sucesso.", ShadowToast.getTextOfLatestToast());
		assertEquals("", texto(tela, R.id.edtNumeroSecao));

		// The fields were cleared by the successful save, so saving again hits the empty-field
		// alert.
		clica(tela, "Salvar");
		assertEquals("Por favor, \nPreencha todos os campos!", Apoio.mensagem(Apoio.ultimoAlerta()));
		// "07" is refused for its leading zero with a toast rather than an alert.
		escreve(tela, R.id.edtNumeroSecao, "07");
		escreve(tela, R.id.edtNomeSecao, "Frios");
		clica(tela, "Salvar");
		assertEquals("Não pode iniciar com zero", ShadowToast.getTextOfLatestToast());
		// "12" with the name Frios is refused as a duplicate, because the number alone decides.
		escreve(tela, R.id.edtNumeroSecao, "12");
		clica(tela, "Salvar");
		assertEquals("Seção já cadastrada!", Apoio.mensagem(Apoio.ultimoAlerta()));

		Cursor secoes = db.getTodasSecoes();
		assertEquals(1, secoes.getCount());
		secoes.moveToFirst();
		assertEquals("12 Laticínios", secoes.getString(1) + " " + secoes.getString(2));
	}

	/** J4 and J5: "3. Exibir Lojas Cadastradas", then a row's edit and delete. */
	@Test
	public void exibeAlteraEExcluiLojas() {
		// With no stores the menu shows a toast and starts no screen.
		Apoio.clicaMenu(principal, 2);
		assertEquals(" Não há Lojas Cadastradas", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(principal).getNextStartedActivity());

		Apoio.loja(db, "1", "Loja Centro");
		long outra = Apoio.loja(db, "2", "Loja Norte");
		Apoio.clicaMenu(principal, 2);
		TelaExibeLojas lista = Apoio.proxima(principal);
		assertEquals(" Quantidade Total de Lojas = 2", texto(lista, R.id.txtTotalLojas));
		ListView linhas = (ListView) lista.findViewById(R.id.listView1);
		// Row 1 is the second store seeded, since the list keeps insertion order.
		TextView nome = (TextView) linhas.getAdapter().getView(1, null, linhas).findViewById(R.id.nome);
		assertEquals("Loja Norte", nome.getText().toString());

		Apoio.clicaLinha(lista, R.id.listView1, 0);
		AlteraLojas altera = Apoio.proxima(lista);
		assertEquals("Loja Centro", texto(altera, R.id.edNomeLoja));
		// The district shown is the one Apoio.loja stored, not part of the store's name.
		assertEquals("Centro", texto(altera, R.id.edBairro));
		escreve(altera, R.id.edNomeLoja, "Loja Sul");
		clica(altera, "Salvar");
		assertEquals("Dados alterados com sucesso.", ShadowToast.getTextOfLatestToast());
		// Only the store numbered "1" is renamed; store "2" keeps its name.
		Cursor nomes = db.getLojaNome("1");
		nomes.moveToFirst();
		assertEquals("Loja Sul", nomes.getString(0));
		nomes = db.getLojaNome("2");
		nomes.moveToFirst();
		assertEquals("Loja Norte", nomes.getString(0));

		// A store that a product points at stays; the other one goes after "Sim".
		long secao = Apoio.secao(db, "12", "Laticínios");
		Apoio.produto(db, secao, outra, "Leite", Apoio.daqui(10));
		Apoio.clicaLinha(lista, R.id.listView1, 1);
		altera = Apoio.proxima(lista);
		// Store "2" now has a product, so deletion is refused with a toast and no row is removed.
		clica(altera, "Excluir");
		assertEquals("Essa loja não pode ser excluída porque há produtos associados a ela.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, db.getTodasLojas().getCount());

		// Row 0 (store "1") has no product, so a confirmation appears; "Sim" deletes it and closes
		// the edit screen.
		Apoio.clicaLinha(lista, R.id.listView1, 0);
		altera = Apoio.proxima(lista);
		clica(altera, "Excluir");
		assertEquals("Deseja confirmar a exclusão?", Apoio.mensagem(Apoio.ultimoAlerta()));
		Apoio.sim();
		assertTrue(altera.isFinishing());
		assertEquals(1, db.getTodasLojas().getCount());
	}

	/** J6 and J7: "4. Exibir Seções Cadastradas", then a row's edit and delete. */
	@Test
	public void exibeAlteraEExcluiSecoes() {
		Apoio.clicaMenu(principal, 3);
		assertEquals(" Não há Seções Cadastradas", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(principal).getNextStartedActivity());

		long laticinios = Apoio.secao(db, "12", "Laticínios");
		Apoio.secao(db, "13", "Frios");
		Apoio.clicaMenu(principal, 3);
		TelaExibeSecoes lista = Apoio.proxima(principal);
		assertEquals(" Quantidade Total de Seções = 2", texto(lista, R.id.txtTotalSecoes));

		Apoio.clicaLinha(lista, R.id.listViewSecoes, 0);
		AlteraSecoes altera = Apoio.proxima(lista);
		assertEquals("12", texto(altera, R.id.edNumeroSecao));
		assertEquals("Laticínios", texto(altera, R.id.edNomeSecao));
		// Changing the number to one another section has is refused as a duplicate.
		escreve(altera, R.id.edNumeroSecao, "13");
		clica(altera, "Salvar");
		assertEquals("Seção já cadastrada!", Apoio.mensagem(Apoio.ultimoAlerta()));
		escreve(altera, R.id.edNumeroSecao, "012");
		clica(altera, "Salvar");
		assertEquals("Não pode iniciar com zero", ShadowToast.getTextOfLatestToast());
		// Keeping the section's own number is accepted, so the duplicate check does not count the
		// row being edited.
		escreve(altera, R.id.edNumeroSecao, "12");
		escreve(altera, R.id.edNomeSecao, "Laticínios e Ovos");
		clica(altera, "Salvar");
		assertEquals("Dados alterados com sucesso.", ShadowToast.getTextOfLatestToast());
		Cursor nome = db.getSecaoNome("12");
		nome.moveToFirst();
		assertEquals("Laticínios e Ovos", nome.getString(0));
		// With no row to update the save says it failed, and saving again still answers.
		AlteraSecoes semId = Robolectric.buildActivity(AlteraSecoes.class, new Intent(principal, AlteraSecoes.class)
				.putExtra("secao_numero", "12").putExtra("secao_nome", "Laticínios")).setup().get();
		// Both saves must raise a toast, which shows the screen still answers after a failed
		// update.
		int avisos = ShadowToast.shownToastCount();
		clica(semId, "Salvar");
		clica(semId, "Salvar");
		assertEquals(avisos + 2, ShadowToast.shownToastCount());
		assertEquals("Atualização falhou.0", ShadowToast.getTextOfLatestToast());

		long loja = Apoio.loja(db, "1", "Loja Centro");
		// A product on Laticínios blocks its deletion.
		Apoio.produto(db, laticinios, loja, "Leite", Apoio.daqui(10));
		Apoio.clicaLinha(lista, R.id.listViewSecoes, 0);
		altera = Apoio.proxima(lista);
		clica(altera, "Excluir");
		assertEquals("Essa seção não pode ser excluída porque há produtos associados a ela.", ShadowToast.getTextOfLatestToast());

		// Row 1 (Frios) has no product, so "Sim" deletes it and leaves one section.
		Apoio.clicaLinha(lista, R.id.listViewSecoes, 1);
		altera = Apoio.proxima(lista);
		clica(altera, "Excluir");
		Apoio.sim();
		assertEquals(1, db.getTodasSecoes().getCount());
	}
}
