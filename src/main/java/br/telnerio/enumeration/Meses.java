/*
 * Maps month numbers 1 to 12 to constants that carry their Portuguese names.
 */
package br.telnerio.enumeration;

public enum Meses {
	JANEIRO(1, "Janeiro"), FEVEREIRO(2, "Fevereiro"), MARCO(3, "Março"), ABRIL(4, "Abril"), MAIO(5, "Maio"), JUNHO(6, "Junho"),
	JULHO(7, "Julho"), AGOSTO(8, "Agosto"), SETEMBRO(9, "Setembro"), OUTUBRO(10, "Outubro"), NOVEMBRO(11, "Novembro"),
	DEZEMBRO(12, "Dezembro");

	private final int codigo;
	private final String descricao;

	Meses(int codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	/**
	 * Searches the twelve constants in order. Any code outside 1 to 12, such as 0 or 13, returns
	 * null rather than throwing.
	 */
	public static Meses getMes(int codigo) {
		for (Meses mes : values()) {
			if (mes.codigo == codigo) {
				return mes;
			}
		}
		return null;
	}

	public int getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
}
