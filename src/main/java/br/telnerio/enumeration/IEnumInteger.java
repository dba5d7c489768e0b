/*
 * Contract for types with an Integer id, a descricao and a settable reduzido.
 */
package br.telnerio.enumeration;

public interface IEnumInteger {
	
	Integer getId();
	
	String getDescricao();
	
	String getReduzido();
	
	void setReduzido(String reduzido);

}
