/*
 * Edits or deletes one stored product whose fields arrive as Intent extras, writing changes back
 * through TabelasDAO. onCreate opens the DAO, fills the form from the extras, and loads three
 * spinners whose picks are copied into the section, type and store text fields. Picking a section
 * or store also shows the matching name read from the database. Saving turns the typed section and
 * store numbers into ids, then updates the row named by the "_id" extra, while deleting asks for
 * confirmation first. A date picker writes the validity date into its field, and the DAO stays
 * open until onDestroy closes it.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Produtos;
import br.com.valbeto.Utils.Mensagens;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AlteraProdutos extends Activity {
    
    TextView alteraNomeLoja, alteraNomeSecao;
	EditText edtCodigo_Barras, edtDescricao, edtQtde, edtValidade, edtSecaoNumero, edtTipo, edtLojaNumero;
	Button confirmar, cancelar, excluir;
	Spinner spinner_secao, spinner_tipo, spinner_loja;
	ArrayAdapter<String> adapterSecao, adapterTipo, adapterLoja;
	TabelasDAO database;
	Produtos produtos;
	
	/**
	 * The date the picker opens on. It is set to today in onCreate and replaced by each date the
	 * user picks.
	 */
	private int ano, mes, dia;
    private Calendar calendario;
    static final int DATE_DIALOG_ID = 0;
    
    String numeroSecao;
	Intent intent;
	/**
	 * Each flag lets its spinner listener skip the first selection event, which Android sends for
	 * the initial item once the spinner is laid out. The prefilled fields are therefore left alone
	 * until the user actually picks something.
	 */
	private boolean mInicializedSecao = false, mInicializedTipo = false, mInicializedLoja = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tela_altera_produtos);
		// The Intent is kept because its "_id" extra is read again when saving or deleting.
		intent = getIntent();
		produtos = new Produtos();
		database = new TabelasDAO(this);
		// Opened here and closed only in onDestroy. Every lookup and write in this screen uses
		// this connection.
		database.open();
		edtCodigo_Barras = (EditText) findViewById(R.id.edtCodigoBarras);
		edtDescricao = (EditText) findViewById(R.id.edtDescricao);
		edtQtde = (EditText) findViewById(R.id.edtQtde);
		edtValidade = (EditText) findViewById(R.id.edtValidade);
		edtSecaoNumero = (EditText) findViewById(R.id.edtSecaoNumero);
		edtTipo = (EditText) findViewById(R.id.edtTipo);
		edtLojaNumero = (EditText) findViewById(R.id.edtLojaNumero);

		
		// Hides the keyboard now and keeps it hidden when the window first shows, so the form
		// opens without the keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtCodigo_Barras.getWindowToken(), 0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Each extra is read as a String. A missing extra gives null, which leaves its field
		// empty.
		edtCodigo_Barras.setText(intent.getStringExtra("codigo_barras"));
		edtDescricao.setText(intent.getStringExtra("descricao"));
		edtQtde.setText(intent.getStringExtra("qtde"));
		edtValidade.setText(intent.getStringExtra("validade"));
		edtSecaoNumero.setText(intent.getStringExtra("secao_id"));
		edtTipo.setText(intent.getStringExtra("tipo"));
		edtLojaNumero.setText(intent.getStringExtra("loja_id"));
		
		spinner_secao = (Spinner) findViewById(R.id.spinnerSecao);
		spinner_tipo = (Spinner) findViewById(R.id.spinnerTipo);
		spinner_loja = (Spinner) findViewById(R.id.spinnerLoja);
		
		alteraNomeLoja = (TextView) findViewById(R.id.AlteraNomeLoja);
		alteraNomeSecao = (TextView) findViewById(R.id.AlteraNomeSecao);

		confirmar = (Button) findViewById(R.id.btnSalvar);
		cancelar = (Button) findViewById(R.id.btnCancelar);

		// Each spinner gets a placeholder at position 0, followed by its values.
		loadSpinnerSecao();
		loadSpinnerTipo();
		loadSpinnerLoja();

		spinner_secao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position,	long id) {
				if (!mInicializedSecao) {
					mInicializedSecao = true;
				} else {
					// Position 0 holds the "Seções" placeholder, so choosing it leaves the field
					// and label unchanged. Any other pick is a section number: it is copied into
					// edtSecaoNumero and used to look up the section name, which is column 0 of
					// the first row.
					if (!spinner_secao.getSelectedItem().toString().equals("Seções")) {
						String value = (String) parent.getSelectedItem();
						edtSecaoNumero.setText(value);
						if (spinner_secao.getCount() > 0 && spinner_secao.getSelectedItem().toString().equals("Seção")) {
						} else {
							Cursor cursorNomeSecao = database.getSecaoNome(spinner_secao.getSelectedItem().toString());
							cursorNomeSecao.moveToFirst();
							alteraNomeSecao.setText(cursorNomeSecao.getString(0));
							cursorNomeSecao.close();
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		spinner_tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override									    
			public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position,	long id) {
				if (!mInicializedTipo) {
					mInicializedTipo = true;
				} else {
					// Copies "Perecível" or "Não-Perecível" into edtTipo. The "Tipo" placeholder
					// is ignored.
					if (!spinner_tipo.getSelectedItem().toString().equals("Tipo")) {
						String value = (String) parent.getSelectedItem();
						edtTipo.setText(value);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		spinner_loja.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {											    
			public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position,	long id) {
				if (!mInicializedLoja) {
					mInicializedLoja = true;
				} else {
					// Works like the section spinner: a store number is copied into edtLojaNumero,
					// and the store name from column 0 of the first row goes into alteraNomeLoja.
					if (!spinner_loja.getSelectedItem().toString().equals("Loja")) {
						String value = (String) parent.getSelectedItem();
						edtLojaNumero.setText(value);
							if (spinner_loja.getCount() > 0 && spinner_loja.getSelectedItem().toString().equals("Loja")) {
							} else {
								Cursor cursorLojaNome = database.getLojaNome(spinner_loja.getSelectedItem().toString());
								cursorLojaNome.moveToFirst();
								alteraNomeLoja.setText(cursorLojaNome.getString(0));
								cursorLojaNome.close();
							}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		confirmar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Barcode, description, type and quantity must be non-empty. Section and store are
				// checked by the lookups below, and validity may stay empty.
				if (!edtCodigo_Barras.getText().toString().equals("")
						&& !edtDescricao.getText().toString().equals("")
						&& !edtTipo.getText().toString().equals("")	&& !edtQtde.getText().toString().equals("")) {
					
					// The product stores section and store ids, so the typed numbers are turned
					// into ids through lookups. Column 0 of the first row is used; a number with no
					// row is refused with the spinner's message and nothing is saved.
					Cursor cursorSecao = database.getSecaoId(edtSecaoNumero.getText().toString());		
					Cursor cursorLoja = database.getLojaId(edtLojaNumero.getText().toString());		
					if (!cursorSecao.moveToFirst()) {
						new Mensagens().exibeMensagemSpinnerSecao(AlteraProdutos.this);
					} else if (!cursorLoja.moveToFirst()) {
						new Mensagens().exibeMensagemSpinnerLoja(AlteraProdutos.this);
					} else {
					// A missing "_id" extra gives 0.
					int _id = intent.getIntExtra("_id", 0);

					produtos.setCODIGO_BARRAS(edtCodigo_Barras.getText().toString());
					produtos.setSECAO_ID(cursorSecao.getString(0));
					produtos.setDESCRICAO(edtDescricao.getText().toString());
					produtos.setTIPO(edtTipo.getText().toString());
					produtos.setLOJA(cursorLoja.getString(0));
					produtos.setQTDE(edtQtde.getText().toString());
					produtos.setVALIDADE(edtValidade.getText().toString());
					
						// The success toast shows before the update runs and does not depend on
						// its result.
						Toast.makeText(getApplicationContext(),
								"Dados alterados com sucesso.",
								Toast.LENGTH_SHORT).show();
						database.AlterarProdutos(produtos, _id);
						finish();
					}
					// Both cursors are closed on every branch, including when a lookup found no
					// row.
					cursorSecao.close();
					cursorLoja.close();
				} else {
					new Mensagens().exibeMensagem(AlteraProdutos.this);
				}
			}
		});

		cancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The delete button only opens the confirmation dialog. Nothing is removed until the user
		// answers "Sim".
		excluir = (Button) findViewById(R.id.btnExcluir);
		excluir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exibeMensagemSecaoExcluir();

			}
		});

		//Para o calendário
	    //Obtem o dia, mes, ano atual
	    calendario = Calendar.getInstance();
	    dia = calendario.get(Calendar.DAY_OF_MONTH);
	    mes = calendario.get(Calendar.MONTH);
	    ano = calendario.get(Calendar.YEAR);
		
		//Para edittext abrir o calendário e chamar o dialog
		edtValidade.setFocusable(true);
		// Any touch on the validity field opens the picker. Returning false lets the field handle
		// the touch as well.
		edtValidade.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(DATE_DIALOG_ID);
				return false;
			}
		});
	}

	@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
            // Built on the first showDialog call, using the date held at that moment. The Activity
            // keeps this dialog and reuses it for later calls.
            return new DatePickerDialog(this, mDateSetListener, ano, mes, dia);
        }
        // Any other id gives no dialog.
        return null;
    }
     
    /**
     * Stores the picked date in the same fields the picker was built from, then writes it into
     * edtValidade.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            //recebe os parâmetros
            ano = year;
            mes = monthOfYear;
            dia = dayOfMonth;
             
            //-- "Joga" a data capturada dentro do EditText correspondente
            updateDisplay();
        }
    };
 
    private void updateDisplay() {
    	// DatePicker months start at 0, hence mes + 1. For example, dia 5 and mes 2 give "5-3-"
    	// followed by the year and a trailing space. Day and month are not zero-padded.
    	edtValidade.setText(new StringBuilder().append(dia).append("-").append(mes + 1).append("-").append(ano).append(" "));
    }
	
	private void loadSpinnerSecao() 
	{
		// The section numbers come as a Set, so repeats are already gone. The sort compares
		// strings, so "10" comes before "2".
		Set<String> set = database.getTodasSecoesString();
		List<String> list = new ArrayList<String>(set);
		Collections.sort(list);
		adapterSecao = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterSecao.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Added first so it sits at position 0, the initial selection, which the listener's text
		// check skips.
		adapterSecao.add("Seções");
		for (String lista : list) {
			adapterSecao.add(lista);
		}
		spinner_secao.setAdapter(adapterSecao);
		spinner_secao.setWillNotDraw(false);
		
	}
	
	private void loadSpinnerLoja() 
	{
		// Same as the section list: the Set drops repeats, string order applies, and the "Loja"
		// placeholder goes first.
		Set<String> set = database.getTodasLojasString();
		List<String> list = new ArrayList<String>(set);
		Collections.sort(list);
		adapterLoja = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterLoja.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterLoja.add("Loja");
		for (String lista : list) {
			adapterLoja.add(lista);
		}
		spinner_loja.setAdapter(adapterLoja);
		spinner_loja.setWillNotDraw(false);
	}

	/**
	 * A fixed list of two types after the "Tipo" placeholder, with no database read.
	 */
	private void loadSpinnerTipo() {
		List<String> list = new ArrayList<String>();
		list.add("Perecível");
		list.add("Não-Perecível");
		adapterTipo = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterTipo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterTipo.add("Tipo");
		for (String lista : list) {
			adapterTipo.add(lista);
		}
		spinner_tipo.setAdapter(adapterTipo);
		spinner_tipo.setWillNotDraw(false);
	}

	/**
	 * Deletes only after "Sim". The row removed is the one named by the "_id" extra (0 if absent),
	 * and the screen then closes. "Cancelar" just dismisses the dialog.
	 */
	public void exibeMensagemSecaoExcluir() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Atenção!");
		alert.setMessage("Deseja confirmar a exclusão?");
		alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				database.ExcluirProduto(intent.getIntExtra("_id", 0));
				finish();
				
			}
		});
		alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.show();

	}

	/**
	 * Closes the screen without saving.
	 */
	public void fecharTela(View view) {
		
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate.
		database.close();
	}
}
