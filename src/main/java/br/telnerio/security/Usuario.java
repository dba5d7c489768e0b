/*
 * Extends Spring Security's User. The username, password, account flags and authorities are fixed
 * when the object is constructed. The application's own fields are filled in afterwards through
 * setters.
 */
package br.telnerio.security;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

public class Usuario extends User {
	private Long id;
	private String codigo;
	private String nome;
	/**
	 * Separate from the password given to the superclass; changing it does not alter what
	 * getPassword returns.
	 */
	private String senha;
	/**
	 * Nullable Integer, so it stays null until set.
	 */
	private Integer inativo;
	private Long idPerfil;
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int administrador;
	public Usuario(String username, String password, boolean enabled, boolean accountNonExpired,
			boolean credentialsNonExpired, boolean accountNonLocked,
			Collection<? extends GrantedAuthority> authorities) {
		super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
	}
	public Usuario(String username, String password, Collection<? extends GrantedAuthority> authorities) {
		// Marks the account enabled, unexpired, unlocked and with valid credentials.
		super(username, password, true, true, true, true, authorities);
	}
	public int getAdministrador() {
		return administrador;
	}
	public void setAdministrador(int administrador) {
		this.administrador = administrador;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getSenha() {
		return senha;
	}
	public void setSenha(String senha) {
		this.senha = senha;
	}
	public Integer getInativo() {
		return inativo;
	}
	public void setInativo(Integer inativo) {
		this.inativo = inativo;
	}
	public Long getIdPerfil() {
		return idPerfil;
	}
	public void setIdPerfil(Long idPerfil) {
		this.idPerfil = idPerfil;
	}
}
