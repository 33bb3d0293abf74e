/*
 * Form for registering a section. onCreate opens TabelasDAO and sets hints on the number and name
 * fields. salvar validates the input, compares the typed number with every stored section, and
 * inserts a new Secao only when none matches. Problems are reported through an alert dialog or a
 * toast. The database stays open for the life of the activity and is closed in onDestroy.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Secao;

public class TelaDeCadastroSecao extends Activity {

	Button salvar, cancelar;
	EditText nome_secao, numero_secao;
	TabelasDAO db;
	Secao secao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_cadastro_de_secao);
		db = new TabelasDAO(this);
		db.open();
		numero_secao = (EditText) findViewById(R.id.edtNumeroSecao);
		// Html.fromHtml renders the hint text small and in italics.
		numero_secao.setHint(Html
				.fromHtml("<small><i>Digite o Número da Seção</i></small>"));
		nome_secao = (EditText) findViewById(R.id.edtNomeSecao);
		nome_secao.setHint(Html
				.fromHtml("<small><i>Digite o Nome da Seção</i></small>"));
		salvar = (Button) findViewById(R.id.btnSalvar);
		cancelar = (Button) findViewById(R.id.btn_cancel);
	}

	/*
	 * Salvar Secão. Inicialmente ele pega a lista de seções cadastradas, se o
	 * número da seção digitado for igual ao o número de uma seção já cadastrada
	 * ele não permite a inclusão.
	 */

	public void salvar(View view) {
		// The cursor is fetched before validation, so the close at the end runs on every path.
		Cursor cursorSecao = db.getTodasSecoes();
		numero_secao.getText().toString();
		boolean confirma_cadastro = false;

		// Empty is tested with equals(""), so a field holding only spaces passes.
		if (numero_secao.getText().toString().equals("")
				|| nome_secao.getText().toString().equals("")) {
			exibeMensagem();
		} else {
			// Verifica se o número da Seção não começa com zero.
			if (!numero_secao.getText().toString().startsWith("0")) {
				/*
				 * Verifica se a seção já esta cadastrada. Se não tiver já
				 * cadastrada, ele cadastrada.
				 * 
				 */
				while (cursorSecao.moveToNext()) {
					// Compares the typed number with column index 1 of each row and stops at the
					// first match. Example: a stored "12" and a typed "12" show the alert and
					// nothing is inserted.
					if (numero_secao.getText().toString()
							.equals(cursorSecao.getString(1))) {
						exibeMensagemSecao();
						// Here true means a duplicate was found, which blocks the insert below.
						confirma_cadastro = true;
						break;
					}
				}
				if (!confirma_cadastro) {
					secao = new Secao();
					secao.setNUMERO_SECAO(numero_secao.getText().toString());
					secao.setNOME_SECAO(nome_secao.getText().toString());
					db.inserirSecao(secao);
					// Fields are cleared after inserting, ready for the next entry.
					numero_secao.setText("");
					nome_secao.setText("");

					Toast toast = Toast.makeText(this,
							"Cadastro realizado com sucesso.",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			} else {
				// Any number starting with "0", such as "012", is rejected before the duplicate
				// check.
				Toast.makeText(this, "Não pode iniciar com zero",
						Toast.LENGTH_LONG).show();
			}
		}
		cursorSecao.close();

	}

	public void cancelar(View view) {
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate; salvar depends on it staying open until here.
		db.close();
	}

	/*
	 * Gera uma mensagem caso um dos campos estejam vazios.
	 */
	public void exibeMensagem() {
		// The OK listener does nothing, so pressing it only dismisses the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Atenção!");
			alert.setMessage("Por favor, \nPreencha todos os campos!");
			alert.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});

		
		alert.show();
	}

	public void exibeMensagemSecao() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Atenção!");
			alert.setMessage("Seção já cadastrada!");
			alert.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});

		
		alert.show();
	}

	// fecha a tela aberta.
	public void fecharTela(View v) {

		// Ends the screen without saving anything typed.
		TelaDeCadastroSecao.this.finish();
	}
}
