/*
 * Three plain constants, CLIENTE, FORNECEDOR and VENDEDOR, with no attached data.
 */
package br.telnerio.enumeration;

public enum TipoEntidade {
	CLIENTE, FORNECEDOR, VENDEDOR
}
