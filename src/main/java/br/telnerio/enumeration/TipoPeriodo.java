/*
 * Two plain constants, MES and DIA, carrying no extra data.
 */
package br.telnerio.enumeration;

public enum TipoPeriodo {
	MES, DIA
}
