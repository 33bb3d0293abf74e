/*
 * Has no layout of its own and shows a confirmation dialog as soon as it is created. "Sim"
 * deletes, one by one, every product returned by getTodosProdutosASeVancerExcluir(0), reports the
 * count and closes. "Não" just closes.
 */
package br.com.valbeto.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import br.com.valbeto.DAO.TabelasDAO;
import br.com.valbeto.POJO.Planet;

import java.util.List;

/**
 * Aberta pelo botão Apagar da lista de vencidos: após a confirmação exclui todos os produtos
 * vencidos e volta à lista, que se recarrega no onResume.
 */
public class ExcluiTodosProdutosVencidos extends Activity {

	TabelasDAO db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new TabelasDAO(this);
		db.open();

		AlertDialog.Builder msg = new AlertDialog.Builder(this);
		msg.setTitle("Atenção");
		msg.setIcon(R.drawable.content_discard_black);
		msg.setMessage("Deseja excluir todos os produtos vencidos?");
		// Back and outside taps cannot dismiss the dialog, so the activity ends only through one
		// of its two buttons.
		msg.setCancelable(false);
		msg.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The list is read once, and the toast reports its size rather than the results of
				// ExcluirProduto. An id that is not numeric makes Integer.parseInt throw
				// NumberFormatException.
				List<Planet> vencidos = db.getTodosProdutosASeVancerExcluir(0);
				for (Planet item : vencidos) {
					db.ExcluirProduto(Integer.parseInt(item.get_ID()));
				}
				Toast.makeText(getApplicationContext(), vencidos.size() + " Produtos excluídos.", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		msg.setNegativeButton("Não", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		msg.show();
	}
}
