/*
 * Edits or deletes one section whose id, number and name arrive as Intent extras, working through
 * TabelasDAO. onCreate opens the DAO, fills in the number and name, and keeps the original number
 * so a save can tell whether it changed. setConfirmar checks the input, compares a changed number
 * against every stored section, then updates the row named by the "_id" extra. excluiSecao refuses
 * deletion while any product still points at the section and otherwise asks for confirmation. Both
 * methods reopen the DAO before use.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Secao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AlteraSecoes extends Activity {

	EditText edNumeroSecao, edNomeSecao;
	Spinner spinner_secao;
	TabelasDAO database;
	/**
	 * The number shown when the screen opened. A save whose number still equals it skips the
	 * duplicate scan.
	 */
	String numero_da_secao;
	Intent intent;
	ArrayAdapter<String> adapter;
	Secao secao;
	private boolean mInicialized = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_altera_secoes);
		intent = getIntent();
		database = new TabelasDAO(this);
		database.open();
		secao = new Secao();

		edNumeroSecao = (EditText) findViewById(R.id.edNumeroSecao);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edNumeroSecao.getWindowToken(), 0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		edNomeSecao = (EditText) findViewById(R.id.edNomeSecao);
		// Missing extras leave these fields empty.
		edNumeroSecao.setText(intent.getStringExtra("secao_numero"));
		edNomeSecao.setText(intent.getStringExtra("secao_nome"));
		
		numero_da_secao = edNumeroSecao.getText().toString();
		
		spinner_secao = (Spinner) findViewById(R.id.spinner1);
		loadSpinner();
		
		spinner_secao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position,	long id) {
				if (!mInicialized) {
					mInicialized = true;
				} else {
					if (!spinner_secao.getSelectedItem().toString().equals(" Seções")) {
						spinner_secao.getSelectedItem().toString();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	} 

	/**
	 * confirma_cadastro ends true when either a duplicate was reported (nothing saved) or the save
	 * already ran, whether or not it updated a row. While it is false, the save below still runs.
	 */
	public void setConfirmar(View view) {
		
		// A failed update closes the database, so each save opens it again.
		database.open();
		// Loaded before the checks and closed at the end on every path.
		Cursor cursorSecao = database.getTodasSecoes();
		boolean confirma_cadastro = false;
		
		if (edNumeroSecao.getText().toString().equals("") || edNomeSecao.getText().toString().equals("")) {

			exibeMensagem();
		} else {		
			// Any number starting with 0 is refused before any lookup, "0" itself as well as "05".
			if(edNumeroSecao.getText().toString().startsWith("0")){
				Toast.makeText(AlteraSecoes.this, "Não pode iniciar com zero", Toast.LENGTH_LONG).show();
			} else {
				// Example: the screen opened with "12" and the user typed "15". If a stored
				// section has "15" in column 1, the duplicate dialog shows and nothing is saved;
				// otherwise the save after the loop runs. Typing "12" keeps the number and updates
				// straight away.
				if (!edNumeroSecao.getText().toString().equals(numero_da_secao)) {
					while(cursorSecao.moveToNext()) {
						if(edNumeroSecao.getText().toString().equals(cursorSecao.getString(1))) {
							exibeMensagemSecao();
							confirma_cadastro = true;
							break;
						}
					}
				} else {				
					// The section row to update, or 0 if the extra is missing.
					int _id = intent.getIntExtra("_id", 0);
					secao.setNUMERO_SECAO(edNumeroSecao.getText().toString());
					secao.setNOME_SECAO(edNomeSecao.getText().toString());			
					
						// A count above 0 means a row changed, and the screen closes. A failure
						// keeps the screen open and adds the id to the message.
						if (database.AlterarSecao(secao, _id) > 0) {
							Toast.makeText(getApplicationContext(),	"Dados alterados com sucesso.",	Toast.LENGTH_LONG).show();
							confirma_cadastro = true;
							finish();
						} else {
							Toast.makeText(getApplicationContext(),	"Atualização falhou." + _id, Toast.LENGTH_LONG).show();
							confirma_cadastro = true;
							database.close();
						}		
					}				
				if (confirma_cadastro == false) {	
					int _id = intent.getIntExtra("_id", 0);
					secao.setNUMERO_SECAO(edNumeroSecao.getText().toString());
					secao.setNOME_SECAO(edNomeSecao.getText().toString());
					
						if (database.AlterarSecao(secao, _id) > 0) {
							Toast.makeText(getApplicationContext(),	"Dados alterados com sucesso.",	Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(getApplicationContext(),	"Atualização falhou." + _id, Toast.LENGTH_SHORT).show();
							database.close();
						}
				}				
			}
		}
		cursorSecao.close();
	}
	
	public void excluiSecao(View view) {
		
		database.open();
		// Products are read before the checks and closed at the end on every path.
		Cursor cursorProdutos = database.getTodosProdutosCadastro();
		boolean confirma_secao = false;
		
		if (edNumeroSecao.getText().toString().equals("")
				|| edNomeSecao.getText().toString().equals("")) {
			exibeMensagem();
		} else {			
			// Products store the section's row id, not its number, so the row id is what gets
			// compared.
			int _id_secao = getIntent().getIntExtra("_id", 0);				
			while(cursorProdutos.moveToNext()) {
				if(_id_secao == cursorProdutos.getInt(2)) { //guarda na coluna 2 o id_secao
					confirma_secao = true;
					break;
				}
			}
			// Any linked product blocks deletion. Only a section with no products reaches the
			// confirmation dialog.
			if(confirma_secao) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Essa seção não pode ser excluída porque há produtos associados a ela.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			} else {
				exibeMensagemSecaoExcluir();
			}
		}				
		cursorProdutos.close();
	}

	public void setCancelar(View view) {
		finish();
	}

	public void setExcluir(View view) {

	}

	public void exibeMensagemSecao() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Atenção!");
		alert.setMessage("Seção já cadastrada!");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert.show();
	}
	
	public void exibeMensagemSecaoExcluir() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Atenção!");
		alert.setMessage("Deseja confirmar a exclusão?");
		alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Deletes the row named by the "_id" extra and closes the screen. "Cancelar"
				// leaves everything as it is.
				database.ExcluirSecao(intent.getIntExtra("_id", 0));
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
	 * Shown by both save and delete when the number or name is empty.
	 */
	public void exibeMensagem() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Atenção!");
		alert.setMessage("Por favor, \n" + "Preencha todos os campos!");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.show();

	}

	private void loadSpinner() 
	{
		// The Set holds no repeated numbers, and the string sort puts "10" before "2". The
		// "Seções" placeholder takes position 0.
		Set<String> set = database.getTodasSecoesString();
		List<String> list = new ArrayList<String>(set);
		Collections.sort(list);
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add("Seções");
		for (int i = 0; i < list.size(); i++)	
			{ 
				adapter.add(list.get(i)); 
			}
		spinner_secao.setAdapter(adapter);
		spinner_secao.setWillNotDraw(false);
		
	}

	/**
	 * Closes the screen without saving.
	 */
	public void fecharTela(View view) {
		
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.altera_secoes, menu);
		return true;
	}

}
