/*
 * Builds an expiry report from a notification. onCreate reads the "data" and "di" extras from the
 * launching Intent, asks TabelasDAO for the matching products, and deletes the notification row.
 * It then gathers the distinct store names and section ids into sets. organizaProdutos reorders
 * the products into copiaDelistaProdutos, grouped by store and then by section.
 * carregaListaVencimento shows that list with a header and a count, and gerarRelatorio writes the
 * same list to a text file in external storage. The methods share instance fields, so the store
 * and section lists must exist before organizaProdutos runs.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProdutosASeVencer extends Activity {
	int contadorProdutos = 0;
	int cont_secao = 0;
	/**
	 * Loop indexes kept as fields and shared by onCreate, organizaProdutos and
	 * BackgroundAsyncTask. onCreate relies on i starting at 0, and organizaProdutos resets both i
	 * and k before looping.
	 */
	int i = 0;
	int k = 0;
	int contaProdutos = 0;
	long totalProdutos;
	String[] secoes;	
	List <Produtos> ProdutosOrganizados= new ArrayList<Produtos>();
	String listaOrganizados = "";
	/**
	 * Products reordered by store and then by section; it is the only list that is displayed,
	 * counted and written to the file.
	 */
	List <Produtos> copiaDelistaProdutos = new ArrayList <Produtos>();
	EditText setData;
	TextView total,contador,getNomeLoja,setNomeLoja,totaldias;	
	List<String> listaNomeLojas;
	/**
	 * Distinct section ids as an indexable list, built from setListaSecoes.
	 */
	List<String> listaNomeSecoesSeRep;
	ArrayAdapter<Produtos> adapter;	
	ListView secao;	
	TabelasDAO db;
	Cursor cursor;	
	Button carregaProd,gerarTXT,limpaLista;
	/**
	 * These sets drop repeated store names and section ids through equals and hashCode, so each
	 * one appears once in the lists built from them.
	 */
	Set<String> setListaLojas = new HashSet<String>();
	Set<String> setListaSecoes = new HashSet<String>();
	EditText prod;
    /**
     * Raw query result in database order, before regrouping.
     */
    List<Produtos>listaProdutos = new ArrayList<Produtos>();	
    List<String>listaNomesSecoes = new ArrayList<String>();
    Intent it;
    /**
     * Ten-character slice of the "data" extra, passed to the query and shown in the header.
     */
    String subData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_produtos_ase_vencer);				
		 db = new TabelasDAO(this);
		 db.open();	
		 totaldias = (TextView) findViewById(R.id.totalProd);	
		 gerarTXT = (Button) findViewById(R.id.btnSalvarProASeVencer);
		 it = getIntent();
		 contador =(TextView) findViewById(R.id.txtTotalDeProdutosSeVencendo);		 
		 prod =(EditText) findViewById(R.id.editText1);
		 // substring(6,16) keeps indexes 6 through 15. The extra must be at least 16 characters
		 // long, or substring throws StringIndexOutOfBoundsException; a missing extra gives a
		 // NullPointerException.
		 subData = it.getStringExtra("data").substring(6,16);
		 
		 // The "di" extra arrives as a String and is parsed to an int. A non-numeric value throws
		 // NumberFormatException.
		 listaProdutos = db.getTodosProdutosASeVancerNotificacao(subData,Integer.parseInt(it.getStringExtra("di")));
		 /*
		  * Apaga a notificação cadastrada da tabela notificação	
		  */
		 db.ExcluirNotificacao(it.getIntExtra("_id", 0));
		 db.close();
		 /*
		  * Guarda as lojas nessa lista.
		  */
		 for(Produtos listaElementos:listaProdutos){
				  setListaLojas.add(listaElementos.getLOJA());	
			  }			  
			 // Copied to a list so stores can be read by index i.
			 listaNomeLojas = new ArrayList<String>(setListaLojas);
			 
			 // For each store in turn, records the section id of every product in it.
			 // listaNomesSecoes keeps one entry per matching product, setListaSecoes keeps each id
			 // once, and cont_secao counts the matches.
			 while(i<listaNomeLojas.size()){
				 
					for(Produtos listaElementos:listaProdutos){
						if(listaElementos.getLOJA().equals(listaNomeLojas.get(i))){
							  listaNomesSecoes.add(listaElementos.getSECAO_ID());	
							  setListaSecoes.add(listaElementos.getSECAO_ID());
							  cont_secao++;						
						  }	
					 }
				 i++;
			 }
			 listaNomeLojas = new ArrayList<String>(setListaLojas);		   
			 listaNomeSecoesSeRep = new ArrayList<String>(setListaSecoes);
			 // Needs listaNomeLojas and listaNomeSecoesSeRep filled first, and must run before
			 // carregaListaVencimento reads copiaDelistaProdutos.
			 organizaProdutos();
			 
			// "di" is parsed again here only for the header text.
			carregaListaVencimento(Integer.parseInt(it.getStringExtra("di")));			
		 }
	
			public void gerarTXT(View view){
		
	}
		/*
		 * Carrega a lista com o relatório.
		 */
	    public void carregaListaVencimento(int dias){
		    // Shows the day count and subData in the header and the size of copiaDelistaProdutos
		    // in the counter. It then binds that list to the ListView through
		    // CustomListViewAdapterVencimento, using list_item_vencimento rows.
		    totaldias.setText("Relatório de todos os Produtos que estão se vecendo daqui a "+ dias +" dia(as) a partir da data da notificação. ("+subData+")");
			contador.setText("Quantidade Total de Produtos = "+String.valueOf(copiaDelistaProdutos.size()));			
			 secao = (ListView) findViewById(R.id.listViewProdutosSecao);			
			
			 CustomListViewAdapterVencimento adapter = new CustomListViewAdapterVencimento(this,R.layout.list_item_vencimento, copiaDelistaProdutos);
			 secao.setAdapter(adapter);
			 // Clears the flag that lets a view skip its own drawing.
			 secao.setWillNotDraw(false);
			
			
}



		/**
		 * For every store i and every distinct section k, scans all products and appends those
		 * matching both. Within a group the query order is kept. Example: A(L1,S2), B(L2,S1) and
		 * C(L1,S1), with stores [L1,L2] and sections [S1,S2], give C, A, B. contaProdutos counts
		 * each inner pass, 2×2×3 = 12 here. The list is not cleared first, so each extra call
		 * appends every product again.
		 */
		public void organizaProdutos(){
			i=0;
			// Organizando os produtos nas lojas.			
			while (i < listaNomeLojas.size()){
				k=0;
				while (k < listaNomeSecoesSeRep.size()){
					for( Produtos listaElementos:listaProdutos){		
					  if(listaNomeLojas.get(i).equals(listaElementos.getLOJA())&& listaNomeSecoesSeRep.get(k).equals(listaElementos.getSECAO_ID())){
						   copiaDelistaProdutos.add( listaElementos);
						}  				
					contaProdutos++;					
				   }							
					k++;
				 }
				i++;
				}		
			}

    private void SalvarArquivoTXT() {
        try {
        	  String dados_string ="";
        	  
        	// Adds one block per product: labeled fields, each ended by CRLF, followed by a dashed
        	// separator line.
        	for(Produtos produtosASeVencer:copiaDelistaProdutos){
        		
        		dados_string+="_id______________:"+
        		    			 produtosASeVencer.get_ID()+"\r\n"+
        		    			"Codigo___________:"+
        		    			 produtosASeVencer.getCODIGO_BARRAS()+"\r\n"+        		    		
        		    			"Número da Seção__:"+
        		    			 produtosASeVencer.getSECAO_Numero()+"\r\n"+
        		    			 "Nome da Seção____:"+
        		    			  produtosASeVencer.getSECAO_NOME()+"\r\n"+
        		    			  "Descrição________:"+
        		    			 produtosASeVencer.getDESCRICAO()+"\r\n"+        		    			
        		    			 "Tipo_____________:"+        		    			 
        		    			 produtosASeVencer.getTIPO()+"\r\n"+        		    			 
        		    			 "Número da Loja___:"+
        		    			 produtosASeVencer.getLOJA_NUMERO()+"\r\n"+        		    			
        		    			 "Loja_____________:"+
        		    			 produtosASeVencer.getLOJA()+"\r\n"+        		    			
        		    			 "Qtde_____________:"+
        		    			 produtosASeVencer.getQTDE()+"\r\n"+        		    			
        		    			 "Validade_________:"+
        		    			 produtosASeVencer.getVALIDADE()+"\r\n"+        		    			
        		    			"---------------------------------------"+"\r\n";
        	}    
        	   
             // The date and time strings come from the same Date, so both show the same instant.
             // For 14:05 the time reads "2:05 - " plus the locale's afternoon marker.
             String data ="dd/MM/yyyy";
			 String hora ="h:mm - a";						  					  
															  
			 Date agora = new Date();						  
		 
			 SimpleDateFormat formata = new SimpleDateFormat(data); // Formato da data
			 String data1 = formata.format(agora); // Formata o agora para q apareça nesse formato.						
														  
														  
			 SimpleDateFormat formata1 = new SimpleDateFormat(hora); // Formato da hora
			 String hora1 = formata1.format(agora); // Formata o agora para q apareça nesse formato.	
			 
			 String titulo = "Relatório de Todos Com Validade Próxima. \r\n";
             String qtde = "Quantidade Total de Produtos = "+String.valueOf(copiaDelistaProdutos.size());
			 String dados_titulo = titulo + data1 + " - " + hora1+"\r\n"+"\r\n"+qtde+"\r\n"+"\r\n";
			
            dados_titulo += dados_string;   
            
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] dados = dados_titulo.getBytes();
                        
            // Stamp for the file name: 24-hour time with dot separators, so 14:05:09 becomes
            // 14.05.09.
            String data_hora = new SimpleDateFormat("dd-MM-yyyy HH.mm.ss - a").format(new Date());           
           
 
	        /*
	         * Cria um arquivo txt.
	         */
	        String lstrNomeArq = "Relatório Por Validade_Loja_Seção " + data_hora + ".txt";
	        
	        // The directory is created under external storage if missing; the file itself is
	        // created when the stream opens.
	        File f = getSdCardFile("Controle de Validade Pro//Relatórios Com Validade Próxima.",lstrNomeArq);
     // Opened in append mode, so a second save in the same second, with the same name, adds to the
     // existing file. Try-with-resources closes the stream on every path.
     try (FileOutputStream out = new FileOutputStream(f, true)) {
			out.write(dados);
			out.flush();
			// Disabled after a successful write, so this button saves only once per opening of the
			// screen.
			gerarTXT.setEnabled(false);
			toast("Arquivo criado com sucesso.");

		} catch (FileNotFoundException e) {
			e.getMessage();
			// Raised when the file cannot be opened or created, for example when external storage
			// is unavailable. The message goes to a toast.
			toast("Erro ao abrir arquivo" + e.getMessage());
		}

		} catch (Exception e) {
			// Any other failure, including one while building the text, is reported through trace.
			trace("Erro : "+e.getMessage());
		}
	}
    
    /**
     * Returns only a File handle. mkdirs' result is not checked, so a directory that cannot be
     * made shows up later as FileNotFoundException when the stream is opened.
     */
    public File getSdCardFile(String dirName, String fileName) {
       /*
        * Pega o caminho do SDCard.
        */
       File sdcard = Environment.getExternalStorageDirectory();                          
       /*
        * Armazena o caminho completo.
        */
       File dir = new File(sdcard, dirName);
       /*
        * Verifica se o existe o caminho.
        */
       if (!dir.exists()) {
          /*
           * Cria o caminho.
           */
          dir.mkdirs();
       }
       /*
        * Coloca o nome do arquivo.
        */
       File file = new File(dir, fileName);
       return file;
    }				
				
		/**
		 * Uses the application context so the short toast does not depend on this activity's
		 * window.
		 */
		public void toast(String msg){
			Toast.makeText(getApplicationContext(), msg,
					Toast.LENGTH_SHORT).show();
		}
		
		/**
		 * Forwards to toast; errors appear only on screen.
		 */
		private void trace(String msg){
            toast(msg);			
		}
		
		/**
		 * Public with one View parameter, the form that android:onClick layout handlers need.
		 */
		public void gerarRelatorio(View view){
			
			SalvarArquivoTXT();            
			
		}
		
		
		// fecha a tela aberta.
	    public void fecharTela(View v){
	    	
	    	// Ends this activity and returns to the previous one on the back stack.
	    	ProdutosASeVencer.this.finish();
	    }
	    public class BackgroundAsyncTask extends AsyncTask<Void, String, Void> {
	        int myProgress;
	        int contador;
	        @Override
	        protected void onPostExecute(Void result) {
	            
	        }
	 
	        @Override
	        protected void onPreExecute() {
	 
	            myProgress = 0;
	        }
	 

	        @Override
	        protected Void doInBackground(Void... params) {	 
	            while (myProgress < 100) {
	                myProgress++;
	               
	            }
	            i=0;
				// Organizando os produtos nas lojas.			
				while (i < listaNomeLojas.size()){
					k=0;
					while (k < listaNomeSecoesSeRep.size()){
						for( Produtos listaElementos:listaProdutos){		
						  if(listaNomeLojas.get(i).equals(listaElementos.getLOJA())&& listaNomeSecoesSeRep.get(k).equals(listaElementos.getSECAO_ID())){
							   copiaDelistaProdutos.add( listaElementos);
							}  				
						contaProdutos++;					
					   }							
						k++;
					 }
					i++;
			    }

	            return null;
	        }
	 
	        @Override
	        protected void onProgressUpdate(String... values) {	            
	       }
	    }
	 
	
	 
	}
