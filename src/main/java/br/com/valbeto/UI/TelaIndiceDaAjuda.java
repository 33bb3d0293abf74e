/*
 * Shows a help index of 16 topic titles in a list with a custom divider, and opens the matching
 * help activity when a topic is tapped. The tapped row's position is the only link between a title
 * and its screen, so the switch cases must keep the same order as the topicos array.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

public class TelaIndiceDaAjuda extends Activity{
	
	/**
	 * Holds the topic list; it is filled and wired once in onCreate.
	 */
	ListView mainListView ;
	private ArrayAdapter<String> listAdapter ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tela_indice_da_ajuda);
		
		// Find the ListView resource. 
        mainListView = (ListView) findViewById( R.id.listViewNotificacao );
         
        // listview com linha separadora
        GradientDrawable g = new GradientDrawable(
        GradientDrawable.Orientation.RIGHT_LEFT,
        new int[] {0x00000004,0xFFFFF000,0x00000004});
        // The divider is a horizontal gradient drawable one pixel high, replacing the theme's
        // default line.
        mainListView.setDivider(g);
        mainListView.setDividerHeight(1);
        
         
        // Create and populate a List of help topics.
        String[] topicos = new String[] { 
				"1. Leia antes de começar a utilizar o aplicativo","2. Cadastrar Loja", "3. Cadastrar Seção","4. Cadastrar Produtos",
				"5. Exibir Lojas Cadastradas", "6. Exibir Seções Cadastradas", "7. Exibir Produtos Cadastrados", "8. Exibir Produtos Vencidos",
				"9. Alterar Lojas Cadastradas", "10. Alterar Seções Cadastradas", "11. Alterar Produtos Cadastrados",
				"12. Configurações", "13. Fazer Backup", "14. Gerar Relatórios e Consultas", "15. Notificações", "16. Restaurar Dados" };
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and
        // ArrayAdapter's add or remove would throw on it.
        ArrayList<String> listaTopicos = new ArrayList<String>();
        listaTopicos.addAll( Arrays.asList(topicos) );
         
        // Create ArrayAdapter using the topic list.
        listAdapter = new ArrayAdapter<String>(this, R.layout.simplerowajuda, listaTopicos);
         
        // Set the ArrayAdapter as the ListView's adapter.
        mainListView 	.setAdapter( listAdapter );
        		
		// Each tap starts a new activity, so the index stays on the back stack and Back returns to
		// it.
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// position is the index into topicos: position 0 is "1. Leia antes…", which opens
				// AntesDeComecar. Inserting a topic in the middle shifts every later mapping.
				// There is no default case, so a position outside 0–15 does nothing.
				switch (position) {
					
					case 0:
							Intent intent_AntesDeComecar = new Intent(TelaIndiceDaAjuda.this, AntesDeComecar.class);
							startActivity(intent_AntesDeComecar);
					break;
					
					// Position 1 is "2. Cadastrar Loja", so each case number is one less than its
					// topic's printed number.
					case 1:
							Intent intentt = new Intent(TelaIndiceDaAjuda.this, TelaAjudaCadastroLoja.class);
							startActivity(intentt);
					break;
			
					case 2:
							Intent intent_TelaAjudaCadastroSecao = new Intent(TelaIndiceDaAjuda.this, TelaAjudaCadastroSecao.class);
							startActivity(intent_TelaAjudaCadastroSecao);
					break;
					
					case 3:
							Intent intent_cadastroProdutos = new Intent(TelaIndiceDaAjuda.this, TelaAjudaCadastroProdutos.class);
							startActivity(intent_cadastroProdutos);
					break;
					
					case 4:
						Intent intent_exibeLojas = new Intent(TelaIndiceDaAjuda.this, TelaAjudaExibeLojasCadastradas.class);
						startActivity(intent_exibeLojas);
				break;
						
					case 5:
						Intent intent_exibiSecoes = new Intent(TelaIndiceDaAjuda.this, TelaAjudaExibeSecoes.class);
						startActivity(intent_exibiSecoes);
					break;
				
					case 6:
						Intent intent_exibe_Produtos_cadastrador = new Intent(TelaIndiceDaAjuda.this, TelaAjudaExibeProdutosCadastrados.class);
						startActivity(intent_exibe_Produtos_cadastrador);
					break;
					
					case 7:
						Intent intent_prod_vencidos = new Intent(TelaIndiceDaAjuda.this, TelaAjudaExibeProdutosVencidos.class);
						startActivity(intent_prod_vencidos);
					break;
					
					case 8:
						Intent intent_altera_lojas_cadastradas = new Intent(TelaIndiceDaAjuda.this, TelaAjudaAlteraLojasCadastradas.class);
						startActivity(intent_altera_lojas_cadastradas);
					break;
					
					case 9:
						Intent intent_alterarSecoes = new Intent(TelaIndiceDaAjuda.this, TelaAjudaAlteraSecoes.class);
						startActivity(intent_alterarSecoes);
					break;
				
					case 10:
						Intent intent_altera_produtos = new Intent(TelaIndiceDaAjuda.this, TelaAjudaAlteraProdutos.class);
						startActivity(intent_altera_produtos);
					break;
					
					case 11:
						Intent intent_configuracoes = new Intent(TelaIndiceDaAjuda.this, TelaAjudaConfiguracoes.class);
						startActivity(intent_configuracoes);
					break;
					
					// Position 12 is "13. Fazer Backup".
					case 12:
						Intent intent_backup = new Intent(TelaIndiceDaAjuda.this, TelaAjudaBackup.class);
						startActivity(intent_backup);
					break;
					
					case 13:
						Intent intent_relatorios = new Intent(TelaIndiceDaAjuda.this, TelaAjudaRelatorios.class);
						startActivity(intent_relatorios);
					break;
				
					case 14:
						Intent intent_notificacoes = new Intent(TelaIndiceDaAjuda.this, TelaAjudaNotificacoes.class);
						startActivity(intent_notificacoes);
					break;
				
					// Position 15 is the sixteenth and last topic, "16. Restaurar Dados".
					case 15:
						Intent intent_restaura_dados = new Intent(TelaIndiceDaAjuda.this, TelaAjudaRestauraDados.class);
						startActivity(intent_restaura_dados);
					break;
				}
				
			}
		});
	}

	
		
};
