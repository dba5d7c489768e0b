/*
 * Analysis period choice, monthly, yearly or a date range, each with a display label.
 */
package br.telnerio.enumeration;

public enum TipoPeriodoAnalise {
	MENSAL("Mensal"), ANUAL("Anual"), INTERVALO("Intervalo de datas");

	private final String descricao;

	TipoPeriodoAnalise(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
