/*
 * Two plain constants, ITEM_GRUPO and GRUPO, carrying no extra data.
 */
package br.telnerio.enumeration;

public enum TipoMenu {
	ITEM_GRUPO, GRUPO
}
