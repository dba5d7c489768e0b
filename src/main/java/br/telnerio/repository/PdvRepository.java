/*
 * Reads point-of-sale figures for the sales dashboard through the inherited jdbcTemplate. Both
 * queries take one parameter map from parametros, so each binds dataInicial, dataFinal and
 * codigoFilial even when the branch clause is left out. findSales returns one PdvModel per
 * register with counts and totals from correlated subqueries, and findPaymentMethodSales returns
 * one Dado per payment method, both passing values through the inherited convertDecimal.
 */
package br.telnerio.repository;

import br.telnerio.mapper.DadoRowMapper;
import br.telnerio.model.Dado;
import br.telnerio.model.PdvModel;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.util.DateUtils;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class PdvRepository extends GenericoRepository {

	// One row per point of sale: its operator, branch, status, and the receipts and sales between the filter's dates
	@Transactional(readOnly = true)
	public List<PdvModel> findSales(FiltrosVendas filtros) {
		HashMap<String, Object> params = parametros(filtros);
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT u.nome AS usuario, f.nome AS filial, d.descricao AS pdv, ");
		sql.append("CASE WHEN d.aberto = 'S' THEN 'Aberto' ELSE 'Fechado' END AS status, ");
		// Each subquery casts datahora to a date, so BETWEEN covers the whole final day: a receipt
		// at 23:59 on dataFinal still counts.
		sql.append("(SELECT COUNT(r.id) FROM recebimentopdv r WHERE r.idpdv = d.id AND CAST(r.datahora AS date) BETWEEN :dataInicial AND :dataFinal) AS qtdrecebimento, ");
		sql.append("(SELECT COALESCE(SUM(r.valor), 0) FROM recebimentopdv r WHERE r.idpdv = d.id AND CAST(r.datahora AS date) BETWEEN :dataInicial AND :dataFinal) AS valorrecebido, ");
		sql.append("(SELECT COUNT(c.id) FROM cupom c WHERE c.idpdv = d.id AND CAST(c.datahora AS date) BETWEEN :dataInicial AND :dataFinal) AS qtdvendas, ");
		sql.append("(SELECT COALESCE(SUM(c.valor), 0) FROM cupom c WHERE c.idpdv = d.id AND CAST(c.datahora AS date) BETWEEN :dataInicial AND :dataFinal) AS valorvendido ");
		// The INNER JOIN drops registers with no matching branch; the LEFT JOIN keeps registers
		// with no user, leaving usuario null.
		sql.append("FROM pdv d INNER JOIN filial f ON f.id = d.idfilial LEFT JOIN usuario u ON u.id = d.idusuario ");
		// A codigoFilial of 0 means all branches; the clause is added only for a non-zero code.
		sql.append(filtros.getCodigoFilial() != 0 ? "WHERE d.idfilial = :codigoFilial " : "");
		sql.append("ORDER BY f.id, d.descricao");
		return jdbcTemplate.query(sql.toString(), params, (rs, rowNum) -> {
			PdvModel pdv = new PdvModel();
			pdv.setUsuario(rs.getString("usuario"));
			pdv.setFilial(rs.getString("filial"));
			pdv.setPdv(rs.getString("pdv"));
			pdv.setStatus(rs.getString("status"));
			// Counts also arrive as BigDecimal and go through convertDecimal like the money
			// totals.
			pdv.setQtd_recebimento(convertDecimal(rs.getBigDecimal("qtdrecebimento")));
			pdv.setValor_recebido(convertDecimal(rs.getBigDecimal("valorrecebido")));
			pdv.setQtd_vendas(convertDecimal(rs.getBigDecimal("qtdvendas")));
			pdv.setValor_vendido(convertDecimal(rs.getBigDecimal("valorvendido")));
			return pdv;
		});
	}

	// Point-of-sale sales per payment method between the filter's dates
	@Transactional(readOnly = true)
	public List<Dado> findPaymentMethodSales(FiltrosVendas filtros) {
		HashMap<String, Object> params = parametros(filtros);
		StringBuilder sql = new StringBuilder();
		// SUM needs no COALESCE here, since grouping only yields methods with at least one coupon
		// in range; an empty period gives an empty list.
		sql.append("SELECT m.descricao AS descricao, SUM(c.valor) AS valor FROM cupom c ");
		sql.append("INNER JOIN meiopagamento m ON m.id = c.idmeiopagamento INNER JOIN pdv d ON d.id = c.idpdv ");
		sql.append("WHERE CAST(c.datahora AS date) BETWEEN :dataInicial AND :dataFinal ");
		sql.append(filtros.getCodigoFilial() != 0 ? "AND d.idfilial = :codigoFilial " : "");
		sql.append("GROUP BY m.descricao ORDER BY m.descricao");
		return convertDecimal(jdbcTemplate.query(sql.toString(), params, new DadoRowMapper()));
	}

	/**
	 * Dates go through DateUtils.toSqlDate before binding.
	 */
	private HashMap<String, Object> parametros(FiltrosVendas filtros) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("dataInicial", DateUtils.toSqlDate(filtros.getDataInicial()));
		params.put("dataFinal", DateUtils.toSqlDate(filtros.getDataFinal()));
		params.put("codigoFilial", filtros.getCodigoFilial());
		return params;
	}
}
