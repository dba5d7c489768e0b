/*
 * A mutable holder for one description string, which starts empty instead of null.
 */
package br.telnerio.model.filtros;

public class FiltrosCombo {
	
	private String descricao = "";

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
