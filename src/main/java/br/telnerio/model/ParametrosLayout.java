/*
 * Holds two SimNao layout flags, exibeFilial and exibeModoDemostracao, with plain accessors and no
 * defaults, so each reads null until set.
 */
package br.telnerio.model;

import br.telnerio.enumeration.SimNao;

public class ParametrosLayout {

	private SimNao exibeFilial;

	private SimNao exibeModoDemostracao; 
	
	public SimNao getExibeFilial() {
		return exibeFilial;
	}

	public void setExibeFilial(SimNao exibeFilial) {
		this.exibeFilial = exibeFilial;
	}

	public SimNao getExibeModoDemostracao() {
		return exibeModoDemostracao;
	}

	public void setExibeModoDemostracao(SimNao exibeModoDemostracao) {
		this.exibeModoDemostracao = exibeModoDemostracao;
	}

	
	
	
	
	

	
	
}
