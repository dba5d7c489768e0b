package br.telnerio.repository;

import br.telnerio.enumeration.TipoPeriodo;
import br.telnerio.enumeration.TipoResultado;
import br.telnerio.mapper.DadoComDataRowMapper;
import br.telnerio.mapper.DadoRowMapper;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * Sales read from the ERP's sales documents (venda) and their items (itemvenda). Every query follows the filter's
 * branch (codigoFilial, 0 = all) and, when set, the kind of document that counts as a sale (tipoDadosVendasDashBoard).
 * Day categories are dd/MM, as DateUtils.patternFormatter() writes them.
 */
@Repository
public class VendasRepository extends GenericoRepository {

	private static final String ITENS = " FROM venda v JOIN itemvenda i ON i.idvenda = v.id"
			+ " JOIN produto p ON p.id = i.idproduto JOIN grupo g ON g.id = p.idgrupo";

	/**
	 * Same calendar month and year as today, whatever the day.
	 */
	private static final String ESTE_MES = "date_trunc('month', v.data) = date_trunc('month', CURRENT_DATE)";

	/** This month's sales per product group (bar and pie chart pages). */
	public List<Dado> listarVendas() {
		// No parameters are needed: this query narrows neither by branch nor by kind of document.
		Map<String, Object> params = new HashMap<>();
		return consultar("SELECT g.descricao AS descricao, SUM(i.valor) AS valor" + ITENS + " WHERE " + ESTE_MES
				+ " GROUP BY g.descricao ORDER BY 2 DESC, 1", params, new DadoRowMapper());
	}

	/** Sales per product group per day between the filter's dates (line chart pages); comparacao doesn't change the query. */
	public List<Dado> buscarVendas(FiltrosVendas filtros, boolean comparacao) {
		Map<String, Object> params = new HashMap<>();
		return consultar("SELECT g.descricao AS descricao, SUM(i.valor) AS valor, v.data AS data" + ITENS
				+ filtro(periodo(filtros, false, params), filtros, params)
				+ " GROUP BY g.descricao, v.data ORDER BY 3, 2 DESC, 1", params, new DadoComDataRowMapper());
	}

	/** Sales per day between the filter's dates; comparacao is the comparison run, whose dates the caller has moved. */
	public List<Dado> findDailySales(FiltrosVendas filtros, boolean comparacao) {
		Map<String, Object> params = new HashMap<>();
		// Groups by the full date, so within a range spanning two years the same dd/MM label can
		// appear twice.
		return consultar("SELECT to_char(v.data, 'DD/MM') AS descricao, SUM(v.total) AS valor, v.data AS data"
				+ " FROM venda v" + filtro(periodo(filtros, false, params), filtros, params)
				+ " GROUP BY v.data ORDER BY v.data", params, new DadoComDataRowMapper());
	}

	/** Sales per month (MM) of the filter's year. */
	public List<Dado> findMonthlySales(FiltrosVendas filtros) {
		Map<String, Object> params = new HashMap<>();
		params.put("ano", filtros.getAno());
		// Months with no sales are absent rather than zero.
		return consultar("SELECT to_char(v.data, 'MM') AS descricao, SUM(v.total) AS valor FROM venda v"
				+ filtro("EXTRACT(YEAR FROM v.data) = :ano", filtros, params) + " GROUP BY 1 ORDER BY 1", params,
				new DadoRowMapper());
	}

	/** Sales per hour (HH24), between the filter's dates or today only. */
	public List<Dado> findHourlySales(FiltrosVendas filtros, boolean hoje) {
		Map<String, Object> params = new HashMap<>();
		// With hoje set, the filter's dates are neither bound nor used; only hours with sales
		// appear.
		return consultar("SELECT to_char(v.hora, 'HH24') AS descricao, SUM(v.total) AS valor FROM venda v"
				+ filtro(periodo(filtros, hoje, params), filtros, params) + " GROUP BY 1 ORDER BY 1", params,
				new DadoRowMapper());
	}

	/** Sales per product group, the largest first, between the filter's dates or today only. */
	public List<Dado> findGroupSales(FiltrosVendas filtros, boolean hoje) {
		Map<String, Object> params = new HashMap<>();
		return consultar("SELECT g.descricao AS descricao, SUM(i.valor) AS valor" + ITENS
				+ filtro(periodo(filtros, hoje, params), filtros, params) + " GROUP BY g.descricao ORDER BY 2 DESC, 1",
				params, new DadoRowMapper());
	}

	/** The first qtdItens products by sales value, between the filter's dates or today only. */
	public List<Dado> findProductSales(FiltrosVendas filtros, boolean hoje) {
		Map<String, Object> params = new HashMap<>();
		String sql = "SELECT p.descricao AS descricao, SUM(i.valor) AS valor" + ITENS
				+ filtro(periodo(filtros, hoje, params), filtros, params) + " GROUP BY p.id, p.descricao ORDER BY 2 DESC, 1";
		// A qtdItens of zero or less means no limit.
		if (filtros.getQtdItens() > 0) {
			sql += " LIMIT :qtdItens";
			params.put("qtdItens", filtros.getQtdItens());
		}
		return consultar(sql, params, new DadoRowMapper());
	}

	/** Sales per seller (descricao) and day (data), between the filter's dates or today only. */
	public List<Dado> findSellerDailySales(FiltrosVendas filtros, boolean hoje) {
		Map<String, Object> params = new HashMap<>();
		return consultar("SELECT e.nome AS descricao, SUM(v.total) AS valor, v.data AS data"
				+ " FROM venda v JOIN entidade e ON e.id = v.idvendedor"
				+ filtro(periodo(filtros, hoje, params), filtros, params)
				+ " GROUP BY e.id, e.nome, v.data ORDER BY v.data, e.nome", params, new DadoComDataRowMapper());
	}

	/** The average ticket (value over the number of sales) per day (dd/MM) between the filter's dates. */
	public List<Dado> findAverageTicket(FiltrosVendas filtros) {
		Map<String, Object> params = new HashMap<>();
		// Each group has at least one sale, so COUNT(*) is never 0. For example, 250 over 3 sales
		// rounds to 83.33.
		return consultar("SELECT to_char(v.data, 'DD/MM') AS descricao, ROUND(SUM(v.total) / COUNT(*), 2) AS valor,"
				+ " v.data AS data FROM venda v" + filtro(periodo(filtros, false, params), filtros, params)
				+ " GROUP BY v.data ORDER BY v.data", params, new DadoComDataRowMapper());
	}

	/** This month's or today's sales (descricao MES or DIA), as their value or as the number of sales. */
	public List<Dado> listarVendasPeriodo(FiltrosVendas filtros, TipoPeriodo tipoPeriodo, TipoResultado tipoResultado) {
		Map<String, Object> params = new HashMap<>();
		// COUNT gives 0 and COALESCE makes the sum 0, so even with no sales there is one row.
		String valor = TipoResultado.QUANTIDADE.equals(tipoResultado) ? "COUNT(v.id)" : "COALESCE(SUM(v.total), 0)";
		String periodo = TipoPeriodo.MES.equals(tipoPeriodo) ? ESTE_MES : "v.data = CURRENT_DATE";
		// descricao is tipoPeriodo's text, e.g. MES or DIA.
		return consultar("SELECT '" + tipoPeriodo + "' AS descricao, " + valor + " AS valor FROM venda v"
				+ filtro(periodo, filtros, params), params, new DadoRowMapper());
	}

	/** The period clause: today only, or the filter's dates (dd/MM/yyyy), both included. */
	private String periodo(FiltrosVendas filtros, boolean hoje, Map<String, Object> params) {
		if (hoje) {
			return "v.data = CURRENT_DATE";
		}
		// Dates are bound only when the clause uses them.
		params.put("dataInicial", DateUtils.toSqlDate(filtros.getDataInicial()));
		params.put("dataFinal", DateUtils.toSqlDate(filtros.getDataFinal()));
		return "v.data BETWEEN :dataInicial AND :dataFinal";
	}

	/** WHERE with the period, narrowed to the filter's branch and kind of sales document when they are set. */
	private String filtro(String periodo, FiltrosVendas filtros, Map<String, Object> params) {
		StringBuilder sql = new StringBuilder(" WHERE ").append(periodo);
		// Branch 0 means all branches.
		if (filtros.getCodigoFilial() != 0) {
			sql.append(" AND v.idfilial = :idfilial");
			params.put("idfilial", (long) filtros.getCodigoFilial());
		}
		// With no kind set, every kind of sales document counts.
		if (filtros.getTipoDadosVendasDashBoard() != null) {
			sql.append(" AND v.tipodados = :tipodados");
			params.put("tipodados", filtros.getTipoDadosVendasDashBoard().getId());
		}
		return sql.toString();
	}

	private List<Dado> consultar(String sql, Map<String, Object> params, RowMapper<Dado> mapper) {
		// Every result goes through convertDecimal, inherited from GenericoRepository.
		return convertDecimal(jdbcTemplate.query(sql, params, mapper));
	}
}
