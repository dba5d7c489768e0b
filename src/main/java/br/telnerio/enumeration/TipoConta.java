/*
 * Two plain constants, RECEBER and PAGAR, carrying no extra data.
 */
package br.telnerio.enumeration;

public enum TipoConta {
	RECEBER, PAGAR
}
