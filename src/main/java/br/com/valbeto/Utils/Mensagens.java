/*
 * Builds a "Atenção!" alert with a single OK button. The named methods differ only in the fixed
 * text they pass to alerta, and callers can also call alerta with their own text, as in "Loja já
 * cadastrada!".
 */
package br.com.valbeto.Utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Alertas "Atenção!" do cadastro e da alteração de produtos.
 */
public class Mensagens {

	public void showNameDialog(Activity activity) {
		alerta(activity, "Não há nenhuma seção cadastrada. \nCadastre uma seção primeiro!");
	}

	public void alertaLoja(Activity activity) {
		alerta(activity, "Não há nenhuma Loja cadastrada. \nCadastre uma loja primeiro!");
	}

	public void exibeMensagem(Activity activity) {
		alerta(activity, "Por favor, \nPreencha todos os campos!");
	}

	public void exibeMensagemSpinner(Activity activity) {
		alerta(activity, "Por favor, \nEscolha a seção e a loja!");
	}

	public void exibeMensagemSpinnerSecao(Activity activity) {
		alerta(activity, "Por favor, \nEscolha uma seção!");
	}

	public void exibeMensagemSpinnerLoja(Activity activity) {
		alerta(activity, "Por favor, \nEscolha uma loja!");
	}

	public void alerta(Activity activity, String mensagem) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("Atenção!");
		alert.setMessage(mensagem);
		// With a null listener, OK only dismisses the dialog; show returns at once and no answer
		// reaches the caller.
		alert.setPositiveButton("OK", null);
		alert.show();
	}
}
