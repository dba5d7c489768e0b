package br.telnerio.repository;

import br.telnerio.enumeration.TipoValor;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.util.UtilPreferencias;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProdutosRepository extends GenericoRepository {

	public List<Dado> findAll(FiltrosVendas filtros) {
		throw new UnsupportedOperationException();
	}

	public List<Dado> listProdutos(FiltrosVendas filtros, Long idUsuario, TipoValor tipoValor, UtilPreferencias utilPreferencias) {
		throw new UnsupportedOperationException();
	}
}
