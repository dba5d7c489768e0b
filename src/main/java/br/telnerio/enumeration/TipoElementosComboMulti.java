/*
 * Six plain constants, CLIENTE through TIPO_NOTA_FISCAL, carrying no codes or labels.
 */
package br.telnerio.enumeration;

public enum TipoElementosComboMulti {
	CLIENTE, FILIAL, REGIAO, VENDEDOR, SERVICO, TIPO_NOTA_FISCAL
}
