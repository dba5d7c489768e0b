/*
 * Mutable record of a description, a decimal amount and a date, built empty or all at once;
 * nothing is checked, so any field may be null.
 */
package br.telnerio.model;

import java.math.BigDecimal;
import java.util.Date;

public class Dado {

	private String descricao;
	private BigDecimal valor;
	private Date data;

	public Dado() {
		super();
	}

	/**
	 * Stores the given Date reference itself, so later changes to that Date object show through
	 * getData.
	 */
	public Dado(String descricao, BigDecimal valor, Date data) {
		super();
		this.descricao = descricao;
		this.valor = valor;
		this.data = data;
	}

	public String getDescricao() {
		return descricao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

}
