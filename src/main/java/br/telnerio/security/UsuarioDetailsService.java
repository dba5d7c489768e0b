/*
 * Spring Security user lookup: loadUserByUsername queries the usuario table by its codigo column
 * and builds a Usuario carrying both the framework's credential fields and the table's own
 * columns, with an empty authority list.
 */
package br.telnerio.security;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

// Loads the dashboard's users from the ERP's user table
@Service
public class UsuarioDetailsService implements UserDetailsService {

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
		List<Usuario> usuarios = jdbcTemplate.query(
				"SELECT id, codigo, nome, senha, inativo, idperfil, administrador FROM usuario WHERE codigo = :codigo",
				Collections.singletonMap("codigo", username), (rs, rowNum) -> {
					// The third argument is true only when inativo is 0; the remaining three flags
					// are fixed to true.
					Usuario usuario = new Usuario(rs.getString("codigo"), rs.getString("senha"), rs.getInt("inativo") == 0,
							true, true, true, Collections.emptyList());
					usuario.setId(rs.getLong("id"));
					usuario.setCodigo(rs.getString("codigo"));
					usuario.setNome(rs.getString("nome"));
					usuario.setInativo(rs.getInt("inativo"));
					usuario.setIdPerfil(rs.getLong("idperfil"));
					usuario.setAdministrador(rs.getInt("administrador"));
					return usuario;
				});
		// An unknown codigo throws UsernameNotFoundException; when several rows share a codigo,
		// the first one returned is used.
		if (usuarios.isEmpty()) {
			throw new UsernameNotFoundException(username);
		}
		return usuarios.get(0);
	}
}
