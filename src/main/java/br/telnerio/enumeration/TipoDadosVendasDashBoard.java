/*
 * Dashboard sales data kinds, each with an Integer id, label and short code exposed through
 * IEnumInteger; the short code is not final, so setReduzido changes it on the shared constant.
 */
package br.telnerio.enumeration;

public enum TipoDadosVendasDashBoard implements IEnumInteger {
	VENDA(1, "Vendas", "VEN"), FATURAMENTO(2, "Faturamento", "FAT"), SERVICO(3, "Serviços", "SER");

	private final Integer id;
	private final String descricao;
	private String reduzido;

	TipoDadosVendasDashBoard(Integer id, String descricao, String reduzido) {
		this.id = id;
		this.descricao = descricao;
		this.reduzido = reduzido;
	}

	public static TipoDadosVendasDashBoard recuperaEnumPorId(String id) {
		for (TipoDadosVendasDashBoard tipo : values()) {
			// Matches on text, so "2" finds FATURAMENTO, while "02", " 2" or null fall through to
			// null.
			if (String.valueOf(tipo.id).equals(id)) {
				return tipo;
			}
		}
		return null;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String getReduzido() {
		return reduzido;
	}

	@Override
	public void setReduzido(String reduzido) {
		this.reduzido = reduzido;
	}
}
