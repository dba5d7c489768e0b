/*
 * Creates the dashboardinicial table and seeds one default row when a lookup in information_schema
 * finds no such table. It also offers separate calls to empty the table and to insert that default
 * row.
 */
package br.telnerio.repository;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import unnamed.StringDecoder;

@Repository
public class EstruturaTabelaRepository {

	@Autowired
	protected NamedParameterJdbcTemplate jdbcTemplate;

	public void verificarEstrutura() {
		Object teste = null;

		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT table_name FROM information_schema.tables ");
		sbQuery.append("WHERE table_name = 'dashboardinicial'");

		// queryForObject throws when the lookup returns no row. Any exception here leaves teste
		// null, which the next step reads as the table being absent.
		try {
			teste = jdbcTemplate.queryForObject(sbQuery.toString(), new HashMap<String, Object>(), String.class);
		} catch (Exception e) {
			// falha na consulta: a estrutura é tratada como ausente
		}

		if (teste == null) {
			StringBuilder sbCreateTable = new StringBuilder();
			sbCreateTable.append("CREATE TABLE dashboardinicial ( ");
			sbCreateTable.append("id bigserial NOT NULL, ");
			sbCreateTable.append("url varchar(255) NOT NULL, ");
			sbCreateTable.append("titulopainel varchar(255), ");
			sbCreateTable.append("status varchar(20), ");
			sbCreateTable.append("tipo varchar(20), ");
			sbCreateTable.append("CONSTRAINT pk_dashboardinicial ");
			sbCreateTable.append("PRIMARY KEY (id) ");
			sbCreateTable.append(")");

			jdbcTemplate.update(sbCreateTable.toString(), new HashMap<String, Object>());
			// Seeding runs only right after creation, so an existing table keeps its rows.
			atualizarParametros();
		}

	}

	public void limparTabela() {
		jdbcTemplate.update("DELETE FROM dashboardinicial", new HashMap<String, Object>());
	}

	/**
	 * id is bigserial and url has no unique constraint, so every call adds another row. To end
	 * with just the default row, call limparTabela first.
	 */
	public void atualizarParametros() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("url", "/app/resumo/operacional");
		params.put("tituloPainel", "Resumo operacional");
		params.put("status", "ATIVO");
		params.put("tipo", "INDICADOR");

		jdbcTemplate.update("INSERT INTO dashboardinicial (url, titulopainel, status, tipo) VALUES (:url, :tituloPainel, :status, :tipo)", params);
	}

}
