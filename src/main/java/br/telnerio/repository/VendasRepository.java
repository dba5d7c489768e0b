package br.telnerio.repository;

import br.telnerio.enumeration.TipoPeriodo;
import br.telnerio.enumeration.TipoResultado;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosVendas;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class VendasRepository extends GenericoRepository {

	public List<Dado> listarVendas() {
		throw new UnsupportedOperationException();
	}

	public List<Dado> buscarVendas(FiltrosVendas filtros, boolean comparacao) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> findDailySales(FiltrosVendas filtros, boolean comparacao) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> findMonthlySales(FiltrosVendas filtros) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> findHourlySales(FiltrosVendas filtros, boolean hoje) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> findGroupSales(FiltrosVendas filtros, boolean hoje) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> findProductSales(FiltrosVendas filtros, boolean hoje) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> findSellerDailySales(FiltrosVendas filtros, boolean hoje) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> findAverageTicket(FiltrosVendas filtros) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> listarVendasPeriodo(FiltrosVendas filtros, TipoPeriodo tipoPeriodo, TipoResultado tipoResultado) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> calcularTicketMedio(FiltrosVendas filtros) {
		throw new UnsupportedOperationException();
	}
}
