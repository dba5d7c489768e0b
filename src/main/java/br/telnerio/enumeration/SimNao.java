/*
 * Yes/no choice mapped to a one-letter code, "S" or "N", and a display label.
 */
package br.telnerio.enumeration;

public enum SimNao {
	SIM("S", "Sim"), NAO("N", "Não");

	private final String codigo;
	private final String descricao;

	SimNao(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
}
