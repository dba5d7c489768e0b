/*
 * Runs the management-report queries, each built as native SQL text from a FiltrosGerencial and
 * run through the inherited jdbcTemplate with named parameters. Every method follows the same
 * path: it appends the base SELECT and joins, then a period condition, then optional filter
 * clauses whose parameters it binds in the same step. It then runs the query, maps rows into Dado
 * objects and passes each value through the inherited convertDecimal. Three methods aggregate
 * contract services or financial entries over a month or a year. The fourth sums invoice items per
 * month of one year.
 */
package br.telnerio.repository;

import br.telnerio.enumeration.SimNao;
import br.telnerio.enumeration.TipoElementosComboMulti;
import br.telnerio.enumeration.TipoFaturamentoTelnerio;
import br.telnerio.enumeration.TipoNotaFiscalFaturamentoTelnerio;
import br.telnerio.enumeration.TipoPeriodoAnalise;
import br.telnerio.enumeration.TipoResultado;
import br.telnerio.enumeration.TipoServicoTelnerio;
import br.telnerio.mapper.DadoRowMapper;
import br.telnerio.mapper.DadoComDataRowMapper;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosGerencial;
import br.telnerio.util.ComboFilterUtil;
import br.telnerio.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import unnamed.StringDecoder;

/**
 * Every method creates its own StringBuilder and parameter map, so calls share no mutable state
 * beyond the inherited jdbcTemplate.
 */
@Repository
public class GerencialRepository extends GenericoRepository {

    /**
     * Returns one row per month of the period for the included contract services, holding a count,
     * a value sum or a weight sum depending on tipoResultado.
     */
    @Transactional(readOnly = true)
    public List<Dado> queryGerencialResultado(final FiltrosGerencial filtros) {

        // This value is used only for monthly analysis, where it is bound as :periodo and compared
        // with to_char(v.data, 'YYYYMM'), so its text must have that shape.
        final String periodoForBetween = DateUtils.formatMonth(filtros.getAno(), filtros.getMes());

        final StringBuilder sql = new StringBuilder();

        final Map<String, Object> parametros = new HashMap<String, Object>();

        sql.append("WITH servicosincluidos AS (SELECT p.id, p.descricao FROM produto p ");
        sql.append("WHERE p.servico = 'S' ");
        sql.append("AND (:todosServicos = '" + SimNao.SIM + "' OR p.licenca = 'S')) ");
        // The window SUM gives every row of a month the same month total, and DISTINCT ON then
        // keeps one row per month. Example: three March services valued 10, 20 and 30 under VALOR
        // all carry 60, and a single "03/YYYY" row survives.
        sql.append("SELECT DISTINCT ON (date_trunc('month', v.data)) ");
        sql.append("to_char(v.data, 'MM/YYYY') AS descricao, ");
        sql.append("CAST(date_trunc('month', v.data) AS date) AS data, ");
        // The sum starts from 1, so with no multiplier it counts rows. VALOR appends v.valor and
        // PESO appends v.peso. Any other tipoResultado, null included since the checks call equals
        // on the constants, leaves a plain count.
        sql.append("SUM(1");
        sql.append(StringDecoder.decode(""));

        if (TipoResultado.VALOR.equals(filtros.getTipoResultado())) {

            sql.append(" * v.valor");

        } else if (TipoResultado.PESO.equals(filtros.getTipoResultado())) {

            sql.append(" * v.peso");

        }

        // The closing parenthesis of SUM comes only after the optional multiplier, which is why
        // the two appends are split around the if.
        sql.append(") OVER (PARTITION BY date_trunc('month', v.data)) AS valor ");
        sql.append("FROM contratoservico v ");
        sql.append("INNER JOIN servicosincluidos s ON s.id = v.idproduto ");
        sql.append("INNER JOIN entidade c ON c.id = v.idcliente ");
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        // getTipoPeriodoAnalise() must not be null because equals is called on it. MENSAL compares
        // year and month, and any other type compares only the year, matching the :periodo value
        // bound below.
        sql.append("WHERE to_char(v.data, '")
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? "YYYYMM"
                        : "YYYY")
                .append("') = :periodo ");

        // Each combo filter appends its IN clause and binds its list under the same condition, so
        // a placeholder never appears without a value. Ids are cast to varchar, so the list
        // elements are compared as text.
        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {

            sql.append("AND CAST(v.idcliente AS varchar) IN (:clientes) ");

            parametros.put("clientes",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.CLIENTE));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {

            sql.append("AND CAST(v.idfilial AS varchar) IN (:filiais) ");

            parametros.put("filiais",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.FILIAL));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {

            // Regions are matched against the client entity's uf column, not against a column of
            // the contract.
            sql.append("AND c.uf IN (:regioes) ");

            parametros.put("regioes",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.REGIAO));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {

            sql.append("AND CAST(v.idvendedor AS varchar) IN (:vendedores) ");

            parametros.put("vendedores",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.VENDEDOR));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.SERVICO, filtros)) {

            sql.append("AND CAST(v.idproduto AS varchar) IN (:servicos) ");

            parametros.put("servicos",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.SERVICO));
        }

        // For example, a yearly analysis of 2023 binds "2023", which matches to_char(v.data,
        // 'YYYY').
        parametros.put("periodo",
                filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? periodoForBetween
                        : String.valueOf(filtros.getAno()));

        // getTodosServicos() must be non-null, because toString is called on it to fill the CTE
        // parameter.
        parametros.put("todosServicos", filtros.getTodosServicos().toString());

        // The query returns descricao, data and valor columns for DadoComDataRowMapper.
        final List<Dado> dados = jdbcTemplate.query(sql.toString(), parametros, new DadoComDataRowMapper());

        // Values are converted in place on the mapped objects, and the same list from the query is
        // returned.
        for (final Dado dado : dados) {
            dado.setValor(convertDecimal(dado.getValor()));
        }

        return dados;

    }

    /**
     * Returns the net financial movement per month: entries with tipo 'R' add their value and all
     * others subtract it. Example: 100 of 'R' and 40 of another type in one month give 60.
     */
    @Transactional(readOnly = true)
    public List<Dado> queryGerencialPeriodo(final FiltrosGerencial filtros) {

        final String periodoForBetween = DateUtils.formatMonth(filtros.getAno(), filtros.getMes());

        final StringBuilder sql = new StringBuilder();

        final Map<String, Object> parametros = new HashMap<String, Object>();

        sql.append("SELECT DISTINCT ON (date_trunc('month', f.data)) ");
        sql.append("to_char(f.data, 'MM/YYYY') AS descricao, ");
        sql.append("CAST(date_trunc('month', f.data) AS date) AS data, ");
        sql.append("SUM(CASE WHEN f.tipo = 'R' THEN f.valor ELSE -f.valor END) ");
        sql.append("OVER (PARTITION BY date_trunc('month', f.data)) AS valor ");
        sql.append("FROM lancamentofinanceiro f ");
        // The LEFT JOIN keeps entries without a matching client. When the region filter applies,
        // though, their null c.uf fails the IN test and they drop out.
        sql.append("LEFT JOIN entidade c ON c.id = f.idcliente ");
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        sql.append("WHERE to_char(f.data, '")
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? "YYYYMM"
                        : "YYYY")
                .append("') = :periodo ");

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {

            sql.append("AND CAST(f.idcliente AS varchar) IN (:clientes) ");

            parametros.put("clientes",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.CLIENTE));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {

            sql.append("AND CAST(f.idfilial AS varchar) IN (:filiais) ");

            parametros.put("filiais",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.FILIAL));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {

            sql.append("AND c.uf IN (:regioes) ");

            parametros.put("regioes",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.REGIAO));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {

            sql.append("AND CAST(f.idvendedor AS varchar) IN (:vendedores) ");

            parametros.put("vendedores",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.VENDEDOR));
        }

        // This is the only place :periodo is bound, using the same monthly or yearly choice as the
        // WHERE clause above.
        parametros.put("periodo",
                filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? periodoForBetween
                        : String.valueOf(filtros.getAno()));

        final List<Dado> dados = jdbcTemplate.query(sql.toString(), parametros, new DadoComDataRowMapper());

        for (final Dado dado : dados) {
            dado.setValor(convertDecimal(dado.getValor()));
        }

        return dados;
    }

    /**
     * Returns one row per service description and activation month, followed by a single 'Total'
     * row over the same filters. Dates come from dataativacao, not data.
     */
    @Transactional(readOnly = true)
    public List<Dado> queryGerencialServico(final FiltrosGerencial filtros) {

        final String periodoForBetween = DateUtils.formatMonth(filtros.getAno(), filtros.getMes());

        final StringBuilder sql = new StringBuilder();

        final Map<String, Object> parametros = new HashMap<String, Object>();

        sql.append("WITH servicosincluidos AS (SELECT p.id, p.descricao FROM produto p ");
        sql.append("WHERE p.servico = 'S' ");
        sql.append("AND (:todosServicos = '").append(SimNao.SIM)
                .append("' OR p.licenca = 'S')) ");
        // The outer query groups the per-contract rows by description and month. Its column order
        // (descricao, valor, data) must match the UNION ALL branch below.
        sql.append("SELECT x.descricao, SUM(x.valor) AS valor, x.data FROM (");
        sql.append("SELECT s.descricao AS descricao, ");
        sql.append("CAST(date_trunc('month', v.dataativacao) AS date) AS data, ");
        // Each inner row is worth 1, or 1 times the contract's value or weight, and the outer SUM
        // adds them.
        sql.append("1");
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        if (TipoResultado.VALOR.equals(filtros.getTipoResultado())) {

            sql.append(" * v.valor");

        } else if (TipoResultado.PESO.equals(filtros.getTipoResultado())) {

            sql.append(" * v.peso");

        }

        sql.append(" AS valor ");
        sql.append("FROM contratoservico v ");
        sql.append("INNER JOIN servicosincluidos s ON s.id = v.idproduto ");
        sql.append("INNER JOIN entidade c ON c.id = v.idcliente ");
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        sql.append("WHERE to_char(v.dataativacao, '")
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? "YYYYMM"
                        : "YYYY")
                .append("') = :periodo ");

        sql.append(StringDecoder.decode(""));

        // COLETA filters on 'C' and ENTREGA on 'E'. Any other value, null included, adds no
        // condition. The same test is repeated in the total branch, so the total covers exactly
        // the rows summed per service.
        if (TipoServicoTelnerio.COLETA.equals(filtros.getTipoServicoTelnerio())) {
            sql.append("AND v.tipoativacao = 'C' ");
        } else if (TipoServicoTelnerio.ENTREGA.equals(filtros.getTipoServicoTelnerio())) {
            sql.append("AND v.tipoativacao = 'E' ");
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {

            sql.append("AND CAST(v.idcliente AS varchar) IN (:clientes) ");

            parametros.put("clientes",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.CLIENTE));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {

            sql.append("AND CAST(v.idfilial AS varchar) IN (:filiais) ");

            parametros.put("filiais",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.FILIAL));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {

            sql.append("AND c.uf IN (:regioes) ");

            parametros.put("regioes",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.REGIAO));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {

            sql.append("AND CAST(v.idvendedor AS varchar) IN (:vendedores) ");

            parametros.put("vendedores",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.VENDEDOR));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.SERVICO, filtros)) {

            sql.append("AND CAST(v.idproduto AS varchar) IN (:servicos) ");

            parametros.put("servicos",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.SERVICO));
        }

        // This closes the grouped subquery, and UNION ALL appends the total without removing
        // duplicates.
        sql.append(") x GROUP BY x.descricao, x.data ");
        sql.append("UNION ALL ");
        // SUM OVER () puts the grand total on every matching row, and DISTINCT collapses those
        // rows to one since descricao and data are constant. If nothing matches, no total row is
        // produced.
        sql.append("SELECT DISTINCT 'Total' AS descricao, SUM(1");

        if (TipoResultado.VALOR.equals(filtros.getTipoResultado())) {

            sql.append(" * v.valor");

        } else if (TipoResultado.PESO.equals(filtros.getTipoResultado())) {

            sql.append(" * v.peso");

        }

        sql.append(") OVER () AS valor, ");
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        // The total's date is :periodo parsed back to a date. A monthly period yields the first
        // day of that month, and a yearly one such as "2023" yields 2023-01-01.
        sql.append("CAST(to_date(:periodo, '")
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? "YYYYMM"
                        : "YYYY")
                .append("') AS date) AS data ");

        sql.append("FROM contratoservico v ");
        sql.append("INNER JOIN servicosincluidos s ON s.id = v.idproduto ");
        sql.append("INNER JOIN entidade c ON c.id = v.idcliente ");
        sql.append(StringDecoder.decode(""));

        sql.append("WHERE to_char(v.dataativacao, '")
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? "YYYYMM"
                        : "YYYY")
                .append("') = :periodo ");

        sql.append(StringDecoder.decode(""));

        if (TipoServicoTelnerio.COLETA.equals(filtros.getTipoServicoTelnerio())) {
            sql.append("AND v.tipoativacao = 'C' ");
        } else if (TipoServicoTelnerio.ENTREGA.equals(filtros.getTipoServicoTelnerio())) {
            sql.append("AND v.tipoativacao = 'E' ");
        }

        // Only clauses are appended here; the parameters were already put into the map by the
        // first branch under the same conditions, and each named value serves both occurrences.
        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {
            sql.append("AND CAST(v.idcliente AS varchar) IN (:clientes) ");
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {
            sql.append("AND CAST(v.idfilial AS varchar) IN (:filiais) ");
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {
            sql.append("AND c.uf IN (:regioes) ");
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {
            sql.append("AND CAST(v.idvendedor AS varchar) IN (:vendedores) ");
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.SERVICO, filtros)) {
            sql.append("AND CAST(v.idproduto AS varchar) IN (:servicos) ");
        }

        // :periodo appears in both WHERE clauses and in the total's date, and all three read this
        // single binding.
        parametros.put("periodo",
                filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? periodoForBetween
                        : String.valueOf(filtros.getAno()));

        parametros.put("todosServicos", filtros.getTodosServicos().toString());

        final List<Dado> dados = jdbcTemplate.query(sql.toString(), parametros, new DadoComDataRowMapper());

        for (final Dado dado : dados) {
            dado.setValor(convertDecimal(dado.getValor()));
        }

        return dados;

    }

    /**
     * Returns one row per month of the chosen year with the summed item values of invoices.
     * Grouping and ordering use the 'MM/YYYY' text, which sorts in calendar order within one year,
     * e.g. "01/2023" before "02/2023".
     */
    @Transactional(readOnly = true)
    public List<Dado> queryFaturamentoCfop(final FiltrosGerencial filtros) {

        final StringBuilder sql = new StringBuilder();

        final Map<String, Object> parametros = new HashMap<String, Object>();

        sql.append("SELECT to_char(n.data, 'MM/YYYY') AS descricao, SUM(i.valor) AS valor ");
        sql.append("FROM notafiscal n ");
        sql.append("INNER JOIN itemnotafiscal i ON i.idnotafiscal = n.id ");
        sql.append("INNER JOIN entidade c ON c.id = n.idcliente ");
        sql.append(StringDecoder.decode(""));

        if (filtros.getTipoFaturamentoTelnerio() != null
                && !TipoFaturamentoTelnerio.TODOS.equals(filtros.getTipoFaturamentoTelnerio())) {

            sql.append("INNER JOIN produto p ");
            sql.append("ON p.id = i.idproduto ");

        }

        sql.append("WHERE to_char(n.data, 'YYYY') = :ano ");
        sql.append(StringDecoder.decode(""));

        if (filtros.getTipoFaturamentoTelnerio() != null
                && !TipoFaturamentoTelnerio.TODOS.equals(filtros.getTipoFaturamentoTelnerio())) {

            // SERVICO selects service products ('S'), and any other specific type selects
            // non-service products ('N').
            sql.append("AND p.servico = '")
                    .append(TipoFaturamentoTelnerio.SERVICO.equals(filtros.getTipoFaturamentoTelnerio())
                            ? "S"
                            : "N")
                    .append("' ");

        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {

            sql.append("AND CAST(n.idcliente AS varchar) IN (:clientes) ");

            parametros.put("clientes",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.CLIENTE));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {

            sql.append("AND CAST(n.idfilial AS varchar) IN (:filiais) ");

            parametros.put("filiais",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.FILIAL));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {

            sql.append("AND c.uf IN (:regioes) ");

            parametros.put("regioes",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.REGIAO));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {

            sql.append("AND CAST(n.idvendedor AS varchar) IN (:vendedores) ");

            parametros.put("vendedores",
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.VENDEDOR));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.TIPO_NOTA_FISCAL, filtros)) {

            String strCfop = "";

            // The combo map holds untyped values, so the selection is read as a raw list whose
            // elements are converted from their text below.
            final List<?> values = (List<?>) filtros.getElementosComboMulti()
                    .get(TipoElementosComboMulti.TIPO_NOTA_FISCAL);

            // CFOPs de cada tipo de nota fiscal selecionado; o último separador é removido abaixo
            for (final Object elemento : values) {

                // valueOf needs each element's text to be an exact constant name and throws
                // IllegalArgumentException otherwise.
                final TipoNotaFiscalFaturamentoTelnerio tipoNotaFiscal = TipoNotaFiscalFaturamentoTelnerio
                        .valueOf(elemento.toString());

                strCfop += tipoNotaFiscal.getArrayCfop() + ",";
            }

            // The joined text goes into the SQL as written rather than as a bound parameter.
            // Example: two types giving "a" and "b" build "a,b,", and the substring drops the
            // final comma to leave "a,b".
            sql.append("AND n.cfop IN (")
                    .append(strCfop.substring(0, strCfop.length() - 1))
                    .append(") ");
        }

        sql.append("GROUP BY to_char(n.data, 'MM/YYYY') ORDER BY 1");

        // The year is bound as text so it compares with to_char(n.data, 'YYYY').
        parametros.put("ano", String.valueOf(filtros.getAno()));

        // DadoRowMapper is used because this query returns no data column, only descricao and
        // valor.
        final List<Dado> dados = jdbcTemplate.query(sql.toString(), parametros, new DadoRowMapper());

        for (final Dado dado : dados) {
            dado.setValor(convertDecimal(dado.getValor()));
        }

        return dados;

    }

}
