/*
 * Copies a permission row's id, idperfil, idmenu and permissao columns into a PermissaoMenuModel.
 */
package br.telnerio.mapper;

import br.telnerio.model.PermissaoMenuModel;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class PermissaoMenuRowMapper implements RowMapper<PermissaoMenuModel> {

	@Override
	public PermissaoMenuModel mapRow(ResultSet rs, int rowNum) throws SQLException {
		PermissaoMenuModel permissao = new PermissaoMenuModel();
		permissao.setId(rs.getLong("id"));
		permissao.setIdperfil(rs.getLong("idperfil"));
		// idmenu and permissao are read as int while the ids are read as long. A SQL NULL in any
		// of these columns comes back as 0 through the JDBC getters.
		permissao.setIdmenu(rs.getInt("idmenu"));
		permissao.setPermissao(rs.getInt("permissao"));
		return permissao;
	}
}
