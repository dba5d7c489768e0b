/*
 * Maps a result row's descricao and valor columns into a Dado, passing null as its third
 * constructor argument.
 */
package br.telnerio.mapper;

import br.telnerio.model.Dado;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class DadoRowMapper implements RowMapper<Dado> {

	@Override
	public Dado mapRow(ResultSet rs, int rowNum) throws SQLException {
		return new Dado(rs.getString("descricao"), rs.getBigDecimal("valor"), null);
	}
}
