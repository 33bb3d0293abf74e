package br.com.valbeto.UI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Conversões de datas usadas nas consultas de validade. As datas gravadas seguem o formato
 * dd-MM-yyyy escrito pelos calendários, sem zeros à esquerda e com um espaço no fim ("7-1-2025 ").
 */
public class Datas {

	public String converteDataParaString(Date data, String formato) {
		return new SimpleDateFormat(formato).format(data);
	}

	/**
	 * Dias inteiros da primeira data até a segunda; negativo quando a segunda é anterior.
	 */
	public int calculaDiferencaEntreDatas(String dataInicial, String dataFinal) {
		// Em UTC todo dia tem 24 horas, então a divisão é exata mesmo com horário de verão.
		SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
		formato.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long inicio = formato.parse(dataInicial.trim()).getTime();
			long fim = formato.parse(dataFinal.trim()).getTime();
			return (int) ((fim - inicio) / (24L * 60 * 60 * 1000));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
