/*
 * Counts active entities for a dashboard, optionally narrowed to clients or suppliers. It returns
 * the rows as Dado objects after passing each value through the inherited convertDecimal.
 */
package br.telnerio.repository;

import br.telnerio.mapper.DadoRowMapper;
import br.telnerio.enumeration.TipoEntidade;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosVendas;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import unnamed.StringDecoder;

@Repository
public class EntidadeRepository extends GenericoRepository {

	@Transactional(readOnly = true)
	public List<Dado> listarDados(FiltrosVendas filtrosVendas, TipoEntidade tipoEntidade) {

		StringBuilder sb = new StringBuilder();
		Map<String, Object> params = new HashMap<String, Object>();

		// Each fragment ends with a space so the pieces join into valid SQL. The type conditions
		// start with AND, so they must come after this WHERE clause. Any tipoEntidade other than
		// CLIENTE or FORNECEDOR, including null, adds no type condition.
		sb.append("SELECT 'Ativos' AS descricao, COUNT(e.id) AS valor ");
		sb.append("FROM entidade e WHERE e.ativo = 'S' ");

		// trecho da consulta conforme o tipo de entidade
		if (TipoEntidade.CLIENTE.equals(tipoEntidade)) {
			sb.append("AND e.cliente = 'S' ");
		} else if (TipoEntidade.FORNECEDOR.equals(tipoEntidade)) {
			sb.append("AND e.fornecedor = 'S' ");
		}

		sb.append(StringDecoder.decode(""));

		List<Dado> dados = jdbcTemplate.query(sb.toString(), params, new DadoRowMapper());

		for (Dado dado : dados) {
			dado.setValor(convertDecimal(dado.getValor()));
		}

		return dados;
	}

}
