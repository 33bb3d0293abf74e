/*
 * Runs the product registration screen. It collects barcode, description, quantity, expiry date,
 * type, section and store, checks them, and inserts one product row through TabelasDAO, with the
 * stored count capped at ten. A sliding side pane lists fourteen numbered entries, and onItemClick
 * maps each list position to another screen, a backup or restore action, a query context menu, an
 * about dialog or exit. The field database stays open from onCreate until onDestroy and serves the
 * spinner lookups and the insert, while db is opened and closed around each count query. onResume
 * reloads the section and store spinners, and onActivityResult fills the barcode field from the
 * ZXing scan.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v4.widget.SlidingPaneLayout.PanelSlideListener;
import android.text.Html;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.MenuLateral.AdapterListView;
import br.com.valbeto.MenuLateral.ItemListView;
import br.com.valbeto.POJO.Planet;
import br.com.valbeto.POJO.Produtos;
import br.com.valbeto.Utils.Backup;
import br.com.valbeto.Utils.Mensagens;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import jim.h.common.android.zxinglib.integrator.IntentIntegrator;
import jim.h.common.android.zxinglib.integrator.IntentResult;

/**
 * Because it implements OnItemClickListener and PanelSlideListener, the activity can pass itself
 * as the listener for both the side list and the sliding pane in exibeMenuLateral.
 */
public class MainActivityPrincipal extends Activity implements OnItemClickListener, PanelSlideListener {
	
	/**
	 * Opened in onCreate and closed in onDestroy, so every lookup made by the spinner listeners
	 * and by onResume runs on an open connection.
	 */
	private TabelasDAO database;
	/**
	 * Holds the date the picker opens on: first today's date from onCreate, then the last date
	 * chosen in mDateSetListener; mes is zero-based as in Calendar.
	 */
	private int ano,mes,dia;
	private Calendar calendario;
	private ArrayList<ItemListView> itensMenuLateral;	
	private ListView ListaMenuLateral;
	private AdapterListView adapterListViewMenuLateral;	
	private SlidingPaneLayout menuLateral;	
	private Button btn_salvar;
	/**
	 * Rebuilt in onResume each time the activity returns, so the section and store lists pick up
	 * rows added on other screens.
	 */
	ArrayAdapter<String> adapterSecao;
	ArrayAdapter<String> adapterLoja;
	ArrayAdapter<String> adapterTipo;
	Spinner spinner_secao;
	Spinner spinner_loja;
	Spinner spinner_tipo;
	/**
	 * Each flag starts false, so the first selection callback from its spinner only sets the flag
	 * and does no lookup.
	 */
	private boolean mInicializedSecao = false;	
	private boolean mInicializedLoja = false;
	private AlertDialog alerta;
	private boolean ativaScnner = false;	
	/**
	 * Holds the about dialog built in onItemClick so that the close button's listener can dismiss
	 * it.
	 */
	AlertDialog alert = null;
	/**
	 * Set in onResume to the number of distinct section or store names; the touch listeners show a
	 * warning dialog while a count is zero.
	 */
	int verifica_lista_secao_vazia = 0;
	int verifica_lista_loja_vazia = 0;	
	EditText codigoBarras;
    TextView nomeSecao;
    TextView nomeLoja;
    Button txtSair;	
	EditText descricao;
	EditText qtde;
	EditText validade;	
	Produtos produtos;	
	/**
	 * A second DAO, created together with the activity instance, which the count checks open and
	 * close around each use.
	 */
	TabelasDAO db = new TabelasDAO(this);	
	/**
	 * Passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Created during instance construction on the main thread, so posted Runnables run on the UI
	 * thread.
	 */
	private Handler handler = new Handler();	

	/** Chamado quando a activity é iniciada pela primeira vez */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Mantém a tela ligada e exibe a activity sobre a tela de bloqueio
		Window win = getWindow();
		// Both flag pairs are OR-ed bit masks, so one addFlags call applies each pair.
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// findViewById calls only find views after this layout is set, so every lookup below must
		// come after it.
		setContentView(R.layout.tela_cadastro_de_produtos);

		btn_salvar=(Button) findViewById(R.id.button1);

		SharedPreferences contador = getSharedPreferences(
				"TelaInicial", MODE_PRIVATE);
		// Defaults to false when the key was never written, so the help screen opens until
		// something else stores true under "flag"; this class only reads the value.
		boolean telaInicial = contador.getBoolean("flag", false);

		if (telaInicial == false) {

			Intent intent = new Intent(this, TelaDeAjuda.class);
			startActivity(intent);

		}

		codigoBarras = (EditText) findViewById(R.id.edtCodigoBarras);
		codigoBarras.setHint(Html.fromHtml("<small><i>C\u00f3digo de Barras</i></small>"));

		// desabilita a abertura do teclado ao abrir a aplicação
		InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(codigoBarras.getWindowToken(), 0);
				// Keeps the keyboard hidden when the window gains focus, because the barcode field
				// would otherwise take focus and show it.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// DESENHA MENU LATERAL
		exibeMenuLateral();

		database = new TabelasDAO(this);
		// Must run before the spinner listeners and onResume query through this DAO.
		database.open();

		descricao = (EditText) findViewById(R.id.edtDescricao);
		descricao.setHint(Html.fromHtml("<small><i>Descri\u00e7\u00e3o do Produto</i></small>"));

		qtde = (EditText) findViewById(R.id.edtQuantidade);
		qtde.setHint(Html.fromHtml("<small><small><i>Quantidade</i></small></small>"));

		validade = (EditText) findViewById(R.id.edtValidade);
		validade.setHint(Html.fromHtml("<small><i>Data de Validade</i></small>"));
		
		nomeSecao = (TextView) findViewById(R.id.txtNomeSecao);
		nomeLoja =  (TextView) findViewById(R.id.txtLojaNome);		

		spinner_secao=(Spinner) findViewById(R.id.spinnerSecao);
		spinner_loja=(Spinner) findViewById(R.id.spinnerLoja);
		spinner_tipo=(Spinner) findViewById(R.id.spinnerTipo);

		// Only the type spinner is filled here; onResume fills the section and store spinners, and
		// it runs after onCreate.
		loadSpinnerTipo();
		
		// Evento de seleção de seção do spinner
		spinner_secao.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapter, View v,
					                   int i, long lng) {
				
				// The first call arrives when the adapter is set, and onResume has already written
				// the name for that row, so the call only arms the flag.
				if (!mInicializedSecao) {
					mInicializedSecao = true;
				} else {
					if (spinner_secao.getCount() > 0) {
						// Reads column 0 of the first row of the lookup by the selected name, so
						// the selected entry must match a stored section.
						Cursor cursorNomeSecao = database.getSecaoNome(spinner_secao.getSelectedItem().toString());
						cursorNomeSecao.moveToFirst();
						nomeSecao.setText(cursorNomeSecao.getString(0));
						cursorNomeSecao.close();
					}

				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});


		// Evento de seleção do alerta ao clicar em seção sem seção
		// cadastrada
		spinner_secao.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, final MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {

					// Zero means onResume found no sections, so the tap shows a dialog instead of
					// an empty list.
					if (verifica_lista_secao_vazia <= 0) {

						new Mensagens().showNameDialog(MainActivityPrincipal.this);

					}

					// Returning false on both paths lets the spinner still process the touch and
					// open its dropdown.
					return false;
				}
				return false;
			}
		});
		

		// Evento de seleção do alerta ao clicar no spinner Loja e não
		// houver loja cadastrada
		spinner_loja.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, final MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {

					// Same check as for sections, using the store count that onResume stores.
					if (verifica_lista_loja_vazia <= 0) {

						new Mensagens().alertaLoja(MainActivityPrincipal.this);

					}

					return false;
				}
				return false;
			}
		});


		// Evento de seleção de loja do spinner
		spinner_loja.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapter, View v,
                    int i, long lng) {

				if (!mInicializedLoja) {
				mInicializedLoja = true;
				} else {
					if (spinner_loja.getCount() > 0) {
						// Same lookup as for sections: column 0 of the first row for the selected
						// store name goes to nomeLoja.
						Cursor cursorLojaNome = database.getLojaNome(spinner_loja.getSelectedItem().toString());
						cursorLojaNome.moveToFirst();
						nomeLoja.setText(cursorLojaNome.getString(0));
						cursorLojaNome.close();
					}

				}

			}



			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});


		//Data atual
		calendario = Calendar.getInstance();
		// Today's date becomes the picker's starting date until the user picks another.
		dia=calendario.get(Calendar.DAY_OF_MONTH);
		mes=calendario.get(Calendar.MONTH);
		ano=calendario.get(Calendar.YEAR);

		//Abre o calendario para seleção da data de validade
		validade.setFocusable(true);

		// EVENTO DE CLICE NO OBJETO EDITTEXT QUE ABRIRÁ UMA CALL DIALOG COM DATE PICKER
		validade.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, final MotionEvent event) {


				// Runs on every touch event the field receives; showDialog reuses the managed
				// dialog for this id after it is first created.
				showDialog(DATE_DIALOG_ID);

				// Returning false leaves the touch to the EditText's own handling.
				return false;
			}
		});
	}


	/**
	 * Android calls this only the first time showDialog is called with an id; later calls reuse
	 * that dialog, so later changes to ano, mes and dia do not reset it.
	 */
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this,
					mDateSetListener,
					ano, mes, dia);
		}
		// Any id other than DATE_DIALOG_ID gets no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		// Stores the chosen date in the shared fields before updateDisplay formats it.
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			ano = year;
			mes = monthOfYear;
			dia = dayOfMonth;
			updateDisplay();
		}
	};

	private void updateDisplay() {
		// Builds day-month-year with no zero padding and a trailing space; for example dia 5 and
		// mes 2 give text that starts with "5-3-".
		validade.setText(
				new StringBuilder()
				// Month is 0 based so add 1
				.append(dia).append("-")
				.append(mes + 1).append("-")
				.append(ano).append(" "));
	}






	@Override

	/**
	 * Evento chamado quando o menu está fechado
	 */
	public void onPanelClosed(View arg0) {
	}

	// ESCONDE TECLADO QUANDO ABRE O MENU LATERAL
	@Override
	public void onPanelOpened(View arg0) {		
		InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(codigoBarras.getWindowToken(), 0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
	}

	/**
	 * Evento chamado enquanto o menu desliza
	 */
	@Override
	public void onPanelSlide(View arg0, float arg1) {
	}


	/**
	 * Verifica se os campos foram preenchidos corretamente, agrega os valores dos campos ao objeto e aciona a inserção dos dados no banco
	 */
	public void salvarProdutos(View View) {

		// Opens the per-use DAO only for the product count; the insert itself goes through
		// database.
		db.open();
		// The count gates saving: with 9 rows the tenth is saved, and with 10 or more the else
		// branch disables the button instead.
		Cursor cursor_todos_produtos = db.getTodosProdutos();

		//SE O NÚMERO DE CADASTROS FOR MENOR QUE 10, ARMAZENA OS DADOS DO CADASTRO
		//REGISTRO MÁXIMO DE CADASTROS PARA VERSÃO GRATUITA

		if (cursor_todos_produtos.getCount() < 10) {

			// Checks run in order: empty text fields first, then both spinners empty, then each
			// spinner alone, so only one message is shown per tap.
			if (codigoBarras.getText().toString().equals("")
					|| descricao.getText().toString().equals("")
					|| qtde.getText().toString().equals("")
					|| validade.getText().toString().equals("")) {

				new Mensagens().exibeMensagem(MainActivityPrincipal.this);

			} else if (spinner_secao.getSelectedItem() == null
					&& spinner_loja.getSelectedItem() == null) {

				new Mensagens().exibeMensagemSpinner(MainActivityPrincipal.this);
				
			} else if (spinner_secao.getSelectedItem() == null) {

				new Mensagens().exibeMensagemSpinnerSecao(MainActivityPrincipal.this);

			} else if (spinner_loja.getSelectedItem() == null) {

				new Mensagens().exibeMensagemSpinnerLoja(MainActivityPrincipal.this);

			} else {

				produtos = new Produtos();

				// Turns the selected section and store names into the ids stored on the product,
				// reading column 0 of the first row of each cursor.
				Cursor cursorSecao = database.getSecaoId(spinner_secao.getSelectedItem().toString());
				Cursor cursorLoja = database.getLojaId(spinner_loja.getSelectedItem().toString());

				cursorSecao.moveToFirst();
				cursorLoja.moveToFirst();

				produtos.setCODIGO_BARRAS(codigoBarras.getText().toString());
				produtos.setSECAO_ID(cursorSecao.getString(0));
				produtos.setDESCRICAO(descricao.getText().toString());
				// Stores the type label itself, "Não-Perecível" or "Perecível", from
				// loadSpinnerTipo.
				produtos.setTIPO(spinner_tipo.getSelectedItem().toString());
				produtos.setLOJA(cursorLoja.getString(0));
				produtos.setQTDE(qtde.getText().toString());
				produtos.setVALIDADE(validade.getText().toString());

				// The cursors are closed only after the values have been copied into produtos.
				database.inserirProdutos(produtos);
				cursorSecao.close();
				cursorLoja.close();

				// Only the four text fields are cleared; the spinners keep their selections for
				// the next product.
				codigoBarras.setText("");
				descricao.setText("");
				qtde.setText("");
				validade.setText("");

				Toast toast = Toast.makeText(getApplicationContext(), "Cadastro realizado com sucesso.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);				
				toast.show();		

			}

		} else {

			// Nothing in this class enables the button again, so it stays disabled for the rest of
			// this activity instance.
			btn_salvar.setEnabled(false);


			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);         
			dialogBuilder.setTitle("Atenção!");           
			dialogBuilder.setMessage("Você excedeu o número máximo(10) de cadastros. Adquira a versão Pro na sua Play Store e tenha Controle Total do App.");          
			dialogBuilder.setPositiveButton("OK", null);    
			AlertDialog alertDialog = dialogBuilder.create();      
			alertDialog.show(); 
		}
		// Runs on both branches, so the count cursor and db are released whatever the outcome.
		cursor_todos_produtos.close();
		db.close();
	}

	/**
	 * Desenha o menu lateral
	 */
	public void exibeMenuLateral(){

		// Registering the activity here routes pane open events to onPanelOpened, which hides the
		// keyboard.
		menuLateral = (SlidingPaneLayout) findViewById(R.id.sliding_pane_layout);
		menuLateral.setPanelSlideListener(this);

		ListaMenuLateral = (ListView) findViewById(R.id.left_pane);

		// ADICIONA A LINHA DIVISÓRIA ENTRE ITENS DO MENU LATERAL
		ListaMenuLateral.setDivider( new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0,0xFFFFF000,0}));   
		// The divider gradient runs transparent, opaque yellow, transparent, so the 1-pixel line
		// fades out at both ends.
		ListaMenuLateral.setDividerHeight(1);

		itensMenuLateral = new ArrayList<ItemListView>();		

		ItemListView item0 = new ItemListView("1. Cadastro de Loja", R.drawable.device_access_storage);				
		ItemListView item1 = new ItemListView("2. Cadastro de Seção", R.drawable.device_access_storage);
		ItemListView item22 = new ItemListView("3. Exibir Lojas Cadastradas", R.drawable.collections_view_as_list);
		ItemListView item2 = new ItemListView("4. Exibir Seções Cadastradas", R.drawable.collections_view_as_list);
		ItemListView item3 = new ItemListView("5. Exibir Produtos Cadastrados", R.drawable.collections_view_as_list);		
		ItemListView item4 = new ItemListView("6. Exibir Produtos Vencidos", R.drawable.content_discard);		
		ItemListView item5 = new ItemListView("7. Consultas e Relatórios", R.drawable.content_paste);
		ItemListView item6 = new ItemListView("8. Configurações", R.drawable.ic_action_settings);
		ItemListView item9 = new ItemListView("9. Notificações", R.drawable.alerts_and_states_error);
		ItemListView item09 = new ItemListView("10. Restaurar Dados", R.drawable.navigation_refresh);
		ItemListView item7 = new ItemListView("11. Backup", R.drawable.device_access_sd_storage);		
		ItemListView ajuda = new ItemListView("12. Ajuda", R.drawable.action_help);				
		ItemListView sobre = new ItemListView("13. Sobre", R.drawable.action_about);		
		ItemListView item8 = new ItemListView("14. Sair", R.drawable.ic_action_cancel);
		
		
		// The order of these adds sets the list positions that onItemClick switches on, 0 through
		// 13, matching the numbers in the labels; reordering them requires changing the switch.
		itensMenuLateral.add(item0);
		itensMenuLateral.add(item1);	
		itensMenuLateral.add(item22);
		itensMenuLateral.add(item2);	
		itensMenuLateral.add(item3);	
		itensMenuLateral.add(item4);	
		itensMenuLateral.add(item5);
		itensMenuLateral.add(item6);
		itensMenuLateral.add(item9);
		itensMenuLateral.add(item09);
		itensMenuLateral.add(item7);
		itensMenuLateral.add(ajuda);
		itensMenuLateral.add(sobre);
		itensMenuLateral.add(item8);

		// joga no adapter nosso arrayList e exibe a ListView
		adapterListViewMenuLateral = new AdapterListView(this, itensMenuLateral);	

		ListaMenuLateral.setAdapter(adapterListViewMenuLateral);

		ListaMenuLateral.setOnItemClickListener(this);		


	}

	@SuppressWarnings("deprecation")
	// Eventos ao clicar nos itens do menu lateral
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

		Intent intent;
		Intent intent_secoes;


		// position is the zero-based index in itensMenuLateral, so case 0 is "1. Cadastro de Loja"
		// and case 13 is "14. Sair".
		switch (position) {

		case 0:

			// CHAMA ACTIVITY QUE IRÁ INFORMAR O CADASTRO DE LOJAS
			 intent = new Intent(this, TelaDeCadastroLoja.class);  
			 startActivity(intent);

			break;

		case 1:

			// CHAMA ACTIVITY QUE IRÁ INFORMAR O CADASTRO DE SEÇÕES
			 intent_secoes = new Intent(this, TelaDeCadastroSecao.class);   
			 startActivity(intent_secoes);

			break;

		case 2:

			// CHAMA ACTIVITY QUE IRÁ EXIBIR TODAS AS LOJAS CADASTRADAS
			db.open();
			// Counts rows only to decide whether the listing screen has anything to show; the same
			// cursor variable is reused in cases 3 and 4.
			Cursor cursorContagem = db.getTodasLojas();

			if (cursorContagem.getCount() > 0) {

				Intent intent_exibe_lojas = new Intent(this, TelaExibeLojas.class);   
				startActivity(intent_exibe_lojas);


			} else {


				ToastManager.show(this, " Não há Lojas Cadastradas", Toast.LENGTH_SHORT);

			}

			// Each counting case closes its cursor and db before break, whether or not it opened a
			// screen.
			cursorContagem.close();
			db.close();

			break;

		case 3:

			// CHAMA ACTIVITY QUE IRÁ EXIBIR TODOS
			// AS SEÇÕES CADASTRADAS
			db.open();
			cursorContagem = db.getTodasSecoes();

			if (cursorContagem.getCount() > 0) {

				Intent intent_produtos = new Intent(this, TelaExibeSecoes.class);   
				startActivity(intent_produtos);		

			}else {

				ToastManager.show(this, " Não há Seções Cadastradas", Toast.LENGTH_SHORT);

			}

			cursorContagem.close();
			db.close();


			break;

		case 4:

			// CHAMA ACTIVITY QUE IRÁ EXIBIR TODOS
			// OS PRODUTOS CADASTRADOS
			db.open();
			cursorContagem = db.getTodosProdutos();
			if (cursorContagem.getCount() > 0) {

				Intent intent_exibe_produtos = new Intent(this, TelaExibeProdutos.class);   
				startActivity(intent_exibe_produtos);	

			} else {

				ToastManager.show(this, " Não há Produtos Cadastrados", Toast.LENGTH_SHORT);

			}

			cursorContagem.close();
			db.close();


			break;

		case 5:


			//  CHAMA ACTIVITY QUE IRÁ EXIBIR TODOS
			// OS PRODUTOS VENCIDOS
			// Only the list's size is used, to decide whether to open the expired-products screen.
			List<Planet> planetList = this.database.getTodosProdutosASeVancerExcluir(0);

			// The intent is built in every case but started only when the list is not empty.
			Intent intent_prod_vencimento = new Intent(this, ExibeTodosProdutosVencidos.class);


			if (planetList.size() > 0) {

				startActivity(intent_prod_vencimento);  					

			} else {

				ToastManager.show(this, " Não há Produtos Vencidos", 2);

			}


			break;



		case 6:

			// Registering only around showContextMenu makes the query menu appear only from this
			// entry and not on a long press of other side-list items.
			registerForContextMenu(this.ListaMenuLateral);
			view.showContextMenu();				
			unregisterForContextMenu(this.ListaMenuLateral);			


			break;
			
		case 7:
			// CHAMA ACTIVITY DE CONFIGURAÇÕES
			Intent intent_config = new Intent(this, TelaDeConfiguracoes.class);   
			startActivity(intent_config);	

			break;	
			
		case 8:

			Intent intent_notificacoes = new Intent(this, ListaDeNotificacoes.class); 
			startActivity(intent_notificacoes);


			break;
			
		case 9:
			
			// RESTAURA BANCO DE DADOS SQLITE
			File sd = Environment.getExternalStorageDirectory();
			// The restore source is this file name at the root of external storage; when it is
			// absent only a toast is shown.
			String backupDBPath = "controle_validade.db";
			File backupDB = new File(sd, backupDBPath);


            if (backupDB.exists()){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Atenção!");
                builder.setMessage("A restauração irá atualizar todos os dados existentes. Deseja continuar?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        new Backup().restaurarDados(MainActivityPrincipal.this);
                        menuLateral.closePane();
                        // Finishing and restarting with the same intent recreates the screen, so
                        // onCreate and onResume run again and reload the data.
                        Intent int_refresh = getIntent();

                        finish();
                        startActivity(int_refresh);
                    }
                });

                builder.setNegativeButton("Cancelar", null);

                builder.show();

            } else {
                ToastManager.show(this, " O arquivo de backup não existe!", Toast.LENGTH_SHORT);
            }

			break;
			
		case 10:
			
			
			// BACKUP BANCO DE DADOS SQLITE
			db.open();
			Cursor cursorProdutosBackup;
			Cursor cursorSecoesBackup;
			Cursor cursorLojasBackup;

			cursorProdutosBackup = db.getTodosProdutos();
			cursorSecoesBackup = db.getTodasSecoes();
			cursorLojasBackup = db.getTodasLojas();

			// Backup is offered when at least one of products, sections or stores has rows, and a
			// toast is shown when all three are empty.
			if (cursorProdutosBackup.getCount() > 0 ||
					cursorSecoesBackup.getCount() > 0 || cursorLojasBackup.getCount() > 0) {
				AlertDialog.Builder builderBackup = new AlertDialog.Builder(this);
				builderBackup.setTitle("Atenção!");
				builderBackup.setMessage("O Backup irá salvar o estado atual de todos os dados. Deseja continuar?");
				builderBackup.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Same restart after backup as after restore, so the screen reloads its
						// data.
						new Backup().fazerBackup(MainActivityPrincipal.this);
						menuLateral.closePane();
						Intent int_refresh = getIntent();

                        finish();
						startActivity(int_refresh);
					}
				});

				builderBackup.setNegativeButton("Cancelar", null);

				builderBackup.show();
			} else {

				ToastManager.show(this, " Não há dados cadastrados", Toast.LENGTH_SHORT);

			}

			// The cursors are closed right after the dialog is shown; the dialog's callback does
			// not use them.
			cursorProdutosBackup.close();
			cursorSecoesBackup.close();
			cursorLojasBackup.close();
			db.close();
			
			
			
			break;
			
		case 11:
			
			this.menuLateral.closePane();
			
			
			// CHAMA ACTIVITY QUE IRÁ EXIBIR TODOS
			// OS ÍNDICES DA AJUDA			

			Intent intent_ajuda = new Intent(this, TelaIndiceDaAjuda.class);
			
			
			startActivity(intent_ajuda);   

			break;
			
		case 12:
			
			this.menuLateral.closePane();
			
			
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

			// Inflates the about layout on its own; adb.setView then places it in the dialog.
			final View layout = inflater.inflate(R.layout.layout_sobre,
					(ViewGroup) findViewById(R.id.root));
			
			// Dialog
			AlertDialog.Builder adb = new AlertDialog.Builder(this);				        		               


			adb.setView(layout);
			

			txtSair = (Button) layout.findViewById(R.id.btnSair);		
			txtSair.setOnClickListener(new OnClickListener() {

				
				@Override
				public void onClick(View v) {
					
						// alert is assigned after this listener is set, but before any click can
						// reach it, because the dialog is created and shown below.
						alert.dismiss();
			
				}
			});
			
			alert = adb.create();
			alert.show();
			
			break;
			
		case 13:
			// The last entry closes this activity, like sair and fecharTela.
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Função responsável por abrir/fechar o menu lateral
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Each time the system prepares the options menu, the pane toggles and no menu items are
		// added; returning true allows the options menu.
		if (menuLateral.isOpen())
			menuLateral.closePane();
		else
			menuLateral.openPane();

		return true;

	}


	/**
	 * Popula o spinner de seções
	 */
	private void loadSpinnerSecao() {

		// The Set drops duplicate names, and sorting the copied list orders the spinner by natural
		// String order, which is case-sensitive.
		Set<String> set = database.getTodasSecoesString();
		List<String> list = new ArrayList<String>(set);
		Collections.sort(list);

		adapterSecao = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		adapterSecao.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_secao.setAdapter(adapterSecao);
		spinner_secao.setWillNotDraw(false);


		// With at least one entry the spinner selects the first one, so its stored name is shown;
		// an empty list only shows a toast.
		if (spinner_secao.getCount() > 0) {
			Cursor cursorNomeSecao = database.getSecaoNome(spinner_secao.getSelectedItem().toString());
			cursorNomeSecao.moveToFirst();
			nomeSecao.setText(cursorNomeSecao.getString(0));
			cursorNomeSecao.close();
		}  else {

			Toast.makeText(this,
					"Não há nenhuma seção cadastrada.", Toast.LENGTH_LONG).show();

		}

	}	


	/**
	 * Popula o spinner de loja
	 */
	private void loadSpinnerLoja() {

		// Same steps as loadSpinnerSecao for store names: duplicates dropped by the Set, then
		// sorted.
		Set<String> set = database.getTodasLojasString();
		List<String> list = new ArrayList<String>(set);
		Collections.sort(list);		

		adapterLoja = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		adapterLoja.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_loja.setAdapter(adapterLoja);
		spinner_loja.setWillNotDraw(false);


		if (spinner_loja.getCount() > 0) {

			// Shows the stored name for the first, preselected store, with the same first-row
			// column 0 read as the selection listener.
			Cursor cursorLojaNome = database.getLojaNome(spinner_loja.getSelectedItem().toString());
			cursorLojaNome.moveToFirst();
			nomeLoja.setText(cursorLojaNome.getString(0));
			cursorLojaNome.close();
		}else {

			Toast.makeText(this,
					"Não há nenhuma Loja cadastrada.", Toast.LENGTH_LONG).show();

		}

	}	

	/**
	 * Popula o spinner do tipo de produto perecível ou não perecivel
	 */
	private void loadSpinnerTipo() {

		// Position 0, "Não-Perecível", is preselected, so a product saved without touching this
		// spinner gets that type.
		List<String> list = new ArrayList<String>();
		list.add("Não-Perecível");
		list.add("Perecível");

		adapterTipo = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		adapterTipo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_tipo.setAdapter(adapterTipo);
		spinner_tipo.setWillNotDraw(false);


	}	

	/**
	 * Abre a leitura do código de barras pelo scanner ZXing
	 * @param view
	 */					
	public void escanear(View view) {
	    // Starts the scanner with the given capture layout and view ids; the code read comes back
	    // through onActivityResult with IntentIntegrator.REQUEST_CODE.
	    IntentIntegrator.initiateScan(MainActivityPrincipal.this, R.layout.capture, 
	                R.id.viewfinder_view, R.id.preview_view, true);    
	}
	
	/**
	 * Preenche o edtText com o código de barras lido pelo ZXing
	 */
	@Override    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
		    // código de requisição do scanner ZXing
		    case IntentIntegrator.REQUEST_CODE:
			        // Results for other request codes never reach here, because the switch only
			        // handles the scanner's request code.
			        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data); 
			        if (scanResult == null) {
			            return;
			        }
			        // A null content leaves the barcode field unchanged.
			        final String result = scanResult.getContents();
			        if (result != null) {
			        	
			            // The setText is posted to the main-thread handler, so it runs in a later
			            // pass of the message loop, after onActivityResult returns.
			            handler.post(new Runnable() {
			                public void run() {
			                	
			                    codigoBarras.setText(result);
			                    
			                }
			            });
			        }
	        break;
	        default:
	    }
	}    
	
	
	@Override
	public void onResume() {
		super.onResume();		
		
			// Runs on every return to the foreground, after onCreate the first time, so sections
			// added on another screen appear here.
			Set<String> setSecao = database.getTodasSecoesString();
			List<String> listSecao = new ArrayList<String>(setSecao);
			// Taken before the sort, which does not change the size, and read by the section
			// spinner's touch listener.
			verifica_lista_secao_vazia = listSecao.size();
			Collections.sort(listSecao);	
			
			adapterSecao = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, listSecao);
	
			adapterSecao.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
			spinner_secao.setAdapter(adapterSecao);
			spinner_secao.setWillNotDraw(false);
			
			// With entries, the first row is preselected and its stored name is shown right away,
			// before any selection callback.
			if (spinner_secao.getCount() > 0) {
				Cursor cursorNomeSecao = database.getSecaoNome(spinner_secao.getSelectedItem().toString());
				cursorNomeSecao.moveToFirst();
				nomeSecao.setText(cursorNomeSecao.getString(0));
				cursorNomeSecao.close();
			
			}
		
			Set<String> setLoja = database.getTodasLojasString();
			List<String> listLoja = new ArrayList<String>(setLoja);
			// The store count feeds the store spinner's touch listener in the same way.
			verifica_lista_loja_vazia = listLoja.size();
			Collections.sort(listLoja);

			adapterLoja = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, listLoja);

			adapterLoja.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinner_loja.setAdapter(adapterLoja);
			spinner_loja.setWillNotDraw(false);
			if (spinner_loja.getCount() > 0) {
				Cursor cursorLojaNome = database.getLojaNome(spinner_loja.getSelectedItem().toString());
				cursorLojaNome.moveToFirst();
				nomeLoja.setText(cursorLojaNome.getString(0));
				cursorLojaNome.close();
			}
			
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate; db is already closed after each of its uses.
		database.close();
	}
	

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The pane is closed first, so the query menu is not shown over the open side list.
		this.menuLateral.closePane();
		
		menu.setHeaderTitle("Selecione a consulta");
		// All three items get the same id, v.getId(), so onContextItemSelected tells them apart by
		// title.
		menu.add(0, v.getId(), 0, "Produtos por Validade");
		menu.add(0, v.getId(), 0, "Produtos por Validade e Loja");
		menu.add(0, v.getId(), 0, "Produtos por Validade/Loja/Seção");
		
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	  
		Intent intenteConcultaValidade, intenteConcultaValidadeELoja, intenteConcultaValidadeLojaSecao;
		
		
		// Each of the three titles starts its own query screen; any other item returns false so
		// other handlers may process it.
		if ( item.getTitle() == "Produtos por Validade" ) {			
			intenteConcultaValidade = new Intent(this, ConsultaProdutosPorValidade.class);
			startActivity(intenteConcultaValidade);   	
		  
		} else if ( item.getTitle() == "Produtos por Validade e Loja" ) {
			intenteConcultaValidadeELoja = new Intent(this, ConsultaProdutosPorValidadeELoja.class);
			startActivity(intenteConcultaValidadeELoja);   
	  
		} else if ( item.getTitle() == "Produtos por Validade/Loja/Seção" ) {
			intenteConcultaValidadeLojaSecao = new Intent(this, ConsultaProdutosPorValidadeLojaSecao.class);
			startActivity(intenteConcultaValidadeLojaSecao);   			  
		
		} else {
	  
		  return false;
	  
		}
		return true;
	  
	  }
	
	
	/**
	 * Encerra a Activity
	 * @param view
	 */
	public void sair(View view) {
		// Its single View parameter matches the signature Android needs for an android:onClick
		// handler.
		finish();		
	}


	/**
	 * Evento ao clicar no botão SAIR da tela
	 * @param v
	 */
	public void fecharTela(View v) {
		// Same behavior as sair: it finishes the activity.
		finish();
	}
	
	public void menuLateral(View v) {
		// Toggles the pane the same way as onPrepareOptionsMenu, for use as a click handler.
		if (this.menuLateral.isOpen())
			this.menuLateral.closePane();
		else
			this.menuLateral.openPane();
	} 
	
	
	
}
