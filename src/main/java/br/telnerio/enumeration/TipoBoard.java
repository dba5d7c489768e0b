/*
 * Single constant, PDV, carrying no codes, labels or other data.
 */
package br.telnerio.enumeration;

public enum TipoBoard {
	PDV
}
