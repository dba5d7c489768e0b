/*
 * Builds one DashBoardInicial per row from the id, url, titulopainel, status and tipo columns.
 */
package br.telnerio.mapper;

import br.telnerio.enumeration.Status;
import br.telnerio.enumeration.TipoIndicador;
import br.telnerio.model.DashBoardInicial;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class DashboardRowMapper implements RowMapper<DashBoardInicial> {

	@Override
	public DashBoardInicial mapRow(ResultSet rs, int rowNum) throws SQLException {
		DashBoardInicial dashboard = new DashBoardInicial();
		dashboard.setId(rs.getLong("id"));
		dashboard.setUrl(rs.getString("url"));
		dashboard.setTituloPainel(rs.getString("titulopainel"));
		// A null status or tipo stays null. Any other text must match an enum constant name
		// exactly, or valueOf throws IllegalArgumentException.
		dashboard.setStatus(rs.getString("status") == null ? null : Status.valueOf(rs.getString("status")));
		dashboard.setTipo(rs.getString("tipo") == null ? null : TipoIndicador.valueOf(rs.getString("tipo")));
		return dashboard;
	}
}
