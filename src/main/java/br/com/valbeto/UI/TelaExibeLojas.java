/*
 * Lists every store returned by TabelasDAO.getTodasLojas. A BuscarProdutosTask loads the cursor in
 * the background on create and on each resume. On the UI thread it closes the previous cursor,
 * swaps in the new one, shows the total and binds the rows with a SimpleCursorAdapter. Tapping a
 * row copies its columns into extras and opens AlteraLojas. The context-menu handlers only show
 * toasts with the title or _id.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;

public class TelaExibeLojas extends Activity {

	ListView listaDeLojas;
	/**
	 * Held by the activity because the adapter reads from it; it is closed only when a newer load
	 * replaces it.
	 */
	Cursor cursorLojas;
	SimpleCursorAdapter adpterListaLojas;
	/**
	 * Never assigned until a row is tapped, so the toasts show 0 before the first tap.
	 */
	private int _id;
	TabelasDAO db;
	TextView textoTotalLojas;
	private long totalLojas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_tela_exibe_lojas);

		listaDeLojas = (ListView) findViewById(R.id.listView1);

		new BuscarProdutosTask().execute();

		listaDeLojas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
																			public void onItemClick(AdapterView<?> listView,View view, int position,long id) {
																			
																				// With a cursor adapter, getItemAtPosition returns
																				// the cursor already moved to the tapped row.
																				Cursor cursor = (Cursor) listView.getItemAtPosition(position);
																				_id = cursor.getInt(0);
																				Intent it = new Intent(TelaExibeLojas.this,AlteraLojas.class);

																				it.putExtra("_id", cursor.getInt(0));
																				// getColumnIndexOrThrow throws
																				// IllegalArgumentException if the query lacks the
																				// named column.
																				it.putExtra("loja_numero",cursor.getString(cursor.getColumnIndexOrThrow("loja_numero")));
																				it.putExtra("loja_nome",cursor.getString(cursor.getColumnIndexOrThrow("loja_nome")));
																				it.putExtra("endereco",cursor.getString(cursor.getColumnIndexOrThrow("endereco")));
																				it.putExtra("bairro",cursor.getString(cursor.getColumnIndexOrThrow("bairro")));
																				it.putExtra("cidade",cursor.getString(cursor.getColumnIndexOrThrow("cidade")));
																				it.putExtra("uf",cursor.getString(cursor.getColumnIndexOrThrow("uf")));
																				startActivity(it);

																			}
																		});

	}

	
	@Override
	protected void onResume() {
		super.onResume();
		new BuscarProdutosTask().execute();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		Toast.makeText(getApplicationContext(), "_id = " + _id,Toast.LENGTH_SHORT).show();

		// setar título para o menu pop-up
		menu.setHeaderTitle("Selecione");
		// setar ícone para menu pop-up
		menu.setHeaderIcon(R.drawable.ic_launcher);
		// adicionar opções para o menu pop-up
		menu.add("Alterar");
		menu.add("Excluir");
		menu.add("Cancelar");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		super.onContextItemSelected(item);

		if (item.getTitle() == "Alterar") {
			Toast.makeText(this, "Alterar", Toast.LENGTH_LONG).show();

		}

		if (item.getTitle() == "Excluir") {
			
			Toast.makeText(getApplicationContext(), "_id = "+_id,Toast.LENGTH_SHORT).show();
		}

		if (item.getTitle() == "Cancelar") {
			Toast.makeText(this, "Cancelar", Toast.LENGTH_LONG).show();
		}

		// Returns true for every item, marking the selection as handled.
		return true;
	}
	
	private class BuscarProdutosTask extends AsyncTask<Void, Integer, Cursor> {

		/**
		 * Each task has its own DAO: it is opened on the worker thread and closed in
		 * onPostExecute.
		 */
		TabelasDAO db = new TabelasDAO(TelaExibeLojas.this);
		private ProgressDialog progresso;

		protected void onPreExecute() {
			abrirProgress();
		};

		@Override
		protected Cursor doInBackground(Void... params) {
			db.open();
			return db.getTodasLojas();
		}

		protected void onPostExecute(Cursor result) {
			super.onPostExecute(result);

			// On the first load there is no previous cursor; later loads close the old one before
			// replacing it.
			if (cursorLojas != null) {
				cursorLojas.close();
			}
			cursorLojas = result;
			
			totalLojas = cursorLojas.getCount();

			textoTotalLojas = (TextView) findViewById(R.id.txtTotalLojas);
			textoTotalLojas.setSelected(true);

			textoTotalLojas.setText(" Quantidade Total de Lojas = "
					+ String.valueOf(totalLojas));
			
				textoTotalLojas.setSelected(true);
		

			// Paired by position with the view ids below: seven columns to seven views, so both
			// arrays must change together.
			String[] from = { "_id", "loja_numero", "loja_nome", "endereco", "bairro", "cidade", "uf" };
			
			// Flags 0 means the adapter does not requery on its own; fresh data comes only from
			// running the task again.
			adpterListaLojas = new SimpleCursorAdapter(getBaseContext(),R.layout.list_item_loja, cursorLojas,from,new int[] { R.id.id, R.id.numero, R.id.nome,R.id.endereco,R.id.bairro,R.id.cidade,R.id.uf }, 0);
			
			listaDeLojas.setAdapter(adpterListaLojas);

		
			// Only the DAO is closed here; the cursor stays open for the adapter.
			db.close();
			fecharProgress();

		}

		/**
		 * A failure to show the dialog is logged and leaves progresso null, and fecharProgress
		 * then skips the dismiss.
		 */
		public void abrirProgress() {
			try {
				progresso = ProgressDialog.show(TelaExibeLojas.this, "Carregando", "Aguarde...");
			} catch (Throwable e) {
				Log.e("controleValidade", e.getMessage(), e);
			}
		}

		public void fecharProgress() {
			try {
				if (progresso != null) {
					progresso.dismiss();
				}
			} catch (Throwable e) {
				Log.e("controleValidade", e.getMessage(), e);
			}

		}
	}
	
	
	public void fecharTela(View view) {

		this.finish();
		
	}
	
	
}
