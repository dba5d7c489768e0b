/*
 * Menu entry that can nest. Each entry carries display strings, an order value, an active flag and
 * a TipoMenu. It also holds an optional list of child MenuModel entries, so entries form a tree
 * that callers build and walk themselves.
 */
package br.telnerio.model;

import br.telnerio.enumeration.TipoMenu;

import java.util.List;

public class MenuModel {
	private int id;
	private String prefixo;
	private String descricao;
	private String icone;
	private String referencia;
	private String opcao;
	/**
	 * Plain int, so an unset value reads as 0.
	 */
	private int idgroupItem;

	/**
	 * ordem is only stored; this class never sorts itensMenu by it.
	 */
	private int ordem;
	private char ativo;
	private TipoMenu tipoMenu;
	
	/**
	 * Null until setItensMenu runs. The setter keeps the caller's list itself, so later changes to
	 * that list show through the getter, and nothing stops an entry from listing itself among its
	 * descendants.
	 */
	private List<MenuModel> itensMenu;

	public int getId() {
		return id;
	}

	public String getPrefixo() {
		return prefixo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getIcone() {
		return icone;
	}

	public String getReferencia() {
		return referencia;
	}

	public String getOpcao() {
		return opcao;
	}

	public int getIdgroupItem() {
		return idgroupItem;
	}

	public int getOrdem() {
		return ordem;
	}

	public char getAtivo() {
		return ativo;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPrefixo(String prefixo) {
		this.prefixo = prefixo;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setIcone(String icone) {
		this.icone = icone;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public void setOpcao(String opcao) {
		this.opcao = opcao;
	}

	public void setIdgroupItem(int idgroupItem) {
		this.idgroupItem = idgroupItem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	public void setAtivo(char ativo) {
		this.ativo = ativo;
	}

	public TipoMenu getTipoMenu() {
		return tipoMenu;
	}

	public void setTipoMenu(TipoMenu tipoMenu) {
		this.tipoMenu = tipoMenu;
	}

	public List<MenuModel> getItensMenu() {
		return itensMenu;
	}

	public void setItensMenu(List<MenuModel> itensMenu) {
		this.itensMenu = itensMenu;
	}

	
}
