/*
 * Describes one dashboard panel by id, URL, title, Status and TipoIndicador, all filled through
 * setters with no checks.
 */
package br.telnerio.model;

import br.telnerio.enumeration.Status;
import br.telnerio.enumeration.TipoIndicador;

public class DashBoardInicial {
	
	/**
	 * Primitive long, so an id that was never set reads as 0 rather than null.
	 */
	private long id;
	private String url;
	private String tituloPainel;
	/**
	 * Status and tipo stay null until their setters run.
	 */
	private Status status;
	private TipoIndicador tipo;
	
	 
	
	
	
	
	public long getId() {
		return id;
	}
	public String getUrl() {
		return url;
	}
	public String getTituloPainel() {
		return tituloPainel;
	}
	public Status getStatus() {
		return status;
	}
	
	
	public void setId(long id) {
		this.id = id;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setTituloPainel(String tituloPainel) {
		this.tituloPainel = tituloPainel;
	}
	public void setStatus(Status status) {
		this.status = status;
	}
	public TipoIndicador getTipo() {
		return tipo;
	}
	public void setTipo(TipoIndicador tipo) {
		this.tipo = tipo;
	} 
	

}
