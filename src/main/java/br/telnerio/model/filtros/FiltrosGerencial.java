/*
 * A mutable set of filters for management reports. It covers the period (month, year, comparison
 * year, period type and text start and end dates), the board, a comparison flag, multi-select
 * combo values, and billing, result and service choices. Setters store values without validation
 * or cross-checks, so keeping the period type and the dates consistent is left to callers.
 */
package br.telnerio.model.filtros;

import br.telnerio.enumeration.Meses;
import br.telnerio.enumeration.SimNao;
import br.telnerio.enumeration.TipoBoard;
import br.telnerio.enumeration.TipoElementosComboMulti;
import br.telnerio.enumeration.TipoFaturamentoTelnerio;
import br.telnerio.enumeration.TipoPeriodoAnalise;
import br.telnerio.enumeration.TipoResultado;
import br.telnerio.enumeration.TipoServicoTelnerio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public class FiltrosGerencial {

    /**
     * This field must stay above dataInicial and dataFinal. Field initializers run in textual
     * order, and those two call format on it as the object is built, giving the creation day as
     * dd/MM/yyyy text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * mes and tipoBoard start null, and ano and anoComparacao start at 0, until a constructor or
     * setter assigns them.
     */
    private Meses mes;
    private int ano;
    private int anoComparacao;
    private TipoPeriodoAnalise tipoPeriodoAnalise = TipoPeriodoAnalise.MENSAL;
    private String dataInicial = dateFormat.format(new Date());
    private String dataFinal = dateFormat.format(new Date());
    private TipoBoard tipoBoard;
    private SimNao comparar = SimNao.NAO;
    /**
     * This stays null until set. The setter keeps the caller's map itself, so later changes to
     * that map or its lists show through this filter and its getter.
     */
    private Map<TipoElementosComboMulti, List<String>> elementosComboMulti;

    private TipoFaturamentoTelnerio tipoFaturamentoTelnerio = TipoFaturamentoTelnerio.TODOS;
    private TipoResultado tipoResultado = TipoResultado.GERAL;
    private TipoServicoTelnerio tipoServicoTelnerio = TipoServicoTelnerio.TODOS;
    private SimNao todosServicos = SimNao.NAO;

    public FiltrosGerencial() {

    }

    /**
     * This constructor sets only year and month, through the setters. Every other field keeps its
     * initializer default, so anoComparacao stays 0 and tipoPeriodoAnalise stays MENSAL.
     */
    public FiltrosGerencial(Meses mes, int ano) {
        setAno(ano);
        setMes(mes);
    }

    public Meses getMes() {
        return mes;
    }

    public int getAno() {
        return ano;
    }

    public int getAnoComparacao() {
        return anoComparacao;
    }

    public TipoPeriodoAnalise getTipoPeriodoAnalise() {
        return tipoPeriodoAnalise;
    }

    public String getDataInicial() {
        return dataInicial;
    }

    public String getDataFinal() {
        return dataFinal;
    }

    public TipoBoard getTipoBoard() {
        return tipoBoard;
    }

    public SimNao getComparar() {
        return comparar;
    }

    public Map<TipoElementosComboMulti, List<String>> getElementosComboMulti() {
        return elementosComboMulti;
    }

    public void setMes(Meses mes) {
        this.mes = mes;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public void setAnoComparacao(int anoComparacao) {
        this.anoComparacao = anoComparacao;
    }

    public void setTipoPeriodoAnalise(TipoPeriodoAnalise tipoPeriodoAnalise) {
        this.tipoPeriodoAnalise = tipoPeriodoAnalise;
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setTipoBoard(TipoBoard tipoBoard) {
        this.tipoBoard = tipoBoard;
    }

    public void setComparar(SimNao comparar) {
        this.comparar = comparar;
    }

    public void setElementosComboMulti(Map<TipoElementosComboMulti, List<String>> elementosComboMulti) {
        this.elementosComboMulti = elementosComboMulti;
    }

    public TipoFaturamentoTelnerio getTipoFaturamentoTelnerio() {
        return tipoFaturamentoTelnerio;
    }

    public void setTipoFaturamentoTelnerio(TipoFaturamentoTelnerio tipoFaturamentoTelnerio) {
        this.tipoFaturamentoTelnerio = tipoFaturamentoTelnerio;
    }

    public TipoResultado getTipoResultado() {
        return tipoResultado;
    }

    public void setTipoResultado(TipoResultado tipoResultado) {
        this.tipoResultado = tipoResultado;
    }

    public TipoServicoTelnerio getTipoServicoTelnerio() {
        return tipoServicoTelnerio;
    }

    public void setTipoServicoTelnerio(TipoServicoTelnerio tipoServicoTelnerio) {
        this.tipoServicoTelnerio = tipoServicoTelnerio;
    }

	public SimNao getTodosServicos() {
		return todosServicos;
	}

	public void setTodosServicos(SimNao todosServicos) {
		this.todosServicos = todosServicos;
	}

}
