package br.telnerio.repository;

import br.telnerio.enumeration.SimNao;
import br.telnerio.enumeration.TipoElementosComboMulti;
import br.telnerio.enumeration.TipoFaturamentoTelnerio;
import br.telnerio.enumeration.TipoNotaFiscalFaturamentoTelnerio;
import br.telnerio.enumeration.TipoPeriodoAnalise;
import br.telnerio.enumeration.TipoResultado;
import br.telnerio.enumeration.TipoServicoTelnerio;
import br.telnerio.mapper.DadoRowMapper;
import br.telnerio.mapper.DadoRowMapper2;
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

@Repository
public class GerencialRepository extends GenericoRepository {

    @Transactional(readOnly = true)
    public List<Dado> queryGerencialResultado(final FiltrosGerencial filtros) {

        final String periodoForBetween = DateUtils.formatMonth(filtros.getAno(), filtros.getMes());

        final StringBuilder sql = new StringBuilder();

        final Map<String, Object> parametros = new HashMap<String, Object>();

        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode("") + SimNao.SIM + StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        if (TipoResultado.VALOR.equals(filtros.getTipoResultado())) {

            sql.append(StringDecoder.decode(""));

        } else if (TipoResultado.PESO.equals(filtros.getTipoResultado())) {

            sql.append(StringDecoder.decode(""));

        }

        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        sql.append(StringDecoder.decode(""))
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? StringDecoder.decode("")
                        : StringDecoder.decode(""))
                .append(StringDecoder.decode(""));

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.CLIENTE));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.FILIAL));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.REGIAO));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.VENDEDOR));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.SERVICO, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.SERVICO));
        }

        parametros.put(StringDecoder.decode(""),
                filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? periodoForBetween
                        : String.valueOf(filtros.getAno()));

        parametros.put(StringDecoder.decode(""), filtros.getTodosServicos().toString());

        final List<Dado> dados = jdbcTemplate.query(sql.toString(), parametros, new DadoRowMapper2());

        for (final Dado dado : dados) {
            dado.setValor(convertDecimal(dado.getValor()));
        }

        return dados;

    }

    @Transactional(readOnly = true)
    public List<Dado> queryGerencialPeriodo(final FiltrosGerencial filtros) {

        final String periodoForBetween = DateUtils.formatMonth(filtros.getAno(), filtros.getMes());

        final StringBuilder sql = new StringBuilder();

        final Map<String, Object> parametros = new HashMap<String, Object>();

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
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        sql.append(StringDecoder.decode(""))
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? StringDecoder.decode("")
                        : StringDecoder.decode(""))
                .append(StringDecoder.decode(""));

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.CLIENTE));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.FILIAL));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.REGIAO));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.VENDEDOR));
        }

        parametros.put(StringDecoder.decode(""),
                filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? periodoForBetween
                        : String.valueOf(filtros.getAno()));

        final List<Dado> dados = jdbcTemplate.query(sql.toString(), parametros, new DadoRowMapper2());

        for (final Dado dado : dados) {
            dado.setValor(convertDecimal(dado.getValor()));
        }

        return dados;
    }

    @Transactional(readOnly = true)
    public List<Dado> queryGerencialServico(final FiltrosGerencial filtros) {

        final String periodoForBetween = DateUtils.formatMonth(filtros.getAno(), filtros.getMes());

        final StringBuilder sql = new StringBuilder();

        final Map<String, Object> parametros = new HashMap<String, Object>();

        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode("")).append(SimNao.SIM)
                .append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        if (TipoResultado.VALOR.equals(filtros.getTipoResultado())) {

            sql.append(StringDecoder.decode(""));

        } else if (TipoResultado.PESO.equals(filtros.getTipoResultado())) {

            sql.append(StringDecoder.decode(""));

        }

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
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        sql.append(StringDecoder.decode(""))
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? StringDecoder.decode("")
                        : StringDecoder.decode(""))
                .append(StringDecoder.decode(""));

        sql.append(StringDecoder.decode(""));

        if (TipoServicoTelnerio.COLETA.equals(filtros.getTipoServicoTelnerio())) {
            sql.append(StringDecoder.decode(""));
        } else if (TipoServicoTelnerio.ENTREGA.equals(filtros.getTipoServicoTelnerio())) {
            sql.append(StringDecoder.decode(""));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.CLIENTE));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.FILIAL));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.REGIAO));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.VENDEDOR));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.SERVICO, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.SERVICO));
        }

        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        if (TipoResultado.VALOR.equals(filtros.getTipoResultado())) {

            sql.append(StringDecoder.decode(""));

        } else if (TipoResultado.PESO.equals(filtros.getTipoResultado())) {

            sql.append(StringDecoder.decode(""));

        }

        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        sql.append(StringDecoder.decode(""))
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? StringDecoder.decode("")
                        : StringDecoder.decode(""))
                .append(StringDecoder.decode(""));

        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        sql.append(StringDecoder.decode(""))
                .append(filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? StringDecoder.decode("")
                        : StringDecoder.decode(""))
                .append(StringDecoder.decode(""));

        sql.append(StringDecoder.decode(""));

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {
            sql.append(StringDecoder.decode(""));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {
            sql.append(StringDecoder.decode(""));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {
            sql.append(StringDecoder.decode(""));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {
            sql.append(StringDecoder.decode(""));
        }

        parametros.put(StringDecoder.decode(""),
                filtros.getTipoPeriodoAnalise().equals(TipoPeriodoAnalise.MENSAL) ? periodoForBetween
                        : String.valueOf(filtros.getAno()));

        parametros.put(StringDecoder.decode(""), filtros.getTodosServicos().toString());

        final List<Dado> dados = jdbcTemplate.query(sql.toString(), parametros, new DadoRowMapper2());

        for (final Dado dado : dados) {
            dado.setValor(convertDecimal(dado.getValor()));
        }

        return dados;

    }

    @Transactional(readOnly = true)
    public List<Dado> queryFaturamentoCfop(final FiltrosGerencial filtros) {

        final StringBuilder sql = new StringBuilder();

        final Map<String, Object> parametros = new HashMap<String, Object>();

        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        if (filtros.getTipoFaturamentoTelnerio() != null
                && !TipoFaturamentoTelnerio.TODOS.equals(filtros.getTipoFaturamentoTelnerio())) {

            sql.append(StringDecoder.decode(""));
            sql.append(StringDecoder.decode(""));

        }

        sql.append(StringDecoder.decode(""));
        sql.append(StringDecoder.decode(""));

        if (filtros.getTipoFaturamentoTelnerio() != null
                && !TipoFaturamentoTelnerio.TODOS.equals(filtros.getTipoFaturamentoTelnerio())) {

            sql.append(StringDecoder.decode(""))
                    .append(TipoFaturamentoTelnerio.SERVICO.equals(filtros.getTipoFaturamentoTelnerio())
                            ? StringDecoder.decode("")
                            : "")
                    .append(StringDecoder.decode(""));

        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.CLIENTE, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.CLIENTE));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.FILIAL, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.FILIAL));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.REGIAO, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.REGIAO));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.VENDEDOR, filtros)) {

            sql.append(StringDecoder.decode(""));

            parametros.put(StringDecoder.decode(""),
                    filtros.getElementosComboMulti().get(TipoElementosComboMulti.VENDEDOR));
        }

        if (ComboFilterUtil.hasComboElements(TipoElementosComboMulti.TIPO_NOTA_FISCAL, filtros)) {

            String strCfop = "";

            final List<?> values = (List<?>) filtros.getElementosComboMulti()
                    .get(TipoElementosComboMulti.TIPO_NOTA_FISCAL);

            // CFOPs de cada tipo de nota fiscal selecionado; o último separador é removido abaixo
            for (final Object elemento : values) {

                final TipoNotaFiscalFaturamentoTelnerio tipoNotaFiscal = TipoNotaFiscalFaturamentoTelnerio
                        .valueOf(elemento.toString());

                strCfop += tipoNotaFiscal.getArrayCfop() + StringDecoder.decode("");
            }

            sql.append(StringDecoder.decode(""))
                    .append(strCfop.substring(0, strCfop.length() - 1))
                    .append(StringDecoder.decode(""));
        }

        sql.append(StringDecoder.decode(""));

        parametros.put(StringDecoder.decode(""), String.valueOf(filtros.getAno()));

        final List<Dado> dados = jdbcTemplate.query(sql.toString(), parametros, new DadoRowMapper());

        for (final Dado dado : dados) {
            dado.setValor(convertDecimal(dado.getValor()));
        }

        return dados;

    }

}
