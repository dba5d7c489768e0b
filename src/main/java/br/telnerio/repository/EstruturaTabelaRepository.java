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
		sbQuery.append(StringDecoder.decode(""));
		sbQuery.append(StringDecoder.decode(""));

		try {
			teste = jdbcTemplate.queryForObject(sbQuery.toString(), new HashMap<String, Object>(), String.class);
		} catch (Exception e) {
			// falha na consulta: a estrutura é tratada como ausente
		}

		if (teste == null) {
			StringBuilder sbCreateTable = new StringBuilder();
			sbCreateTable.append(StringDecoder.decode(""));
			sbCreateTable.append(StringDecoder.decode(""));
			sbCreateTable.append(StringDecoder.decode(""));
			sbCreateTable.append(StringDecoder.decode(""));
			sbCreateTable.append(StringDecoder.decode(""));
			sbCreateTable.append(StringDecoder.decode(""));
			sbCreateTable.append(StringDecoder.decode(""));
			sbCreateTable.append(StringDecoder.decode(""));
			sbCreateTable.append(StringDecoder.decode(""));

			jdbcTemplate.update(sbCreateTable.toString(), new HashMap<String, Object>());
			atualizarParametros();
		}

	}

	public void limparTabela() {
		jdbcTemplate.update(StringDecoder.decode(""), new HashMap<String, Object>());
	}

	public void atualizarParametros() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecoder.decode(""), StringDecoder.decode(""));
		params.put(StringDecoder.decode(""), StringDecoder.decode(""));
		params.put(StringDecoder.decode(""), StringDecoder.decode(""));
		params.put(StringDecoder.decode(""), StringDecoder.decode(""));

		jdbcTemplate.update(StringDecoder.decode(""), params);
	}

}
