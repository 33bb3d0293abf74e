/*
 * Lets the user pick an expiry date, lists the stored products for that date, and writes the same
 * rows to a text report on external storage. Touching the date field opens a date picker. Its
 * callback stores day, month and year, writes them into the field and enables the query button.
 * The query runs in an AsyncTask that opens a TabelasDAO, fetches a cursor for the field's text
 * and binds it to the list, and the export button is enabled only when that cursor has rows.
 * Saving runs the same query again with its own DAO, formats each row and appends the bytes to a
 * timestamped file.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConsultaProdutosPorValidade extends Activity {
	
	int contadorProdutos = 0;
	/**
	 * Date chosen in the picker, seeded with today in onCreate. mes is zero-based as in Calendar,
	 * so January is 0.
	 */
	private int dia, mes, ano;
	
	private Calendar calendario;
	EditText validade;
	Button consultar;
	Button gerarTXT;
	Button gerarPDF;
	/**
	 * Cursor currently bound to the list adapter, kept so that the next query can close it when it
	 * replaces it.
	 */
	Cursor cursorProdutos;
	long totalProdutos;
	int qtdeProdutos;
	
	ListView listaDeProdutos;
		
	TabelasDAO db;
	TextView textoTotalProdutos;
	
	EditText edtExibeArquivo;
	
	SimpleCursorAdapter adpterListaProdutos;
	
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_consulta_produtos_por_validade);
		
		consultar = (Button) findViewById(R.id.button1);
		gerarTXT = (Button) findViewById(R.id.gerarTXT);
		validade = (EditText) findViewById(R.id.edtValidade);
		edtExibeArquivo = (EditText) findViewById(R.id.edtExibeArquivos);
		
				
		calendario = Calendar.getInstance();
		dia = calendario.get(Calendar.DAY_OF_MONTH);
		mes = calendario.get(Calendar.MONTH);
		ano = calendario.get(Calendar.YEAR);
		
		OnTouchListener listener = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText go on handling the touch. The picker is
				// requested for each touch event delivered here.
				showDialog(DATE_DIALOG_ID);
				return false;
			}
		};
		validade.setOnTouchListener(listener);
		
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null, so no dialog is built for them.
		Dialog dialog = null;
		
		switch (id) {
			case DATE_DIALOG_ID:
				// The picker opens on the stored date. Managed dialogs are created once per id and
				// then reused by the Activity.
				dialog = new DatePickerDialog(this, mDateSetListener, ano, mes, dia);
				break;
		}
		
		return dialog;
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			ano = year;
			mes = monthOfYear;
			dia = dayOfMonth;
			updateDisplay();
			consultar.setEnabled(true);
		}
	};
	
	private void updateDisplay() {
		// mes + 1 turns the zero-based month into calendar numbering, so dia 7 and mes 0 show
		// "7-1-" followed by the year and a trailing space. That exact text, space included, is
		// what the queries receive.
		validade.setText(new StringBuilder()
				.append(dia).append("-").append(mes + 1)
				.append("-").append(ano).append(" "));
	}
	
	public void gerarTxt(View view) {
		SalvarArquivoTXT();
	}
	
	public void consultarArquivo(View view) {
		new BuscarProdutosTask().execute();
	}
	
	public void exibeProdutosData() {
		db = new TabelasDAO(this);
		db.open();
	}
	
	/**
	 * Builds a header (title, current date and time, row count) followed by one block per row,
	 * then appends it to a new file. If the file cannot be opened, the error is shown as a long
	 * toast. Any other exception goes to trace, and the DAO is closed after both paths.
	 */
	private void SalvarArquivoTXT() {
		TabelasDAO db = new TabelasDAO(this);
		db.open();
		
		try {
			Cursor c = db.getTodosProdutosPorData(validade.getText()
					.toString());
			// Counted before the loop moves the cursor. The header is built after the loop but
			// placed first in the report.
			int qtdeProdutos = c.getCount();
			
			String dados_string = "";
			
			while (c.moveToNext()) {
				// Columns are read by position (0, 1, 4, 5, 6, 9, 10, 11), so the report depends
				// on the column order of the DAO query.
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
			
			String titulo = "Relatório de Todos os Produtos Por Validade. "
					+ "\r\n";
			String qtde = "Quantidade Total de Produtos = "
					+ String.valueOf(qtdeProdutos);
			
			String dados_titulo = titulo + data1 + " - " + hora1 + "\r\n\r\n"
					+ qtde + "\r\n\r\n" + dados_string;
			
			// Encoded with the platform default charset, which decides how the accented labels are
			// written.
			byte[] dados = dados_titulo.getBytes();
			
			// The name has a resolution of seconds. Two saves in the same second give the same
			// name, and because the stream appends, the second report lands at the end of the
			// first file.
			String data_hora = new SimpleDateFormat(
					"dd-MM-yyyy HH.mm.ss - a").format(new Date());
			String lstrNomeArq = ("Relatório Por Validade "
					+ data_hora + ".txt");
			
			// java.io.File collapses the doubled separator, so this names a folder nested one
			// level under the storage root.
			File f = getSdCardFile("Controle de Validade//Relatórios Por Validade",
					lstrNomeArq);
			try (FileOutputStream out = new FileOutputStream(f, true)) {
				out.write(dados);
				out.flush();
				// Disabled after a successful write so the same result is not exported twice. The
				// next query that returns rows enables it again.
				gerarTXT.setEnabled(false);
				Toast.makeText(getApplicationContext(),
						"Arquivo criado com sucesso.", Toast.LENGTH_SHORT).show();
				
			} catch (FileNotFoundException e) {
				e.getMessage();
				Toast.makeText(getApplicationContext(),
						"Erro ao abrir arquivo" + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			trace("Erro : " + e.getMessage());
		}
		db.close();
		
	}
	
	public File getSdCardFile(String dirName, String fileName) {
		// Missing directories are created on each call. The file itself is created only when a
		// stream opens it.
		File sdcard = Environment.getExternalStorageDirectory();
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
	 * Current date and time as day/month/year with a 24-hour clock.
	 */
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}
	
	public void fecharTela(View view) {
		this.finish();
	}
	
	
	/**
	 * Shows a progress dialog, runs the date query off the UI thread, then binds the resulting
	 * cursor to the list back on the UI thread.
	 */
	private class BuscarProdutosTask extends AsyncTask<Void, Integer, Cursor> {
		private ProgressDialog progresso;
		
		TabelasDAO db = new TabelasDAO(ConsultaProdutosPorValidade.this);
		
		@Override
		protected void onPreExecute() {
			abrirProgress();
		}
		
		@Override
		protected Cursor doInBackground(Void... params) {
			db.open();
			// The cursor is returned open. onPostExecute takes it over and keeps it in
			// cursorProdutos.
			return db.getTodosProdutosPorData(validade.getText().toString());
		}
		
		@Override
		protected void onPostExecute(Cursor result) {
			super.onPostExecute(result);
			
			// The previous cursor is closed only once the new one has arrived, so the list holds
			// its old rows until the swap.
			if (cursorProdutos != null) {
				cursorProdutos.close();
			}
			cursorProdutos = result;
			
			totalProdutos = cursorProdutos.getCount();
			
			textoTotalProdutos = (TextView) findViewById(R.id.QtdeTotalProdutos);
			textoTotalProdutos.setSelected(true);
			textoTotalProdutos.setText(" Quantidade Total de Produtos = "
					+ String.valueOf(totalProdutos));
			
			// from and to pair by position: "_id" fills R.id.id and "validade" fills R.id.data.
			// SimpleCursorAdapter also requires the _id column.
			String[] from = new String[] { "_id", "codigo_barras",
					"secao_nome", "descricao", "tipo", "loja_nome", "qtde",
					"validade" };
			
			int[] to = new int[] { R.id.id, R.id.codigo, R.id.secao, R.id.desc,
					R.id.tipo, R.id.loja, R.id.qtde, R.id.data };
			
			// Flag 0 registers no content observer, so the list shows the rows as fetched and does
			// not refresh by itself.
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
			
			// An empty result disables export, so saving is offered only after a query that
			// returned rows.
			if (totalProdutos > 0) {
				gerarTXT.setEnabled(true);
			} else {
				gerarTXT.setEnabled(false);
			}
			
		}
		
		/**
		 * A failure to show the dialog is logged and swallowed, which leaves progresso null.
		 */
		public void abrirProgress() {
			try {
				progresso = ProgressDialog.show(
						ConsultaProdutosPorValidade.this, "Carregando",
						"Aguarde...");
			} catch (Throwable e) {
				Log.e("controleValidade", e.getMessage(), e);
			}
		}
		
		public void fecharProgress() {
			try {
				// progresso is null when abrirProgress failed, and then dismiss is skipped.
				if (progresso != null) {
					progresso.dismiss();
				}
			} catch (Throwable e) {
				Log.e("controleValidade", e.getMessage(), e);
			}
		}
	}
}
