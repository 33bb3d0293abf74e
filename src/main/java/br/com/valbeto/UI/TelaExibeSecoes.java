/*
 * Lists the stored sections and opens AlteraSecoes to edit the one the user taps.
 * BuscarProdutosTask does the loading and is started from both onCreate and onResume, so the list
 * refreshes after returning from an edit. The task shows a progress dialog and fetches a cursor
 * from TabelasDAO on a background thread. Back on the UI thread it swaps that cursor into
 * cursorSecoes, shows the count and binds a SimpleCursorAdapter. Taps read the selected row
 * straight from the cursor and pass its id, number and name as extras. The context menu handlers
 * only show toasts, using the _id saved by the last tap.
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

public class TelaExibeSecoes extends Activity{

	SimpleCursorAdapter adpterListaProdutos;
	Cursor cursorSecoes ;
	ListView listaDeProdutos;
	TextView textoTotalProdutos;
	TabelasDAO database;
	/**
	 * Holds the id of the last tapped row; the context menu toasts display it.
	 */
	private int _id;
	private long totalProdutos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tela_exibe_secoes);
		
		listaDeProdutos = (ListView)findViewById(R.id.listViewSecoes);
		
		new BuscarProdutosTask().execute();
		//metodo onclick do listview...
		listaDeProdutos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
				// With a cursor adapter, the item is the shared cursor already moved to the tapped
				// row, so it must be read before anything moves it.
				Cursor cursor = (Cursor)listView.getItemAtPosition(position);
				
				_id = cursor.getInt(0);  
				
				Intent it = new Intent(TelaExibeSecoes.this,AlteraSecoes.class);
				it.putExtra("_id",cursor.getInt(0));
				it.putExtra("secao_numero", cursor.getString(cursor.getColumnIndexOrThrow("secao_numero")));
				it.putExtra("secao_nome", cursor.getString(cursor.getColumnIndexOrThrow("secao_nome")));
				startActivity(it);
			}
		 });
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// On first launch onCreate and onResume both start a task, so the query runs twice and the
		// second result replaces the first.
		new BuscarProdutosTask().execute();
	}
		private class BuscarProdutosTask extends AsyncTask<Void, Integer, Cursor>{
		
		Cursor copiaCursor;
		private ProgressDialog progresso;
		
		/**
		 * Each task builds its own DAO, opened in doInBackground and closed in onPostExecute.
		 */
		TabelasDAO db = new TabelasDAO(TelaExibeSecoes.this);
		

			@Override
			protected void onPreExecute(){
				abrirProgress();
			}
		
			@Override
			protected Cursor doInBackground(Void... params) {
				db.open();
				return db.getTodasSecoes();
			}
		
			@Override
			protected void onPostExecute(Cursor result) {
				super.onPostExecute(result);
				
				// The previous cursor is closed before the new one replaces it, so repeated
				// reloads don't leave earlier cursors open.
				if (cursorSecoes != null) {
					cursorSecoes.close();
				}
				cursorSecoes = result;
				totalProdutos = cursorSecoes.getCount();
				
				textoTotalProdutos = (TextView)findViewById(R.id.txtTotalSecoes);
				textoTotalProdutos.setSelected(true);
				
				// Both orientations currently show the same text.
				if (OrientacaoUtils.isVertical(TelaExibeSecoes.this)) { // orientação na vertical
					textoTotalProdutos.setText(" Quantidade Total de Seções = "+String.valueOf(totalProdutos));
				}else { // orientação na horizontal
					textoTotalProdutos.setText(" Quantidade Total de Seções = "+String.valueOf(totalProdutos));
				}
				
				String[] from = { "_id", "secao_numero", "secao_nome" };
				
				int[] to = new int[] { R.id.IdSecao, R.id.NumeroSecao,
						R.id.NomeSecao };

				// The names in from must match the cursor's columns, and a CursorAdapter needs a
				// column called "_id". Flag 0 leaves the adapter without automatic requerying.
				adpterListaProdutos = new SimpleCursorAdapter(getBaseContext(),
						R.layout.row_secao, cursorSecoes, from,to,0);

				listaDeProdutos = (ListView) findViewById(R.id.listViewSecoes);
				
				listaDeProdutos.setAdapter(adpterListaProdutos);
				// Closing the DAO here comes after the cursor is handed to the adapter, which
				// keeps reading rows from it.
				db.close();
				
				fecharProgress();
				
			}
			
			/**
			 * Any Throwable from showing the dialog is logged instead of being allowed to crash
			 * the load.
			 */
			public void abrirProgress(){
				try{
					progresso = ProgressDialog.show(TelaExibeSecoes.this, "Carregando", "Aguarde...");
				}catch (Throwable e) {
					Log.e("controleValidade", e.getMessage(), e);
				}
			}
			public void fecharProgress(){
				try {
					if(progresso != null){
						progresso.dismiss();						
					}
				}catch (Throwable e) {
					Log.e("controleValidade", e.getMessage(), e);
				}
			}
		}

		
		/**
		 * Builds a three-item menu whose titles onContextItemSelected later checks.
		 */
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo) {
			super.onCreateContextMenu(menu, v, menuInfo);
			Toast.makeText(getApplicationContext(), "_id = "+_id, Toast.LENGTH_SHORT).show();
			  menu.setHeaderTitle("Selecione");
			  menu.setHeaderIcon(R.drawable.ic_launcher);
			  menu.add("Alterar");
			  menu.add("Excluir");
			  menu.add("Cancelar");
			
		}

		
		@Override
		public boolean onContextItemSelected(MenuItem item) {
			// Returns true for every item, which marks the selection as handled.
			super.onContextItemSelected(item);
			
			if(item.getTitle()=="Alterar"){Toast.makeText(this, "Alterar",Toast.LENGTH_LONG).show();}
			
			if(item.getTitle()=="Excluir"){Toast.makeText(getApplicationContext(), "_id = "+_id, Toast.LENGTH_SHORT).show();}
			
			if(item.getTitle()=="Cancelar"){Toast.makeText(this, "Cancelar",Toast.LENGTH_LONG).show();}
			
			return true;
		}

		
		public void fecharTela(View v){
			finish();
		}
	
	

}
