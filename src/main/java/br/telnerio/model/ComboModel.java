/*
 * Mutable pair of a code and a description with no validation, so either value may be null.
 */
package br.telnerio.model;

public class ComboModel {

	private String descricao;
	private String codigo;

	public ComboModel() {
		super();

	}

	/**
	 * Takes the code first and the description second, the reverse of the field order.
	 */
	public ComboModel(String codigo,String descricao) {
		super();
		
		setCodigo(codigo);
		setDescricao(descricao);
		
	}
	

	public String getDescricao() {
		return descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

}
