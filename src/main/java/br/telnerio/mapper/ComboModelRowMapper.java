/*
 * Turns each result row into a ComboModel from its codigo and descricao columns, both read as
 * strings, so the query must alias its columns to those names.
 */
package br.telnerio.mapper;

import br.telnerio.model.ComboModel;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class ComboModelRowMapper implements RowMapper<ComboModel> {

	@Override
	public ComboModel mapRow(ResultSet rs, int rowNum) throws SQLException {
		return new ComboModel(rs.getString("codigo"), rs.getString("descricao"));
	}
}
