/*
 * Selects stock valuation at cost or at sale price in ProdutosRepository.
 */
package br.telnerio.enumeration;

public enum TipoValor {
	CUSTO, PRECO
}
