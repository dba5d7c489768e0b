package br.telnerio.mapper;

import br.telnerio.model.Dado;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

// Dado com a data do período, além da descrição e do valor
public class DadoComDataRowMapper implements RowMapper<Dado> {

	@Override
	public Dado mapRow(ResultSet rs, int rowNum) throws SQLException {
		// The query must alias its columns descricao, valor and data.
		return new Dado(rs.getString("descricao"), rs.getBigDecimal("valor"), rs.getDate("data"));
	}
}
