package br.telnerio.repository;

import br.telnerio.enumeration.TipoConta;
import br.telnerio.mapper.DadoComDataRowMapper;
import br.telnerio.mapper.DadoRowMapper;
import br.telnerio.model.Dado;
import br.telnerio.model.FinanceiroPorPeriodo;
import br.telnerio.model.FluxoDeCaixaModel;
import br.telnerio.model.filtros.FiltrosFinanceiro;
import br.telnerio.util.DateUtils;
import br.telnerio.util.UtilPreferencias;

import java.math.BigDecimal;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Contas a receber e a pagar (tabela titulo do ERP: tipo RECEBER ou PAGAR). Um título está em aberto enquanto
 * não tem data de pagamento; o valor em aberto é o seu valor.
 */
@Repository
public class FinanceiroRepository extends GenericoRepository {

	/** Valores em aberto por tipo de documento, com vencimento entre a data inicial e a final. */
	@Transactional(readOnly = true)
	public List<Dado> findDadoByTipoConta(FiltrosFinanceiro filtros, TipoConta tipoConta) {
		Map<String, Object> params = parametros(filtros);
		// filial is bound even for filial 0, where no clause refers to it.
		params.put("tipo", tipoConta.name());
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT d.descricao AS descricao, SUM(t.valor) AS valor ");
		sql.append("FROM titulo t JOIN tipodocumento d ON d.id = t.idtipodocumento ");
		// Only titles with no payment date count, whatever their due date. Both ends of the
		// due-date range are included.
		sql.append("WHERE t.tipo = :tipo AND t.datapagamento IS NULL ");
		sql.append("AND t.vencimento BETWEEN :dataInicial AND :dataFinal ");
		// filtroFilial ends with a space or is empty, so GROUP BY still follows cleanly.
		sql.append(filtroFilial(filtros));
		sql.append("GROUP BY d.descricao ORDER BY d.descricao");
		return convertDecimal(jdbcTemplate.query(sql.toString(), params, new DadoRowMapper()));
	}

	/**
	 * Valores em aberto por faixa de vencimento, contada a partir de hoje. As faixas são disjuntas: vencidos há
	 * mais de 30 dias, vencidos de 1 a 30 dias, vencendo hoje, em 1 a 7, 8 a 15, 16 a 30, 31 a 60, 61 a 90 dias
	 * e depois de 90 dias. Sua soma é o total em aberto. Um único item na lista.
	 */
	@Transactional(readOnly = true)
	public List<FinanceiroPorPeriodo> findPeriodoByTipoConta(FiltrosFinanceiro filtros, TipoConta tipoConta) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tipo", tipoConta.name());
		// Only tipo and filial are bound: the buckets count from today and ignore the filter's
		// dates.
		params.put("filial", Long.valueOf(filtros.getCodigoFilial()));
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		// In PostgreSQL, date minus date is a whole number of days. So a title due 31 days ago
		// falls in vencmaior30dias, and one due 30 days ago falls in vencate30dias.
		sql.append(faixa("< -30", "vencmaior30dias"));
		sql.append(faixa("BETWEEN -30 AND -1", "vencate30dias"));
		sql.append(faixa("= 0", "aberhoje"));
		sql.append(faixa("BETWEEN 1 AND 7", "aberate7dias"));
		sql.append(faixa("BETWEEN 8 AND 15", "aberate15dias"));
		sql.append(faixa("BETWEEN 16 AND 30", "aberate30dias"));
		sql.append(faixa("BETWEEN 31 AND 60", "aberate60dias"));
		sql.append(faixa("BETWEEN 61 AND 90", "aberate90dias"));
		// The last column is written out by hand because faixa adds a trailing comma, which cannot
		// come before FROM.
		sql.append("COALESCE(SUM(t.valor) FILTER (WHERE t.vencimento - CURRENT_DATE > 90), 0) AS abermaior90dias ");
		sql.append("FROM titulo t WHERE t.tipo = :tipo AND t.datapagamento IS NULL ");
		sql.append(filtroFilial(filtros));
		// An aggregate with no GROUP BY always yields one row. The list therefore always has one
		// item, all zeros when nothing is open.
		return jdbcTemplate.query(sql.toString(), params, (rs, rowNum) -> {
			FinanceiroPorPeriodo periodo = new FinanceiroPorPeriodo();
			periodo.setVencMaior30Dias(convertDecimal(rs.getBigDecimal("vencmaior30dias")));
			periodo.setVencAte30Dias(convertDecimal(rs.getBigDecimal("vencate30dias")));
			periodo.setAberHoje(convertDecimal(rs.getBigDecimal("aberhoje")));
			periodo.setAberAte7Dias(convertDecimal(rs.getBigDecimal("aberate7dias")));
			periodo.setAberAte15Dias(convertDecimal(rs.getBigDecimal("aberate15dias")));
			periodo.setAberAte30Dias(convertDecimal(rs.getBigDecimal("aberate30dias")));
			periodo.setAberAte60Dias(convertDecimal(rs.getBigDecimal("aberate60dias")));
			periodo.setAberAte90Dias(convertDecimal(rs.getBigDecimal("aberate90dias")));
			periodo.setAberMaior90Dias(convertDecimal(rs.getBigDecimal("abermaior90dias")));
			return periodo;
		});
	}

	/**
	 * Fluxo de caixa: um item por dia do período, mesmo sem títulos, com o que vence a receber e a pagar
	 * (em aberto) naquele dia e o saldo acumulado desde o primeiro dia do período (receber - pagar).
	 */
	@Transactional(readOnly = true)
	public List<FluxoDeCaixaModel> findFluxoCaixa(FiltrosFinanceiro filtros) {
		Map<String, Object> params = parametros(filtros);
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT t.vencimento AS data, ");
		sql.append("COALESCE(SUM(t.valor) FILTER (WHERE t.tipo = 'RECEBER'), 0) AS receber, ");
		sql.append("COALESCE(SUM(t.valor) FILTER (WHERE t.tipo = 'PAGAR'), 0) AS pagar ");
		sql.append("FROM titulo t WHERE t.datapagamento IS NULL ");
		sql.append("AND t.vencimento BETWEEN :dataInicial AND :dataFinal ");
		sql.append(filtroFilial(filtros));
		sql.append("GROUP BY t.vencimento");
		// SQL returns only the days that have open titles; the loop below fills in every other day
		// with zeros.
		Map<LocalDate, BigDecimal[]> porDia = new HashMap<LocalDate, BigDecimal[]>();
		jdbcTemplate.query(sql.toString(), params, rs -> {
			porDia.put(rs.getDate("data").toLocalDate(),
					new BigDecimal[] { rs.getBigDecimal("receber"), rs.getBigDecimal("pagar") });
		});

		List<FluxoDeCaixaModel> fluxo = new ArrayList<FluxoDeCaixaModel>();
		BigDecimal saldo = BigDecimal.ZERO;
		// Both ends are included. If dataInicial is after dataFinal, the loop never runs and the
		// list is empty.
		LocalDate fim = ((Date) params.get("dataFinal")).toLocalDate();
		for (LocalDate dia = ((Date) params.get("dataInicial")).toLocalDate(); !dia.isAfter(fim); dia = dia.plusDays(1)) {
			BigDecimal[] valores = porDia.getOrDefault(dia, new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO });
			FluxoDeCaixaModel item = new FluxoDeCaixaModel();
			item.setDescricao(dia.format(DateUtils.dateFormatter()));
			item.setValorReceber(convertDecimal(valores[0]));
			item.setValorPagar(convertDecimal(valores[1]));
			// o saldo soma os valores já convertidos, para que a tela feche também no modo demonstração
			saldo = saldo.add(item.getValorReceber()).subtract(item.getValorPagar());
			// For example, a balance of -300 with 300 to receive and 200 to pay becomes -200.
			item.setSaldo(saldo);
			fluxo.add(item);
		}
		return fluxo;
	}

	/** O que foi recebido em cada dia do período, por tipo de documento (descricao = tipo, data = dia). */
	@Transactional(readOnly = true)
	public List<Dado> listarFinanceiro(FiltrosFinanceiro filtros) {
		Map<String, Object> params = parametros(filtros);
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT t.datapagamento AS data, d.descricao AS descricao, SUM(t.valorpago) AS valor ");
		sql.append("FROM titulo t JOIN tipodocumento d ON d.id = t.idtipodocumento ");
		// Unlike the others, this counts receivables already paid, by payment date and valorpago;
		// vencimento plays no part.
		sql.append("WHERE t.tipo = 'RECEBER' AND t.datapagamento BETWEEN :dataInicial AND :dataFinal ");
		sql.append(filtroFilial(filtros));
		sql.append("GROUP BY t.datapagamento, d.descricao ORDER BY t.datapagamento, d.descricao");
		return convertDecimal(jdbcTemplate.query(sql.toString(), params, new DadoComDataRowMapper()));
	}

	/** Total em aberto e o que dele já venceu. */
	@Transactional(readOnly = true)
	public List<Dado> listarContas(FiltrosFinanceiro filtros, TipoConta tipoConta, UtilPreferencias utilPreferencias) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tipo", tipoConta.name());
		params.put("filial", Long.valueOf(filtros.getCodigoFilial()));
		// Ends with a space, so both UNION ALL and the extra AND can follow. Both halves share the
		// same :tipo and :filial.
		String aberto = "COALESCE(SUM(t.valor), 0) AS valor FROM titulo t WHERE t.tipo = :tipo AND t.datapagamento IS NULL "
				+ filtroFilial(filtros);
		// Always two rows, each a single aggregate. Vencido takes only titles due before today, so
		// a title due today is not overdue.
		String sql = "SELECT 'Total' AS descricao, " + aberto + "UNION ALL SELECT 'Vencido' AS descricao, " + aberto
				+ "AND t.vencimento < CURRENT_DATE";
		return convertDecimal(jdbcTemplate.query(sql, params, new DadoRowMapper()));
	}

	/** Datas do filtro (dd/MM/yyyy) e a filial. */
	private Map<String, Object> parametros(FiltrosFinanceiro filtros) {
		Map<String, Object> params = new HashMap<String, Object>();
		// These must stay java.sql.Date, because findFluxoCaixa casts them back to Date to walk
		// the days.
		params.put("dataInicial", DateUtils.toSqlDate(filtros.getDataInicial()));
		params.put("dataFinal", DateUtils.toSqlDate(filtros.getDataFinal()));
		params.put("filial", Long.valueOf(filtros.getCodigoFilial()));
		return params;
	}

	/** A filial 0 é "todas as filiais". */
	private String filtroFilial(FiltrosFinanceiro filtros) {
		// The trailing space keeps the next appended clause apart.
		return filtros.getCodigoFilial() != 0 ? "AND t.idfilial = :filial " : "";
	}

	/** Soma dos valores cujo vencimento, em dias a partir de hoje, satisfaz a condição. */
	private String faixa(String dias, String coluna) {
		// The trailing ", " lets the next column follow; the last column of the SELECT must be
		// written without it.
		return "COALESCE(SUM(t.valor) FILTER (WHERE t.vencimento - CURRENT_DATE " + dias + "), 0) AS " + coluna + ", ";
	}
}
