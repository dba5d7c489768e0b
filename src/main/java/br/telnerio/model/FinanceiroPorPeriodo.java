/*
 * Holds nine decimal totals split by period: two named venc with a 30-day boundary, and seven
 * named aber that step from today through 7, 15, 30, 60 and 90 days to beyond 90. Each field only
 * has a getter and a setter, and nothing ties the buckets together or computes a total. None of
 * them starts at zero, so any bucket that was never set reads as null, and code that adds buckets
 * must allow for that.
 */
package br.telnerio.model;

import java.math.BigDecimal;

public class FinanceiroPorPeriodo {

	/**
	 * Declared first, but its getter and setter sit at the end of the class.
	 */
	private BigDecimal vencMaior30Dias;
	private BigDecimal vencAte30Dias;
	/**
	 * Unlike the amounts in FluxoDeCaixaModel, these fields have no initializer.
	 */
	private BigDecimal aberHoje;
	private BigDecimal aberAte7Dias;
	private BigDecimal aberAte15Dias;
	private BigDecimal aberAte30Dias;
	private BigDecimal aberAte60Dias;
	private BigDecimal aberAte90Dias;
	private BigDecimal aberMaior90Dias;

	public BigDecimal getVencAte30Dias() {
		return vencAte30Dias;
	}

	public BigDecimal getAberHoje() {
		return aberHoje;
	}

	public BigDecimal getAberAte7Dias() {
		return aberAte7Dias;
	}

	public BigDecimal getAberAte15Dias() {
		return aberAte15Dias;
	}

	public BigDecimal getAberAte30Dias() {
		return aberAte30Dias;
	}

	public BigDecimal getAberAte60Dias() {
		return aberAte60Dias;
	}

	public BigDecimal getAberAte90Dias() {
		return aberAte90Dias;
	}

	public BigDecimal getAberMaior90Dias() {
		return aberMaior90Dias;
	}

	public void setVencAte30Dias(BigDecimal vencAte30Dias) {
		this.vencAte30Dias = vencAte30Dias;
	}

	public void setAberHoje(BigDecimal aberHoje) {
		this.aberHoje = aberHoje;
	}

	public void setAberAte7Dias(BigDecimal aberAte7Dias) {
		this.aberAte7Dias = aberAte7Dias;
	}

	public void setAberAte15Dias(BigDecimal aberAte15Dias) {
		this.aberAte15Dias = aberAte15Dias;
	}

	public void setAberAte30Dias(BigDecimal aberAte30Dias) {
		this.aberAte30Dias = aberAte30Dias;
	}

	public void setAberAte60Dias(BigDecimal aberAte60Dias) {
		this.aberAte60Dias = aberAte60Dias;
	}

	public void setAberAte90Dias(BigDecimal aberAte90Dias) {
		this.aberAte90Dias = aberAte90Dias;
	}

	public void setAberMaior90Dias(BigDecimal aberMaior90Dias) {
		this.aberMaior90Dias = aberMaior90Dias;
	}

	public BigDecimal getVencMaior30Dias() {
		return vencMaior30Dias;
	}

	public void setVencMaior30Dias(BigDecimal vencMaior30Dias) {
		this.vencMaior30Dias = vencMaior30Dias;
	}

}
