/*
 * Lets the user pick a store, a section and an expiry date, finds the matching products, lists
 * them with a count, and can export the same result to a text file on external storage. The two
 * spinners are filled in onCreate from name sets that are sorted first. Touching the date field
 * opens the date picker, and its callback writes the date text. Clicking the query button starts
 * BuscarProdutosTask, which runs the query off the UI thread, rebinds the list and turns the
 * export button on only when rows came back. The export runs the query again from the current
 * inputs rather than reading the list.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ConsultaProdutosPorValidadeLojaSecao extends Activity{
	Spinner spinner_loja, spinner_secao;
	EditText validade;
	Button consultar, gerarTXT;
	
	ListView listaDeProdutos;
	TextView textoTotalProdutos;
	/**
	 * Row count of the latest query; onPostExecute uses it to decide whether export is enabled.
	 */
	long totalProdutos;
	SimpleCursorAdapter adpterListaProdutos;
	
	ArrayAdapter<String> adapterLoja,adapterSecao;
	private TabelasDAO database;
	
	/**
	 * Start as today's date and then hold the last picked date; mes is zero-based like
	 * Calendar.MONTH, so updateDisplay adds 1.
	 */
	private int dia, mes, ano;
	/**
	 * Cursor behind the list; the task closes the previous one before storing a new one, so at
	 * most one task cursor stays open here.
	 */
	Cursor cursorProdutos;
	int contadorProdutos;
	private Calendar calendario;
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_consulta_produtos_por_validade_loja_secao);
		
		spinner_loja = (Spinner)findViewById(R.id.spinnerConsultaTodasLojas);
		spinner_secao = (Spinner)findViewById(R.id.spinnerConsultaTodasSecoes);
		validade = (EditText)findViewById(R.id.edtValidade);
		consultar = (Button)findViewById(R.id.ConsultarValidadeLojaSecao);
		gerarTXT = (Button)findViewById(R.id.gerarTXT);
		//Obtem data atual 
		calendario = Calendar.getInstance();
		dia = calendario.get(Calendar.DAY_OF_MONTH);
		mes = calendario.get(Calendar.MONTH);
		ano = calendario.get(Calendar.YEAR);
		// Preenchendo Campo Loja e Seção
		loadSpinnerLoja();
		loadSpinnerSecao();
		
		//Chamando o calendário qnd for pressionado o campo Validade 
		validade.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(DATE_DIALOG_ID);
				// Returning false leaves the touch unconsumed, so the EditText still gets its
				// normal handling after the dialog is requested.
				return false;
			}
		});
	}
			
	// Ao escolher a data, habilita o botão consultar se Loja e Seção estiverem preenchidos.
	private DatePickerDialog.OnDateSetListener mDateSetListener=new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					ano = year;
			        mes = monthOfYear;
			        dia = dayOfMonth;
					updateDisplay();
					// After updateDisplay the field is never empty, so in practice this checks
					// that both spinners have a selection; getSelectedItem returns null when a
					// spinner's adapter is empty.
					if((spinner_loja.getSelectedItem()!= null) && spinner_secao.getSelectedItem()!= null && validade.length() > 0 ){
						consultar.setEnabled(true);
					}
					
				}
			};
	// Exibindo o Calendário.
			@Override
			protected Dialog onCreateDialog(int id) {
				switch (id) {
					case DATE_DIALOG_ID:
						// The picker opens on the date held in ano, mes and dia, and reports back
						// through mDateSetListener.
						return new DatePickerDialog(this, mDateSetListener, ano,mes, dia);			
			        }
					// Any id other than DATE_DIALOG_ID yields no dialog.
					return null;
			}
	
	/**
	 * Atualizando a data e informando qual a data selecionada.
	 */
	private void updateDisplay() {
		// The text is not zero-padded and ends in a space, e.g. dia 5, mes 2 gives "5-3-<ano> ".
		// This exact string is passed as the date filter to the DAO.
		validade.setText(new StringBuilder()
        .append(dia).append("-")
        .append(mes + 1).append("-")
        .append(ano).append(" "));
		
	}
	// Exibindo os Produtos ao clicar no botão consultar.
	public void consultarArquivo(View view){
		// A fresh task is needed on each click, because an AsyncTask instance can run only once.
		new BuscarProdutosTask().execute();
	}
	
	public void gerarTXT(View view){
		// The export runs on the UI thread, so the query and the file write block the screen until
		// they finish.
		SalvarArquivoTXT();
	}
	// listando os Produtos
	public void exibeProutosData(){
		// Does the same query and binding as BuscarProdutosTask, but on the calling thread. Its
		// locals shadow the fields except totalProdutos, so the field cursorProdutos is not
		// replaced here.
		TabelasDAO db = new TabelasDAO(this);
		db.open();
		Cursor cursorProdutos = db.getTodosProdutosPorDataLojaSecao(
				validade.getText().toString(), spinner_loja.getSelectedItem().toString(), 
				spinner_secao.getSelectedItem().toString());
		totalProdutos = cursorProdutos.getCount();
		
		TextView textoTotalProdutos = (TextView)findViewById(R.id.ConsultaQtdeTotalProdutos);
		textoTotalProdutos.setSelected(true);
		textoTotalProdutos.setText(" Quantidade Total de Produtos = "+ String.valueOf(totalProdutos));

		// The column names map in order onto the eight view ids below. SimpleCursorAdapter needs
		// the cursor to have an "_id" column.
		String[] from = new String[]{"_id","codigo_barras","secao_nome", "descricao","tipo","loja_nome","qtde","validade"};
		SimpleCursorAdapter adpterListaProdutos = new SimpleCursorAdapter(getBaseContext(), R.layout.list_item,cursorProdutos, from, new int[]{R.id.id,R.id.codigo,R.id.secao,R.id.desc,R.id.tipo,R.id.loja,R.id.qtde,R.id.data},0);

		ListView listaDeProdutos = (ListView) findViewById(R.id.listViewTodosProdutosData);
		listaDeProdutos.setAdapter(adpterListaProdutos);
		
		db.close();
	}
	//Salvar um .txt
	@SuppressWarnings({ "resource" })
	private void SalvarArquivoTXT(){
		// controles
		TabelasDAO db = new TabelasDAO(this);
		// Both the query and the file write sit in the outer try, so a null spinner selection or a
		// write error ends in a toast and db.close() still runs.
		db.open();
		
		try{
		// obtem produtos
		Cursor c = db.getTodosProdutosPorDataLojaSecao(validade.getText().toString(), 
		spinner_loja.getSelectedItem().toString(), spinner_secao.getSelectedItem().toString());
		// The count is read before iterating and is printed in the header.
		int qtdeProdutos = c.getCount();
		
		// texto
		String dados_string = "";
		
		// Each row becomes eight labelled CRLF-terminated lines and then a dashed separator.
		while (c.moveToNext()) {
			// Unlike the name-based mapping of the list, these fields are read by column position
			// (0, 1, 4, 5, 6, 9, 10, 11), so the labels line up only while the query keeps that
			// column order.
			dados_string = dados_string + ("_id_________:"+ c.getString(0)+
					"\r\n"+ "Codigo_____:"+ c.getString(1)+
					"\r\n"+ "Seção______:"+ c.getString(4)+
					"\r\n"+ "Descrição__:"+ c.getString(5)+
					"\r\n"+ "Tipo_______:"+ c.getString(6)+
					"\r\n"+ "Loja_______:"+ c.getString(9)+
					"\r\n"+ "Qtde_______:"+ c.getString(10)+
					"\r\n"+ "Validade___:"+ c.getString(11)+
					"\r\n" +	"---------------------------------------"	+"\r\n");
		}
		c.close();
		
		// Exibe a data e hora
		String data = "dd/MM/yyyy";
		// 12-hour clock with an AM/PM marker, e.g. "3:07 - PM".
		String hora = "h:mm - a";
		
		Date agora = new Date();
		SimpleDateFormat formata = new SimpleDateFormat(data);
		String data1 = formata.format(agora);
		SimpleDateFormat formata1 = new SimpleDateFormat(hora);
		String hora1 = formata1.format(agora);
		
		String titulo = "Relatório de Todos os Produtos Por Validade, Loja e Seção. \r\n";
		String qtde = "Qtde. Total de Produtos = "+String.valueOf(qtdeProdutos); 
		
		String dados_titulo = titulo + data1+" - "+hora1+ "\r\n\r\n"+ qtde +"\r\n\r\n"+ dados_string;
		
		// getBytes() without arguments uses the platform default charset, which decides how the
		// accented letters are stored.
		byte[] dados = dados_titulo.getBytes();
		
		//Obter data e hora
		String data_hora = new SimpleDateFormat( "dd-MM-yyyy HH.mm.ss - a").format(new Date());
		String lstrNomeArq = "Relatório Por Validade_Loja_Seção "+data_hora+".txt";
	
		// obtem caminho
		File f = getSdCardFile("Controle de Validade//Relatorios Por Validade_Loja_Seção",
				lstrNomeArq );
		try ( FileOutputStream out = new FileOutputStream( f, true ) ) {
			out.write( dados );
			out.flush();
			// Export stays off after a successful write until a new query with results turns it
			// back on.
			gerarTXT.setEnabled(false);
			Toast.makeText(getApplicationContext(), "Arquivo criado com sucesso.",
			Toast.LENGTH_SHORT).show();
		} catch ( FileNotFoundException ex ) {
			// Only a failure to open the file gets this message. Other failures fall through to
			// the outer catch.
			ex.getMessage();
			toast("Erro ao abrir arquivo" + ex.getMessage());
		} 
		}catch(Exception ex){
			trace("Erro : "+ex.getMessage());
		}
		db.close();
		}
	//Obter diretório para gravar o arquivo .txt
	public File getSdCardFile( String dirName, String fileName ){
		// obtem caminho do SDCARD 
		File sdcard = Environment.getExternalStorageDirectory();
		// cria o diretorio se nao existir
		File dir = new File( sdcard, dirName );
		// Creates any missing parent folders. If creation fails, the FileOutputStream constructor
		// throws FileNotFoundException in the caller.
		if ( !dir.exists() ) {
			dir.mkdirs();
		}
		// retorna o File
		File file = new File( dir, fileName );
		return file;
	}
	// Exibindo na tela os Toasts.
	public void toast(String msg){
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();	
	}
	
	/**
	 * Messages passed here are shown to the user as a toast.
	 */
	private void trace(String msg){
		toast(msg);
		}
	// Preenchendo os Spinnners
	public void loadSpinnerLoja(){
		// Both loaders reuse the database field with a new DAO that is opened and closed within
		// the call.
		database = new TabelasDAO(this);
		database.open();
		
		Set<String> setLoja = database.getNomeTodasLojasString();
		List<String> listLoja = new ArrayList<String>(setLoja);
		// Set order is not defined, so the names are copied to a list and sorted in natural String
		// order, which is case-sensitive.
		Collections.sort(listLoja);
		
		
		adapterLoja = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listLoja);
		adapterLoja.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_loja.setAdapter(adapterLoja);
		spinner_loja.setWillNotDraw(false);
		database.close();
	}
	
	public void loadSpinnerSecao(){
		database = new TabelasDAO(this);
		database.open();
		
		Set<String> setSecao = database.getTodasSecoesNomeString();
		List<String> listSecao = new ArrayList<String>(setSecao);
		Collections.sort(listSecao);
		
		adapterSecao = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listSecao);
		adapterSecao.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_secao.setAdapter(adapterSecao);
		spinner_secao.setWillNotDraw(false);
		database.close();
	}
	// OnClick Fechar
		public void fecharTela(View view){
			finish();
		}
		
		/**
		 * The DAO is opened in doInBackground and closed in onPostExecute, so its lifetime spans
		 * both threads of the task.
		 */
		private class BuscarProdutosTask extends AsyncTask<Void, Integer, Cursor> {
			TabelasDAO db = new TabelasDAO(ConsultaProdutosPorValidadeLojaSecao.this);
			private ProgressDialog progresso;
					
			@Override
			protected void onPreExecute() {
				abrirProgress();
			}

			@Override
			protected Cursor doInBackground(Void... params) {
				db.open();
				return db.getTodosProdutosPorDataLojaSecao(
						validade.getText().toString(), spinner_loja.getSelectedItem().toString(), 
						spinner_secao.getSelectedItem().toString());
			}
					
			@Override
			protected void onPostExecute(Cursor result) {
				super.onPostExecute(result);
				
				// Closing the old cursor before swapping keeps repeated queries from leaving
				// cursors open.
				if (cursorProdutos != null) {
					cursorProdutos.close();
				}
				cursorProdutos = result;
				totalProdutos = cursorProdutos.getCount();
				
				textoTotalProdutos = (TextView)findViewById(R.id.ConsultaQtdeTotalProdutos);
				textoTotalProdutos.setSelected(true);
				textoTotalProdutos.setText(" Quantidade Total de Produtos = "+ String.valueOf(totalProdutos));

				String[] from = new String[]{"_id","codigo_barras","secao_nome","descricao","tipo","loja_nome","qtde","validade"};
				adpterListaProdutos = new SimpleCursorAdapter(getBaseContext(), R.layout.list_item,cursorProdutos, from, new int[]{R.id.id,R.id.codigo,R.id.secao,R.id.desc,R.id.tipo,R.id.loja,R.id.qtde,R.id.data},
						0);

				listaDeProdutos = (ListView) findViewById(R.id.listViewTodosProdutosData);
				listaDeProdutos.setAdapter(adpterListaProdutos);	
				db.close();
				
				fecharProgress();
				
				// An empty result turns export off, so a file is only written after a query that
				// found rows.
				if(totalProdutos > 0){
					gerarTXT.setEnabled(true);
				}else{
					gerarTXT.setEnabled(false);
				}
			}

			public void abrirProgress() {
		        // If the dialog can't be shown, the error is logged and the query still runs.
		        try{
		          progresso= ProgressDialog.show(ConsultaProdutosPorValidadeLojaSecao.this, "Carregando",
		          "Aguarde...");
		        }
		        catch (Throwable e){
		          Log.e("controleValidade", e.getMessage(), e);
		        }
		    }
			
			 public void fecharProgress(){
			    try{
			      // progresso stays null when show failed, so dismiss is skipped.
			      if (progresso!=null) { 
			    	  progresso.dismiss();
			      }
			    }
			    catch (Throwable e){
			      Log.e("controleValidade", e.getMessage(), e);
			    }
			  }
		 }		
}
