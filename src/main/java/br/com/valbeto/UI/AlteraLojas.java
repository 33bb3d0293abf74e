/*
 * Edits or deletes one store whose values arrive as Intent extras. onCreate opens a TabelasDAO,
 * fills the six fields and keeps the loaded store number. setConfirmar validates the fields and
 * writes them to the row given by the "_id" extra. excluiLoja refuses to delete while any product
 * points at the store, and otherwise asks for confirmation. A successful save, a confirmed
 * deletion and setCancelar each finish the activity.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Loja;
import br.com.valbeto.Utils.Mensagens;

/**
 * Altera ou exclui a loja tocada na lista de lojas, com as regras da alteração de seções.
 */
public class AlteraLojas extends Activity {

	EditText edNumeroLoja, edNomeLoja, edEndereco, edBairro, edCidade, edUF;
	TabelasDAO database;
	String numero_da_loja;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_altera_lojas);
		intent = getIntent();
		database = new TabelasDAO(this);
		database.open();

		edNumeroLoja = (EditText) findViewById(R.id.edNumeroLoja);
		edNomeLoja = (EditText) findViewById(R.id.edNomeLoja);
		edEndereco = (EditText) findViewById(R.id.edEndereco);
		edBairro = (EditText) findViewById(R.id.edBairro);
		edCidade = (EditText) findViewById(R.id.edCidade);
		edUF = (EditText) findViewById(R.id.edUF);
		edNumeroLoja.setText(intent.getStringExtra("loja_numero"));
		edNomeLoja.setText(intent.getStringExtra("loja_nome"));
		edEndereco.setText(intent.getStringExtra("endereco"));
		edBairro.setText(intent.getStringExtra("bairro"));
		edCidade.setText(intent.getStringExtra("cidade"));
		edUF.setText(intent.getStringExtra("uf"));

		// Guarda o número carregado; só um número alterado é conferido contra as outras lojas.
		numero_da_loja = edNumeroLoja.getText().toString();
	}

	/**
	 * Checks run in order: empty fields, then a leading zero, then a duplicate number. Each
	 * failure shows a message and returns before anything is written.
	 */
	public void setConfirmar(View view) {
		EditText[] campos = { edNumeroLoja, edNomeLoja, edEndereco, edBairro, edCidade, edUF };
		for (EditText campo : campos) {
			if (campo.getText().toString().equals("")) {
				new Mensagens().exibeMensagem(this);
				return;
			}
		}
		String numero = edNumeroLoja.getText().toString();
		// A plain string test, so "012" and a lone "0" are both rejected even when no other store
		// uses them.
		if (numero.startsWith("0")) {
			Toast.makeText(this, "Não pode iniciar com zero", Toast.LENGTH_LONG).show();
			return;
		}
		// For example, with "7" loaded and edited to "8" while another store already has "8", the
		// scan finds the match and alerts. Keeping "7" skips the scan, so the store does not clash
		// with itself.
		if (!numero.equals(numero_da_loja)) {
			Cursor cursorLoja = database.getTodasLojas();
			while (cursorLoja.moveToNext()) {
				// Column 1 of getTodasLojas holds the store number; the match is exact string
				// equality.
				if (numero.equals(cursorLoja.getString(1))) {
					// Closed here because the early return skips the close after the loop.
					cursorLoja.close();
					new Mensagens().alerta(this, "Loja já cadastrada!");
					return;
				}
			}
			cursorLoja.close();
		}

		Loja loja = new Loja();
		loja.setNUMERO_LOJA(numero);
		loja.setNOME_LOJA(edNomeLoja.getText().toString());
		loja.setENDERECO_LOJA(edEndereco.getText().toString());
		loja.setCIDADE_LOJA(edCidade.getText().toString());
		loja.setBAIRRO_LOJA(edBairro.getText().toString());
		loja.setUF_LOJA(edUF.getText().toString());
		// With no "_id" extra this is 0, and the update targets that id. Any positive result from
		// AlterarLojas counts as success.
		int _id = intent.getIntExtra("_id", 0);
		if (database.AlterarLojas(loja, _id) > 0) {
			Toast.makeText(getApplicationContext(), "Dados alterados com sucesso.", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// The id is appended to the text, e.g. "Atualização falhou.0" when the extra was
			// absent.
			Toast.makeText(getApplicationContext(), "Atualização falhou." + _id, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Não exclui enquanto algum produto aponta para esta loja; senão pede confirmação.
	 */
	public void excluiLoja(View view) {
		// Declared final so the dialog listener below can read it.
		final int _id_loja = intent.getIntExtra("_id", 0);
		Cursor cursorProdutos = database.getTodosProdutosCadastro();
		while (cursorProdutos.moveToNext()) {
			// A coluna 5 guarda o loja_id do produto.
			if (_id_loja == cursorProdutos.getInt(5)) {
				// Closed before returning, since the close after the loop is skipped on this path.
				cursorProdutos.close();
				Toast toast = Toast.makeText(getApplicationContext(),
						"Essa loja não pode ser excluída porque há produtos associados a ela.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				return;
			}
		}
		cursorProdutos.close();

		// Reached only when no product row matched. "Cancelar" has a null listener, so it only
		// dismisses the dialog and the screen stays open.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Atenção!");
		alert.setMessage("Deseja confirmar a exclusão?");
		alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The activity finishes after the call whatever ExcluirLoja returns.
				database.ExcluirLoja(_id_loja);
				finish();
			}
		});
		alert.setNegativeButton("Cancelar", null);
		alert.show();
	}

	public void setCancelar(View view) {
		finish();
	}
}
