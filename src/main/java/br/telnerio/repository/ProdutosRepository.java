/*
 * Product dashboard figures, each returned as a one-row Dado list built through the inherited
 * jdbcTemplate and convertDecimal. findAll counts active non-service products, and listProdutos
 * sums stock quantity times cost or sale price.
 */
package br.telnerio.repository;

import br.telnerio.enumeration.TipoValor;
import br.telnerio.mapper.DadoRowMapper;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.util.UtilPreferencias;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ProdutosRepository extends GenericoRepository {

	// Active products (services left out); emPromocao = 1 keeps those on promotion
	@Transactional(readOnly = true)
	public List<Dado> findAll(FiltrosVendas filtros) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT 'Produtos ativos' AS descricao, COUNT(p.id) AS valor ");
		sql.append("FROM produto p WHERE p.inativo = 0 AND p.servico = 'N' ");
		// Only the value 1 adds the promotion clause; any other value counts every active
		// non-service product.
		if (filtros.getEmPromocao() == 1) {
			sql.append("AND p.promocao = 1 ");
		}
		// The query has no named parameters, so an empty map is passed.
		return convertDecimal(jdbcTemplate.query(sql.toString(), new HashMap<String, Object>(), new DadoRowMapper()));
	}

	// Stock value at cost or at sale price; codigoFilial narrows it to one branch's stock
	@Transactional(readOnly = true)
	public List<Dado> listProdutos(FiltrosVendas filtros, Long idUsuario, TipoValor tipoValor, UtilPreferencias utilPreferencias) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sql = new StringBuilder();
		// Any tipoValor other than CUSTO, null included, values stock at sale price.
		if (TipoValor.CUSTO.equals(tipoValor)) {
			// COALESCE turns an empty stock into 0 instead of null; with no GROUP BY the sum still
			// yields one row.
			sql.append("SELECT 'Estoque a preço de custo' AS descricao, COALESCE(SUM(e.quantidade * p.custo), 0) AS valor ");
		} else {
			sql.append("SELECT 'Estoque a preço de venda' AS descricao, COALESCE(SUM(e.quantidade * p.preco), 0) AS valor ");
		}
		sql.append("FROM estoque e INNER JOIN produto p ON p.id = e.idproduto WHERE p.inativo = 0 ");
		// Here codigoFilial is bound only when its clause is added; 0 sums stock across all
		// branches.
		if (filtros.getCodigoFilial() != 0) {
			sql.append("AND e.idfilial = :codigoFilial ");
			params.put("codigoFilial", filtros.getCodigoFilial());
		}
		return convertDecimal(jdbcTemplate.query(sql.toString(), params, new DadoRowMapper()));
	}
}
