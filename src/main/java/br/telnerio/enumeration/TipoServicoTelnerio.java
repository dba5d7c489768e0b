/*
 * Three service kinds, each with the label that getDescricao returns.
 */
package br.telnerio.enumeration;

public enum TipoServicoTelnerio {
	TODOS("Todos"), COLETA("Coleta"), ENTREGA("Entrega");

	private final String descricao;

	TipoServicoTelnerio(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
