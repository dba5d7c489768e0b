/*
 * Invoice kinds, each with a label and its CFOP codes as one comma-separated string (SERVICO holds
 * "5933,6933"), left for callers to split or embed.
 */
package br.telnerio.enumeration;

public enum TipoNotaFiscalFaturamentoTelnerio {
	VENDA("Venda de mercadoria", "5101,5102,6101,6102"), SERVICO("Prestação de serviço", "5933,6933"),
	DEVOLUCAO("Devolução", "1201,1202,2201,2202");

	private final String descricao;
	private final String arrayCfop;

	TipoNotaFiscalFaturamentoTelnerio(String descricao, String arrayCfop) {
		this.descricao = descricao;
		this.arrayCfop = arrayCfop;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getArrayCfop() {
		return arrayCfop;
	}
}
