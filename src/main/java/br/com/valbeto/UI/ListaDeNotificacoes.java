/*
 * Shows the stored notifications in a list and reloads them from TabelasDAO every time the screen
 * resumes. onResume closes the previous cursor and queries all notifications. When none exist it
 * cancels system notification 1 and closes the screen; otherwise it binds the cursor to a
 * SimpleCursorAdapter and updates a count label. Tapping a row reads that row's columns and opens
 * ProdutosASeVencer with them as extras.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;

/*************************************************************
 * Classe que exibe as notificações em uma tabela de consulta
 *************************************************************/
public class ListaDeNotificacoes extends Activity {
	ListView listaDeProdutos;
	SimpleCursorAdapter adpterListaProdutos;
	Cursor cursorProdutos;
	TabelasDAO db;
	private long totalProdutos;
	TextView textoTotalProdutos;
	TextView totalNotificacoes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//tira a barra do titulo
		setContentView(R.layout.activity_lista_de_notificacoes);
	}
	@Override
	public void onResume(){
        super.onResume();
	    db = new TabelasDAO(this);//recebe o banco e tabela
	    db.open();
	    // The cursor field survives between resumes, so the old cursor is closed before it is
	    // replaced; this keeps only one open cursor per screen.
	    if (cursorProdutos != null) {
	    	cursorProdutos.close();
	    }
	    cursorProdutos = db.getTodasNotificacoes();
	    totalProdutos = cursorProdutos.getCount();
	    // finish() only schedules the close, so the rest of onResume still runs and still builds
	    // the list; with zero rows the toast below also shows.
	    if(totalProdutos<=0){
	    	NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    	nm.cancel(1);
	    	finish();
	    }
	    if(totalProdutos == 0){
	    	ToastManager.show(this, " Não há Notificações", Toast.LENGTH_SHORT);	    	
	    }
	    String[] from = new String[] {"_id", "data"};//colunas exibidas de cada notificacao
	    adpterListaProdutos =
	      new SimpleCursorAdapter (
	                                getBaseContext (),                 //contexto
	                                R.layout.list_item_notificacao,
	                                cursorProdutos,              //cursor com os registros
	                                from,
	                                new int [] {R.id.textViewData, R.id.textViewData},
	                                0
	       );

	    listaDeProdutos  = (ListView) findViewById(R.id.listViewNotificacao);
	    totalNotificacoes = (TextView) findViewById(R.id.txtTotalNotificacao);
        listaDeProdutos.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{2,0xFFFFF000,2}));
        listaDeProdutos.setDividerHeight(1);
	    listaDeProdutos.setAdapter(adpterListaProdutos);
	    
	    // Chooses plural only above one, so 2 shows "2 Notificações" while 0 and 1 use the
	    // singular word.
	    if(cursorProdutos.getCount()>1){
	    	totalNotificacoes.setText(cursorProdutos.getCount()+" Notificações");
	    }else{
	    	totalNotificacoes.setText(cursorProdutos.getCount()+" Notificação");
	    }
	    
	    listaDeProdutos.setOnItemClickListener(    //registrando um observador de toques na lista
	      new AdapterView.OnItemClickListener () {

	        public void onItemClick(                //toque item da lista
	                          AdapterView<?> listView,
	                          View view,
	                          int position,
	                          long id)
	        {
	          // With a cursor-backed adapter this returns the shared cursor moved to the tapped
	          // row, so all values are read here, before it moves again.
	          Cursor cursor = (Cursor) listView.getItemAtPosition(position);
	          Intent it = new Intent(ListaDeNotificacoes.this,ProdutosASeVencer.class);
	          // Column 0 is sent as "_id"; the other columns are looked up by name, and
	          // getColumnIndexOrThrow throws if the query did not return them.
	          it.putExtra("_id", cursor.getInt(0));
	          it.putExtra("id_notificacao", cursor.getString(cursor.getColumnIndexOrThrow("id_notificacao")));
	          // The extra key "di" differs from the column name "dia", so the receiving screen
	          // must read "di".
	          it.putExtra("di", cursor.getString(cursor.getColumnIndexOrThrow("dia")));
	          it.putExtra("data", cursor.getString(cursor.getColumnIndexOrThrow("data")));

	          startActivity(it);
	        }
	      });
	    db.close();
	}
	
	public void fecharTela(View view){               
        finish();		        
    }
}
