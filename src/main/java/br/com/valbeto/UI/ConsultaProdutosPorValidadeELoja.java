/*
 * Lists the products that match both a chosen expiry date and a chosen store, and can append them
 * to a timestamped text report on external storage. onCreate fills the store spinner from the
 * DAO's set of store names, sorted alphabetically. The date picker callback writes the date into
 * the field and enables the query button only when the spinner has a selection. The background
 * query and the report both pass the field text and the selected store name to
 * getTodosProdutosPorDataELoja, and export is enabled only when the last query returned rows.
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
import android.view.View.OnTouchListener;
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
import br.com.valbeto.R;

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

public class ConsultaProdutosPorValidadeELoja extends Activity {
	
	private Calendar calendario;
	int contadorProdutos;
	/**
	 * Date chosen in the picker, seeded with today in onCreate. mes is zero-based as in Calendar.
	 */
	private int dia;
	private int mes;
	private int ano;
	
	/**
	 * DAO used only while loading store names into the spinner.
	 */
	private TabelasDAO database;
	
	Spinner spinner_loja;	
	ArrayAdapter<String> adapterLoja;
	
	EditText validade;
	Button consultar;
	Button gerarTXT;
	Button gerarPDF;
	/**
	 * Cursor currently bound to the list, kept so that the next query can close it when it
	 * replaces it.
	 */
	Cursor cursorProdutos;
	long totalProdutos;
	
	ListView listaDeProdutos;
		
	TextView textoTotalProdutos;
	
	EditText edtExibeArquivo;
	
	SimpleCursorAdapter adpterListaProdutos;
	
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			ano = year;
			mes = monthOfYear;
			dia = dayOfMonth;
			updateDisplay();
			// An empty spinner has no selected item. In that case the button is left unchanged, so
			// no query is started from here with a null store.
			if (spinner_loja.getSelectedItem() != null) {
				consultar.setEnabled(true);
			} 
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_consulta_produtos_por_validade_e_loja);
		consultar = (Button) findViewById(R.id.button1);
		gerarTXT = (Button) findViewById(R.id.gerarTXT);
		validade = (EditText) findViewById(R.id.edtValidade);
		edtExibeArquivo = (EditText) findViewById(R.id.edtExibeArquivos);
		spinner_loja = (Spinner) findViewById(R.id.spinnerTodasLojas);
		
		calendario = Calendar.getInstance();
		dia = calendario.get(Calendar.DAY_OF_MONTH);
		mes = calendario.get(Calendar.MONTH);
		ano = calendario.get(Calendar.YEAR);
		
		OnTouchListener listener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText keep handling the touch. The picker is
				// requested on each touch event received.
				showDialog(DATE_DIALOG_ID);
				return false;
			}
		};
		validade.setOnTouchListener(listener);
		
		loadSpinnerSecao();
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than DATE_DIALOG_ID return null.
		Dialog dialog = null;
		switch (id) {
			case DATE_DIALOG_ID:
				// The picker opens on the stored date. The Activity creates a managed dialog once
				// per id and reuses it afterwards.
				dialog = new DatePickerDialog(this, mDateSetListener, ano, mes,
						dia);
				break;
		}
		return dialog;
	}
	
	private void updateDisplay() {
		// mes + 1 gives calendar numbering, so dia 7 and mes 0 show "7-1-" followed by the year
		// and a trailing space. That text, space included, is the date filter sent to the DAO.
		validade.setText(new StringBuilder()
				.append(dia).append("-").append(mes + 1)
				.append("-").append(ano).append(" "));
	}
	
	public void gerarTxt(View view) {
		SalvarArquivo();
	}
	
	public void consultarArquivo(View view) {
		new BuscarProdutosTask().execute();
	}
	
	/**
	 * Builds a header (title, current date and time, row count) followed by one block per row for
	 * the chosen date and store, and appends it to a new file. A failed file open is toasted, and
	 * any other exception goes to trace. The DAO is closed after both paths.
	 */
	private void SalvarArquivo() {
		TabelasDAO db = new TabelasDAO(this);
		db.open();
		
		try {
			// The store filter is the text of the spinner's selected item, that is, the name
			// loaded by loadSpinnerSecao.
			Cursor c = db.getTodosProdutosPorDataELoja(
					validade.getText().toString(), spinner_loja
							.getSelectedItem().toString());
			// Taken before the loop moves the cursor, for the count line in the header.
			int qtdeProdutos = c.getCount();
			
			String dados_string = "";
			
			while (c.moveToNext()) {
				// Columns are read by position (0, 1, 4, 5, 6, 9, 10, 11), so the report follows
				// the column order of the DAO query.
				dados_string += ("_id_________:" + c.getString(0) + "\r\n"
						+ "Codigo_____:" + c.getString(1) + "\r\n"
						+ "Seção______:" + c.getString(4) + "\r\n"
						+ "Descrição__:" + c.getString(5) + "\r\n"
						+ "Tipo_______:" + c.getString(6) + "\r\n"
						+ "Loja_______:" + c.getString(9) + "\r\n"
						+ "Qtde_______:" + c.getString(10) + "\r\n"
						+ "Validade___:" + c.getString(11) + "\r\n"
						+ "---------------------------------------" + "\r\n");
			}
			
			c.close();
			
			String data = "dd/MM/yyyy";
			// 12-hour clock with an AM/PM marker, such as "3:05 - PM".
			String hora = "h:mm - a";
			Date agora = new Date();
			
			SimpleDateFormat formata = new SimpleDateFormat(data);
			String data1 = formata.format(agora);
			
			SimpleDateFormat formata1 = new SimpleDateFormat(hora);
			String hora1 = formata1.format(agora);
			
			String titulo = "Relatório de Todos os Produtos Por Validade e Loja. "
					+ "\r\n";
			String qtde = "Qtde. Total de Produtos = "
					+ String.valueOf(qtdeProdutos);
			
			String dados_titulo = titulo + data1 + " - " + hora1 + "\r\n\r\n"
					+ qtde + "\r\n\r\n" + dados_string;
			
			// Uses the platform default charset for the accented labels.
			byte[] dados = dados_titulo.getBytes();
			
			// The name has a resolution of seconds. Because the stream appends, two saves within
			// the same second end up in one file, one after the other.
			String data_hora = new SimpleDateFormat(
					"dd-MM-yyyy HH.mm.ss - a").format(new Date());
			String lstrNomeArq = ("Relatório Por Validade_Loja "
					+ data_hora + ".txt");
			
			// java.io.File collapses the doubled separator, giving one folder nested under the
			// storage root.
			File f = getSdCardFile(
					"Controle de Validade//Relatórios Por Validade e Loja",
					lstrNomeArq);
			
			try (FileOutputStream out = new FileOutputStream(f, true)) {
				out.write(dados);
				out.flush();
				// Disabled after a successful write. The next query that returns rows enables it
				// again.
				gerarTXT.setEnabled(false);
				Toast.makeText(getApplicationContext(),
						"Arquivo criado com sucesso.", Toast.LENGTH_SHORT)
						.show();
				
			} catch (FileNotFoundException e) {
				e.getMessage();
				// Short toast with the open error. The outer catch still closes the DAO
				// afterwards.
				toast("Erro ao abrir arquivo" + e.getMessage());
			}
		} catch (Exception e) {
			trace("Erro : " + e.getMessage());
		}
		db.close();
	}
	
	public File getSdCardFile(String dirName, String fileName) {
		File sdcard;
		
		// Missing directories are created on every call. The file appears only when a stream opens
		// it.
		sdcard = Environment.getExternalStorageDirectory();
		
		File dir = new File(sdcard, dirName);
		
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		File file = new File(dir, fileName);
		
		return file;
	}
	
	public void toast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	private void trace(String msg) {
		toast(msg);
	}
	
	/**
	 * Loads the store names into the spinner. It runs from onCreate, before any query can read the
	 * selection.
	 */
	public void loadSpinnerSecao() {
		database = new TabelasDAO(this);
		database.open();
		Set<String> setLoja = database.getNomeTodasLojasString();
		// The set already drops duplicate names. It is copied into a list so that it can be sorted
		// and given to ArrayAdapter.
		List<String> listLoja = new ArrayList<String>(setLoja);
		
		// Natural String order compares character codes, so uppercase names sort before lowercase
		// ones and accented letters come after plain ones.
		Collections.sort(listLoja);
		
		adapterLoja = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listLoja);
		adapterLoja
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner_loja.setAdapter(adapterLoja);
		spinner_loja.setWillNotDraw(false);
		// The names now live in the adapter's list, so the DAO can be closed here.
		database.close();
	}
	
	
	public void fecharTela(View view) {
		this.finish();
	}
	
	/**
	 * Shows a progress dialog, queries by date and store off the UI thread, then binds the cursor
	 * to the list on the UI thread.
	 */
	private class BuscarProdutosTask extends AsyncTask<Void, Integer, Cursor> {
		private ProgressDialog progresso;
		TabelasDAO db = new TabelasDAO(ConsultaProdutosPorValidadeELoja.this);
		
		@Override
		protected void onPreExecute() {
			abrirProgress();
		}
		
		
		@Override
		protected Cursor doInBackground(Void... params) {
			db.open();
			// The cursor is returned open, and onPostExecute keeps it in cursorProdutos.
			return db.getTodosProdutosPorDataELoja(validade.getText()
					.toString(), spinner_loja.getSelectedItem().toString());
		}
		
		@Override
		protected void onPostExecute(Cursor result) {
			super.onPostExecute(result);
			
			// The old cursor is closed only when its replacement arrives, so the list shows the
			// previous rows until then.
			if (cursorProdutos != null) {
				cursorProdutos.close();
			}
			cursorProdutos = result;
			
			totalProdutos = cursorProdutos.getCount();
			
			textoTotalProdutos = (TextView) findViewById(R.id.QtdeTotalProdutos);
			textoTotalProdutos.setSelected(true);
			textoTotalProdutos.setText(" Quantidade Total de Produtos = "
					+ String.valueOf(totalProdutos));
			
			// from and to pair by position: "_id" goes to R.id.id and "validade" to R.id.data.
			// SimpleCursorAdapter requires the _id column.
			String[] from = new String[] { "_id", "codigo_barras",
					"secao_nome", "descricao", "tipo", "loja_nome", "qtde",
					"validade" };
			
			int[] to = new int[] { R.id.id, R.id.codigo, R.id.secao, R.id.desc,
					R.id.tipo, R.id.loja, R.id.qtde, R.id.data };
			
			// Flag 0 registers no content observer, so the list does not requery by itself.
			adpterListaProdutos = new SimpleCursorAdapter(getBaseContext(),
					R.layout.list_item,
					cursorProdutos,
					from,
					to,
					0);
			
			listaDeProdutos = (ListView) findViewById(R.id.listViewTodosProdutosData);
			listaDeProdutos.setAdapter(adpterListaProdutos);
			db.close();
			
			fecharProgress();
			
			// Export is offered only when this query returned rows. An empty result turns it off.
			if (totalProdutos > 0) {
				gerarTXT.setEnabled(true);
			} else {
				gerarTXT.setEnabled(false);
			}
		}
		
		/**
		 * Errors showing the dialog are logged and swallowed, which leaves progresso null.
		 */
		public void abrirProgress() {
			try {
				progresso = ProgressDialog.show(
						ConsultaProdutosPorValidadeELoja.this, "Carregando",
						"Aguarde...");
			} catch (Throwable e) {
				Log.e("controleValidade", e.getMessage(), e);
			}
		}
		
		public void fecharProgress() {
			try {
				// progresso is null if abrirProgress failed, and then dismissing is skipped.
				if (progresso != null) {
					progresso.dismiss();
				}
			} catch (Throwable e) {
				Log.e("controleValidade", e.getMessage(), e);
			}
		}
	}
}
