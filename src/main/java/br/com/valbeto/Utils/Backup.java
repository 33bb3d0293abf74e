package br.com.valbeto.Utils;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.widget.Toast;

import br.com.valbeto.DAO.BaseDeDadosDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Copia o banco controle_validade.db para a raiz do armazenamento externo, e de volta.
 */
public class Backup {

	private static final String NOME_BANCO = "controle_validade.db";

	public void fazerBackup(Context context) {
		copiar(context, context.getDatabasePath(NOME_BANCO),
				new File(Environment.getExternalStorageDirectory(), NOME_BANCO),
				"Backup realizado com sucesso.");
	}

	public void restaurarDados(Context context) {
		copiar(context, new File(Environment.getExternalStorageDirectory(), NOME_BANCO),
				context.getDatabasePath(NOME_BANCO), "Dados restaurados com sucesso.");
	}

	private void copiar(Context context, File origem, File destino, String mensagem) {
		// Passa para o arquivo do banco as gravações que o modo WAL ainda guarda à parte, para a
		// cópia levar todas e a restauração não ser sobreposta por elas.
		BaseDeDadosDAO banco = new BaseDeDadosDAO(context);
		DatabaseUtils.longForQuery(banco.getWritableDatabase(), "PRAGMA wal_checkpoint(TRUNCATE)", null);
		banco.close();
		try (FileChannel entrada = new FileInputStream(origem).getChannel();
				FileChannel saida = new FileOutputStream(destino).getChannel()) {
			saida.transferFrom(entrada, 0, entrada.size());
			Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(context, "Erro : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
