/*
 * Links a profile id to a menu id with an int permission value.
 */
package br.telnerio.model;

public class PermissaoMenuModel {
	
	private Long id;
	private Long idperfil;
	/**
	 * id and idperfil are Long and idmenu is Integer, so all three may be null. permissao is a
	 * primitive int that defaults to 0.
	 */
	private Integer idmenu;
	private int permissao;
	

	public Long getId() {
		return id;
	}

	public Long getIdperfil() {
		return idperfil;
	}

	public Integer getIdmenu() {
		return idmenu;
	}

	public int getPermissao() {
		return permissao;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdperfil(Long idperfil) {
		this.idperfil = idperfil;
	}

	public void setIdmenu(Integer idmenu) {
		this.idmenu = idmenu;
	}

	public void setPermissao(int permissao) {
		this.permissao = permissao;
	}

	
	
	
	

}
