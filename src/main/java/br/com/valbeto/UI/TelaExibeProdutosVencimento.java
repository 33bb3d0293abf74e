/*
 * Shows the products that expire within a number of days taken from the launching intent's "dias"
 * extra, and can export the same list as a text report. onCreate binds the views and calls
 * carregaListaVencimento, which queries TabelasDAO, fills the two labels and binds the list. The
 * gerarTXT click handler calls SalvarArquivoTXT, which runs the same query again and builds a
 * dated report with one block per product. It appends the report to a file that getSdCardFile
 * places in a folder on external storage, and reports the outcome through toast messages.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Produtos;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TelaExibeProdutosVencimento extends Activity{
	ListView secao;
	EditText setData;
	TextView total,totaldias;
	Button  carregaProd,limpaLista,gerarTXT;
	long totalProdutos;
	/**
	 * contadorProdutos starts at 0 for each activity instance and numbers the export files;
	 * qtdeProdutos holds the size of the last exported list.
	 */
	int qtdeProdutos,contadorProdutos = 0;
	ArrayAdapter<Produtos> adapter;
	/**
	 * Kept so SalvarArquivoTXT can read the same "dias" extra again long after onCreate.
	 */
	Intent it;
	Cursor cursor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TabelasDAO db = new TabelasDAO(this);
		db.open();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tela_exibe_produtos_vencimento);
				
		total = (TextView)findViewById(R.id.txtTotal);
		total.setSelected(true);
		totaldias = (TextView)findViewById(R.id.totalProdutosDias);
		gerarTXT = (Button)findViewById(R.id.gerarTXTVencidos);
 		
		it = getIntent();
		 
		// When the intent carries no "dias" extra, the window defaults to 3 days.
		carregaListaVencimento(it.getIntExtra("dias", 3));
		db.close();
 
	}
	public void gerarTXT(View v){
		SalvarArquivoTXT();
	}
	/**
	 * Opens and closes its own DAO connection around the query, so the list it displays no longer
	 * depends on the database being open.
	 */
	public void carregaListaVencimento(int dias){
		
		TabelasDAO db = new TabelasDAO(this);
		db.open();
		
		List<Produtos> listaDeProdutos = db.getTodosProdutosASeVancer(dias);
		db.close();
		
		totaldias.setText("Lista de Produtos que se estão se vecendo daqui a "+dias+" dia(as).");
				
		total.setText( " Quantidade Total de Produtos = "+String.valueOf(listaDeProdutos.size()));
		
		secao = (ListView)findViewById(R.id.listaTeste);
		
		CustomListViewAdapter adapter = new CustomListViewAdapter(this,
		        R.layout.list_item, listaDeProdutos);

		secao.setAdapter(adapter);
		secao.setWillNotDraw(false);
		
	}	

	private void SalvarArquivoTXT(){
		// Post-increment, so the first export in an instance is named produtos_a_se_vencer0.txt
		// and the next produtos_a_se_vencer1.txt; the count restarts at 0 when the activity is
		// created again.
		String lstrNomeArq = "produtos_a_se_vencer"+contadorProdutos+++".txt";
				
		TabelasDAO db = new TabelasDAO(this);
		db.open();
				 
		try{
				
			// The query runs again here instead of reusing the displayed list, so the file shows
			// the database as it is when the export runs.
			List<Produtos> listaDeProdutos = db.getTodosProdutosASeVancer(it.getIntExtra("dias", 3));
			
			qtdeProdutos = listaDeProdutos.size();
				
			String dados_string = "";
		
			for (Produtos produtos : listaDeProdutos) {
				
				// Each product becomes nine CRLF-terminated lines: eight label:value fields
				// followed by a dashed separator.
				dados_string = dados_string+"_id_________:"+produtos.get_ID()+"\r\n"+
										   "Codigo_____:"+produtos.getCODIGO_BARRAS()+"\r\n"+
										   "Seção______:"+produtos.getSECAO_ID()+"\r\n"+
										   "Descrição__:"+produtos.getDESCRICAO()+"\r\n"+
										   "Tipo_______:"+produtos.getTIPO()+"\r\n"+
										   "Loja_______:"+produtos.getLOJA()+"\r\n"+
										   "Qtde_______:"+produtos.getQTDE()+"\r\n"+
										   "Validade___:"+produtos.getVALIDADE()+"\r\n"+
										   "---------------------------------------"+"\r\n";
					
				}
			
			String data = "dd/MM/yyyy"; 
			// A 12-hour clock with an AM/PM marker, e.g. "3:05 - PM".
			String hora = "h:mm - a"; 
			Date agora = new Date(); 
			
			SimpleDateFormat formata = new SimpleDateFormat(data); 
			String data1 = formata.format(agora);
			
			SimpleDateFormat formata1 = new SimpleDateFormat(hora); 		
			String hora1 = formata1.format(agora); 
			
			String titulo = "Relatório de Todos os Produtos \r\n";			
			String qtde = "Quantidade Total de Produtos = "+String.valueOf(qtdeProdutos);  
			// Layout: title line, "date - time", a blank line, the total count, a blank line, then
			// the product blocks.
			String dados_titulo = titulo+data1+" - "+hora1+"\r\n\r\n"+qtde+"\r\n\r\n"+dados_string;
				
	        byte[] dados_arquivo = dados_titulo.getBytes();

	        File f = getSdCardFile("ControleValidade", lstrNomeArq);
	        
	        // The true flag opens the file in append mode, so if the name already exists the
	        // report is added to its end. Try-with-resources closes the stream on every path.
	        try (FileOutputStream out = new FileOutputStream(f,true)) {
				out.write(dados_arquivo);
		        out.flush();
		        	
		        // Nothing in this class turns the button back on, so one report is written per
		        // screen instance.
		        gerarTXT.setEnabled(false);
		        
		        toast("Arquivo criado com sucesso.");
		        
			} catch (FileNotFoundException e) {
				// Only a failure to open the file is caught here; any other exception reaches the
				// outer catch and is shown through trace.
				String stErro = e.getMessage();
				toast("Erro ao abrir arquivo" + stErro);
			}

		}catch(Exception e)
		{
			trace("Erro : " + e.getMessage());
		}
		// Runs after both try blocks, so the connection is closed on success and after any caught
		// exception.
		db.close();
		
			
	}
	/**
	 * Creates just one directory level and only builds the File object; the file itself is created
	 * when the stream opens it.
	 */
	public File getSdCardFile(String dirName, String fileName) {
        File sdcard = Environment.getExternalStorageDirectory();
        File dir = new File(sdcard, dirName);

        if(!dir.exists())
                dir.mkdir();

        File file = new File(dir, fileName);

        return file;
	}
	public void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, 
                        Toast.LENGTH_SHORT).show();
	}
	private void trace(String msg) {
        toast(msg);
    }
	/**
	 * Takes a View so it matches the onClick handler signature, and simply ends the activity.
	 */
	public void fecharTela(View v){
		finish();
	}
}
