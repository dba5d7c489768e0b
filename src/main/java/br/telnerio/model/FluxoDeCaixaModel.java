/*
 * One row of a cash-flow listing: a description with an amount to receive, an amount to pay and a
 * balance.
 */
package br.telnerio.model;

import java.math.BigDecimal;

public class FluxoDeCaixaModel {

	private String descricao;
	/**
	 * The three amounts start at BigDecimal.ZERO, so a fresh row can be summed without null
	 * checks.
	 */
	private BigDecimal valorReceber =  BigDecimal.ZERO;
	private BigDecimal valorPagar =  BigDecimal.ZERO;
	/**
	 * saldo is stored, not derived: setting valorReceber or valorPagar leaves it unchanged, so
	 * callers must set it themselves.
	 */
	private BigDecimal saldo =  BigDecimal.ZERO;

	public String getDescricao() {
		return descricao;
	}

	public BigDecimal getValorReceber() {
		return valorReceber;
	}

	public BigDecimal getValorPagar() {
		return valorPagar;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setValorReceber(BigDecimal bigDecimal) {
		this.valorReceber = bigDecimal;
	}

	public void setValorPagar(BigDecimal bigDecimal) {
		this.valorPagar = bigDecimal;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

}
