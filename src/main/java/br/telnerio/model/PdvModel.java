/*
 * Summary for one pdv: user, filial, pdv and status as strings, plus counts and amounts for
 * receipts and for sales as BigDecimal. No field has a default, so each reads null until set.
 */
package br.telnerio.model;

import java.math.BigDecimal;

public class PdvModel {

	private String usuario;
	private String filial;
	private String pdv;
	private String status;
	private BigDecimal qtdRecebimento;
	private BigDecimal valorRecebido;
	
	private BigDecimal qtdVendas;
	private BigDecimal valorVendido;
	

	public String getUsuario() {
		return usuario;
	}

	public String getFilial() {
		return filial;
	}

	public String getPdv() {
		return pdv;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The numeric accessors use underscore names such as getQtd_recebimento, unlike the camelCase
	 * fields. Bean-style mapping by property name therefore sees qtd_recebimento, not
	 * qtdRecebimento.
	 */
	public BigDecimal getQtd_recebimento() {
		return qtdRecebimento;
	}

	public BigDecimal getValor_recebido() {
		return valorRecebido;
	}




	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public void setPdv(String pdv) {
		this.pdv = pdv;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setQtd_recebimento(BigDecimal qtdRecebimento) {
		this.qtdRecebimento = qtdRecebimento;
	}

	public void setValor_recebido(BigDecimal valorRecebido) {
		this.valorRecebido = valorRecebido;
	}

	public BigDecimal getQtd_vendas() {
		return qtdVendas;
	}

	public BigDecimal getValor_vendido() {
		return valorVendido;
	}

	public void setQtd_vendas(BigDecimal qtdVendas) {
		this.qtdVendas = qtdVendas;
	}

	public void setValor_vendido(BigDecimal valorVendido) {
		this.valorVendido = valorVendido;
	}

	
	
}
