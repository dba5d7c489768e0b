package br.telnerio.repository;

import br.telnerio.model.Dado;
import br.telnerio.model.PdvModel;
import br.telnerio.model.filtros.FiltrosVendas;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PdvRepository extends GenericoRepository {

	public List<PdvModel> findSales(FiltrosVendas filtros) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> findPaymentMethodSales(FiltrosVendas filtros) {
		throw new UnsupportedOperationException();
	}
}
