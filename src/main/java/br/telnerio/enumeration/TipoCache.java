/*
 * Single constant, CACHE, carrying no codes, labels or other data.
 */
package br.telnerio.enumeration;

public enum TipoCache {
	CACHE
}
