/*
 * Fixed day intervals, each carrying its day count as an int code and a label that repeats that
 * count.
 */
package br.telnerio.enumeration;

public enum IntervaloDias {
	SETE(7, "7 dias"), QUINZE(15, "15 dias"), TRINTA(30, "30 dias"), SESSENTA(60, "60 dias"), NOVENTA(90, "90 dias");

	private final int codigo;
	private final String descricao;

	IntervaloDias(int codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public int getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
}
