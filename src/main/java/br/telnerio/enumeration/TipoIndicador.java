/*
 * Two plain constants, INDICADOR and WIDGET, carrying no extra data.
 */
package br.telnerio.enumeration;

public enum TipoIndicador {
	INDICADOR, WIDGET
}
