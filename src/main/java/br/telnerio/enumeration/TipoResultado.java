/*
 * Result measures (general, value, weight or quantity), each carrying a display label.
 */
package br.telnerio.enumeration;

public enum TipoResultado {
	GERAL("Geral"), VALOR("Valor"), PESO("Peso"), QUANTIDADE("Quantidade");

	private final String descricao;

	TipoResultado(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
