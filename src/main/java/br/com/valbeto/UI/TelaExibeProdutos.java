/*
 * Lists every product returned by TabelasDAO.getTodosProdutos, following the same load pattern as
 * the store list. A BuscarProdutosTask runs on create and on each resume, and the activity keeps
 * the most recent task so onDestroy can cancel it while it runs. On the UI thread the task
 * replaces and closes the old cursor, shows the total and binds eight columns to the row layout.
 * Tapping a row opens AlteraProdutos with that row's values as extras.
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
import br.com.valbeto.Utils.OrientacaoUtils;

public class TelaExibeProdutos extends Activity {

	ListView listaDeProdutos;
	Cursor cursorProdutos;
	SimpleCursorAdapter adpterListaProdutos;
	private int _id;
	TabelasDAO db;
	TextView textoTotalProdutos;
	private long totalProdutos;
	/**
	 * Reassigned on every create and resume, so only the latest task can be cancelled in
	 * onDestroy.
	 */
	private BuscarProdutosTask buscarProdutosTask;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_tela_exibe_produtos);

		listaDeProdutos = (ListView) findViewById(R.id.listView1);
		
	
		buscarProdutosTask = new BuscarProdutosTask();
		buscarProdutosTask.execute();
		

		listaDeProdutos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
															public void onItemClick(AdapterView<?> listView,View view, int position,long id) {
																																
																	 Cursor cursor = (Cursor) listView.getItemAtPosition(position);
																	

																	Intent it = new Intent(TelaExibeProdutos.this,AlteraProdutos.class);

																	it.putExtra("_id", cursor.getInt(0));
																	it.putExtra("codigo_barras",cursor.getString(cursor.getColumnIndexOrThrow("codigo_barras")));
																	// The extra named "secao_id" carries the
																	// secao_numero column, and "loja_id" below carries
																	// loja_numero, while the list itself shows
																	// secao_nome and loja_nome.
																	it.putExtra("secao_id",cursor.getString(cursor.getColumnIndexOrThrow("secao_numero")));
																	it.putExtra("descricao",cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
																	it.putExtra("tipo",cursor.getString(cursor.getColumnIndexOrThrow("tipo")));
																	it.putExtra("loja_id",cursor.getString(cursor.getColumnIndexOrThrow("loja_numero")));
																	it.putExtra("qtde",cursor.getString(cursor.getColumnIndexOrThrow("qtde")));
																	// getColumnIndexOrThrow throws
																	// IllegalArgumentException if the query lacks one of
																	// these columns.
																	it.putExtra("validade",cursor.getString(cursor.getColumnIndexOrThrow("validade")));

																	startActivity(it);

																					}
															});

	}

	@Override
	protected void onResume() {
		super.onResume();
		buscarProdutosTask = new BuscarProdutosTask();
		buscarProdutosTask.execute();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(buscarProdutosTask != null){
			// Only a RUNNING task is cancelled; a PENDING or FINISHED one is left as it is.
			boolean processing = buscarProdutosTask.getStatus().equals(AsyncTask.Status.RUNNING);
			if(processing){
				// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
				// cursor swap and the DAO close in onPostExecute do not run.
				buscarProdutosTask.cancel(true);
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Shows _id, which this class never assigns, so the value is 0.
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
		 * Opened in doInBackground and closed in onPostExecute, after the adapter has been given
		 * the cursor.
		 */
		TabelasDAO db = new TabelasDAO(TelaExibeProdutos.this);
		private ProgressDialog progresso;

		protected void onPreExecute() {
			abrirProgress();
		};

		@Override
		protected Cursor doInBackground(Void... params) {
			db.open();
			return db.getTodosProdutos();
		}

		protected void onPostExecute(Cursor result) {
			super.onPostExecute(result);

			// The previous cursor is closed only after the new result has arrived, so the list
			// keeps its old data while loading.
			if (cursorProdutos != null) {
				cursorProdutos.close();
			}
			cursorProdutos = result;
			
			totalProdutos = cursorProdutos.getCount();

			textoTotalProdutos = (TextView) findViewById(R.id.txtTotalProdutos);
			textoTotalProdutos.setSelected(true);
			if (OrientacaoUtils.isVertical(TelaExibeProdutos.this)) {

				textoTotalProdutos.setText(" Quantidade Total de Produtos = "+ String.valueOf(totalProdutos));
			} else {

				textoTotalProdutos.setText(" Quantidade Total de Produtos = "+ String.valueOf(totalProdutos));
			}

			// Eight columns paired by position with eight view ids; both arrays must keep the same
			// length and order.
			String[] from = { "_id", "codigo_barras", "secao_nome", "descricao", "tipo", "loja_nome", "qtde", "validade" };
			
			// Flags 0 means the adapter does not requery on its own; each resume builds a new
			// adapter instead.
			adpterListaProdutos = new SimpleCursorAdapter(getBaseContext(),R.layout.list_item, cursorProdutos,from,new int[] { R.id.id, R.id.codigo, R.id.secao,R.id.desc, R.id.tipo,R.id.loja, R.id.qtde,R.id.data }, 0);
			
			listaDeProdutos.setAdapter(adpterListaProdutos);
			db.close();
		
			fecharProgress();

		}

		/**
		 * A failure to show the dialog is logged and leaves progresso null, so fecharProgress does
		 * nothing.
		 */
		public void abrirProgress() {
			try {
				progresso = ProgressDialog.show(TelaExibeProdutos.this, "Carregando", "Aguarde...");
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
