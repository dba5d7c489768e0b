package br.telnerio.repository;

import br.telnerio.enumeration.TipoConta;
import br.telnerio.model.Dado;
import br.telnerio.model.FinanceiroPorPeriodo;
import br.telnerio.model.FluxoDeCaixaModel;
import br.telnerio.model.filtros.FiltrosFinanceiro;
import br.telnerio.util.UtilPreferencias;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FinanceiroRepository extends GenericoRepository {

	public List<Dado> findDadoByTipoConta(FiltrosFinanceiro filtros, TipoConta tipoConta) {
		throw new UnsupportedOperationException();
	}

	public List<FinanceiroPorPeriodo> findPeriodoByTipoConta(FiltrosFinanceiro filtros, TipoConta tipoConta) {
		throw new UnsupportedOperationException();
	}

	public List<FluxoDeCaixaModel> findFluxoCaixa(FiltrosFinanceiro filtros) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> listarFinanceiro(FiltrosFinanceiro filtros) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> listarContas(FiltrosFinanceiro filtros, TipoConta tipoConta, UtilPreferencias utilPreferencias) {
		throw new UnsupportedOperationException();
	}
}
