/*
 * Carries a branch code and a start and end date kept as dd/MM/yyyy text. Both dates are filled
 * with the creation day through dateFormat, which must stay declared above them because field
 * initializers run in textual order.
 */
package br.telnerio.model.filtros;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.StringDecoder;

public class FiltrosFinanceiro {

	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	private int codigoFilial;
	private String dataInicial = dateFormat.format(new Date());
	private String dataFinal = dateFormat.format(new Date());

	public FiltrosFinanceiro() {

	}

	public int getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(int codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getDataInicial() {
		return dataInicial;
	}

	public String getDataFinal() {
		return dataFinal;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}
}
