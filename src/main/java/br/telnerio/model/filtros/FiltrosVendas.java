/*
 * A mutable set of sales-dashboard filters. It covers a branch code, a period (month, year,
 * comparison year, period type and text start and end dates), an item count, the emPromocao int,
 * the board, a comparison flag, a dashboard data type and multi-select combo values. Fields are
 * stored as given with no validation. Unlike the management filters, the period type starts as
 * INTERVALO.
 */
package br.telnerio.model.filtros;

import br.telnerio.enumeration.Meses;
import br.telnerio.enumeration.SimNao;
import br.telnerio.enumeration.TipoBoard;
import br.telnerio.enumeration.TipoDadosVendasDashBoard;
import br.telnerio.enumeration.TipoElementosComboMulti;
import br.telnerio.enumeration.TipoPeriodoAnalise;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public class FiltrosVendas {

	/**
	 * This is declared ahead of the two date fields because their initializers call it, in textual
	 * order. Both dates therefore start as the creation day in dd/MM/yyyy form.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	private int codigoFilial;
	private Meses mes;
	private int ano;
	private int anoComparacao;
	private TipoPeriodoAnalise tipoPeriodoAnalise = TipoPeriodoAnalise.INTERVALO;
	private String dataInicial = dateFormat.format(new Date());
	private String dataFinal = dateFormat.format(new Date());
	/**
	 * This starts at 10. The int fields without initializers (codigoFilial, ano, anoComparacao,
	 * emPromocao) start at 0, and the reference fields without one start null.
	 */
	private int qtdItens = 10;
	private int emPromocao;
	private TipoBoard tipoBoard;
	private SimNao comparar = SimNao.NAO;
	private TipoDadosVendasDashBoard tipoDadosVendasDashBoard;
	/**
	 * This stays null until set. It is stored and returned as the same map reference, so edits the
	 * caller makes after setting it are visible here.
	 */
	private Map<TipoElementosComboMulti, List<String>> elementosComboMulti;

	public FiltrosVendas() {

	}

	/**
	 * Only year and month are set. The period type stays INTERVALO, so this constructor does not
	 * by itself switch the filter to a month-based period.
	 */
	public FiltrosVendas(Meses mes, int ano) {
		setAno(ano);
		setMes(mes);
	}

	public Meses getMes() {
		return mes;
	}

	public void setMes(Meses mes) {
		this.mes = mes;
	}

	public int getAno() {
		return ano;
	}

	public void setAno(int ano) {
		this.ano = ano;
	}

	public TipoPeriodoAnalise getTipoPeriodoAnalise() {
		return tipoPeriodoAnalise;
	}

	public void setTipoPeriodoAnalise(TipoPeriodoAnalise tipoPeriodoAnalise) {
		this.tipoPeriodoAnalise = tipoPeriodoAnalise;
	}

	public String getDataInicial() {
		return dataInicial;
	}

	public String getDataFinal() {
		return dataFinal;
	}

	public void setDataInicial(String dataInicial) {
		this.dataInicial = dataInicial;
	}

	public void setDataFinal(String dataFinal) {
		this.dataFinal = dataFinal;
	}

	public int getQtdItens() {
		return qtdItens;
	}

	public void setQtdItens(int qtdItens) {
		this.qtdItens = qtdItens;
	}

	public TipoBoard getTipoBoard() {
		return tipoBoard;
	}

	public void setTipoBoard(TipoBoard tipoBoard) {
		this.tipoBoard = tipoBoard;
	}

	public int getEmPromocao() {
		return emPromocao;
	}

	public void setEmPromocao(int emPromocao) {
		this.emPromocao = emPromocao;
	}

	public SimNao getComparar() {
		return comparar;
	}

	public void setComparar(SimNao comparar) {
		this.comparar = comparar;
	}

	public int getAnoComparacao() {
		return anoComparacao;
	}

	public void setAnoComparacao(int anoComparacao) {
		this.anoComparacao = anoComparacao;
	}

	public Map<TipoElementosComboMulti, List<String>> getElementosComboMulti() {
		return elementosComboMulti;
	}

	public void setElementosComboMulti(Map<TipoElementosComboMulti, List<String>> elementosComboMulti) {
		this.elementosComboMulti = elementosComboMulti;
	}

	public TipoDadosVendasDashBoard getTipoDadosVendasDashBoard() {
		return tipoDadosVendasDashBoard;
	}

	public void setTipoDadosVendasDashBoard(TipoDadosVendasDashBoard tipoDadosVendasDashBoard) {
		this.tipoDadosVendasDashBoard = tipoDadosVendasDashBoard;
	}

	public int getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(int codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

}
