/*
 * Collects six store fields. On salvar it applies three checks in order: no empty field, no
 * leading zero, no number already returned by getTodasLojas. Only then does it insert a Loja
 * through TabelasDAO. After inserting, it clears the fields and stays open for the next store;
 * cancelar just finishes.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Loja;
import br.com.valbeto.Utils.Mensagens;

/**
 * Cadastra uma loja. Recusa campos vazios, números que começam com zero e números já cadastrados,
 * como o cadastro de seções.
 */
public class TelaDeCadastroLoja extends Activity {

	EditText numero_loja, nome_loja, endereco, cidade, bairro, uf;
	TabelasDAO db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_cadastro_de_loja);
		db = new TabelasDAO(this);
		db.open();
		numero_loja = (EditText) findViewById(R.id.edtNumeroLoja);
		nome_loja = (EditText) findViewById(R.id.edtNomeLoja);
		endereco = (EditText) findViewById(R.id.edtEndereco);
		cidade = (EditText) findViewById(R.id.edtCidade);
		bairro = (EditText) findViewById(R.id.edtBairro);
		uf = (EditText) findViewById(R.id.edtUF);
	}

	public void salvar(View view) {
		// One array drives both the empty-field check and the clearing after the insert.
		EditText[] campos = { numero_loja, nome_loja, endereco, cidade, bairro, uf };
		for (EditText campo : campos) {
			// The text is not trimmed, so a field holding only spaces passes this check.
			if (campo.getText().toString().equals("")) {
				new Mensagens().exibeMensagem(this);
				return;
			}
		}
		String numero = numero_loja.getText().toString();
		if (numero.startsWith("0")) {
			Toast.makeText(this, "Não pode iniciar com zero", Toast.LENGTH_LONG).show();
			return;
		}
		// Every store is scanned with exact string comparison, so "7" and "7 " count as different
		// numbers.
		Cursor cursorLoja = db.getTodasLojas();
		while (cursorLoja.moveToNext()) {
			// A coluna 1 é o número da loja.
			if (numero.equals(cursorLoja.getString(1))) {
				// Closed before returning, since the close after the loop is skipped on this path.
				cursorLoja.close();
				new Mensagens().alerta(this, "Loja já cadastrada!");
				return;
			}
		}
		cursorLoja.close();

		Loja loja = new Loja();
		loja.setNUMERO_LOJA(numero);
		loja.setNOME_LOJA(nome_loja.getText().toString());
		loja.setENDERECO_LOJA(endereco.getText().toString());
		loja.setCIDADE_LOJA(cidade.getText().toString());
		loja.setBAIRRO_LOJA(bairro.getText().toString());
		loja.setUF_LOJA(uf.getText().toString());
		// The success toast and the clearing follow without looking at the value inserirLoja
		// returns.
		db.inserirLoja(loja);
		for (EditText campo : campos) {
			campo.setText("");
		}

		Toast toast = Toast.makeText(this, "Cadastro realizado com sucesso.", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void cancelar(View view) {
		finish();
	}
}
