/*
 * Billing scope choice, all or services only, each with a display label.
 */
package br.telnerio.enumeration;

public enum TipoFaturamentoTelnerio {
	TODOS("Todos"), SERVICO("Somente serviços");

	private final String descricao;

	TipoFaturamentoTelnerio(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
