/*
 * Pairs each preference with an Integer code and a default string value; both constants here
 * default to "1".
 */
package br.telnerio.enumeration;

public enum EnumPreferencias {
	TIPO_DADOS_VENDAS(501, "1"), TIPO_DADOS_VENDAS_DASHBOARD(502, "1");

	private final Integer codigo;
	private final String valorDefault;

	EnumPreferencias(Integer codigo, String valorDefault) {
		this.codigo = codigo;
		this.valorDefault = valorDefault;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public String getValorDefault() {
		return valorDefault;
	}
}
