/*
 * Two plain constants, ATIVO and INATIVO, carrying no extra data.
 */
package br.telnerio.enumeration;

public enum Status {
	ATIVO, INATIVO
}
