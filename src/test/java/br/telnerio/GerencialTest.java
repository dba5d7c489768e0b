/*
 * Posts JSON filters for the current month and year to the four gerencial screens' ws endpoints.
 * The checks read the returned periodos, servicos, dados and dadosComparacao arrays and compare
 * sums, not whole documents. Every request goes through ws, which adds mes and ano and fails on
 * any status other than 200. The helpers valor and total then fold the rows into a single
 * BigDecimal for the assertions.
 */
package br.telnerio;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import br.telnerio.enumeration.Meses;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Numbers from the management rows of stubs/erp/schema.sql. Rows dated at the start of the year fall in this
// month in January, hence "jan".
class GerencialTest extends DashboardTestBase {

	/**
	 * Set per test instance, because JUnit creates a new instance for each test.
	 */
	final LocalDate hoje = LocalDate.now();
	final boolean jan = hoje.getMonthValue() == 1;
	/**
	 * Period label in MM/yyyy form; month 3 of year Y gives 03/Y, matching the periodos entries.
	 */
	final String mes = String.format("%02d/%d", hoje.getMonthValue(), hoje.getYear());

	@BeforeEach
	void comLicenca() {
		cacheService.putValue("flagLicenca", true);
	}

	JSONObject ws(String tela, String filtro) throws Exception {
		// Meses.getMes turns the month number into its constant name, so month 3 is sent as MARCO.
		// Extra fields are appended after a comma only when they are given. A filtro that repeats
		// ano, as the year-2000 case does, adds a second ano key after the first one.
		String json = "{\"mes\":\"" + Meses.getMes(hoje.getMonthValue()) + "\",\"ano\":" + hoje.getYear()
				+ (filtro.isEmpty() ? "" : "," + filtro) + "}";
		// The body is decoded as UTF-8 explicitly so non-ASCII descriptions survive. A non-200
		// status fails the test before any parsing happens.
		return new JSONObject(postJson("/api/filtrar/gerencial/" + tela + "/ws", json).andExpect(status().isOk()).andReturn()
				.getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	/**
	 * multi("FILIAL", "2") gives "elementosComboMulti":{"FILIAL":["2"]}, one selection kind mapped
	 * to an array of strings.
	 */
	static String multi(String tipo, String... valores) {
		return "\"elementosComboMulti\":{\"" + tipo + "\":" + new JSONArray(valores) + "}";
	}

	// valor of the row whose descricao starts with the text (null when absent), or the sum of all rows
	static BigDecimal valor(JSONObject resposta, String chave, String descricao) {
		// Starts at null, not zero, so an absent descricao can be told apart from a row worth 0.
		BigDecimal soma = null;
		for (Object o : resposta.getJSONArray(chave)) {
			JSONObject d = (JSONObject) o;
			// A prefix match, so "Instala" and "Manuten" catch any description starting with them.
			// Several matching rows are added together.
			if (descricao == null || d.getString("descricao").startsWith(descricao))
				soma = (soma == null ? BigDecimal.ZERO : soma).add(d.getBigDecimal("valor"));
		}
		return soma;
	}

	/**
	 * Sum of every row in dados, or null when dados is empty.
	 */
	static BigDecimal total(JSONObject resposta) {
		return valor(resposta, "dados", null);
	}

	@Test
	void screensOpenWithTheirFilters() throws Exception {
		// Each gerencial route must render the view with the same path and offer filtros.
		for (String tela : new String[] { "venda-licencas", "financeiro", "ativacao", "faturamento-por-mes" })
			mvc.perform(get("/app/gerencial/" + tela)).andExpect(view().name("gerencial/" + tela))
					.andExpect(model().attributeExists("filtros"));
	}

	@Test
	void licenceSalesPerMonthAndPerYear() throws Exception {
		JSONObject r = ws("venda-licencas", "\"tipoResultado\":\"VALOR\"");
		// A monthly analysis of the current month lists that single period.
		assertThat(r.getJSONArray("periodos").toList()).containsExactly(mes);
		assertThat(total(r)).isEqualByComparingTo(jan ? "2100" : "1900");
		// Without tipoResultado, the same month totals 3 (4 in January) instead of the VALOR sum.
		assertThat(total(ws("venda-licencas", ""))).isEqualByComparingTo(jan ? "4" : "3");
		// per year, by weight, every service: this year's five contracts
		r = ws("venda-licencas", "\"tipoPeriodoAnalise\":\"ANUAL\",\"tipoResultado\":\"PESO\",\"todosServicos\":\"SIM\"");
		// The annual analysis lists January and the current month. In January they are the same
		// label, hence a size of 1.
		assertThat(r.getJSONArray("periodos").toList()).contains("01/" + hoje.getYear(), mes).hasSize(jan ? 1 : 2);
		assertThat(total(r)).isEqualByComparingTo("6");
		// Five of the six fall in the current month outside January; in January all six do.
		assertThat(valor(r, "dados", mes)).isEqualByComparingTo(jan ? "6" : "5");
	}

	@Test
	void financialResultPerPeriod() throws Exception {
		JSONObject r = ws("financeiro", "");
		assertThat(r.getJSONArray("periodos").toList()).containsExactly(mes);
		// The monthly total is 1500, plus 300 from rows dated early in the year when the month is
		// January.
		assertThat(total(r)).isEqualByComparingTo(jan ? "1800" : "1500");
		r = ws("financeiro", "\"tipoPeriodoAnalise\":\"INTERVALO\"");
		assertThat(r.getJSONArray("periodos").toList()).contains("01/" + hoje.getYear(), mes);
		// INTERVALO runs from January to this month, so the total is 1800 in any month.
		assertThat(total(r)).isEqualByComparingTo("1800");
	}

	@Test
	void activationsPerServiceNarrowedByPickupAndDelivery() throws Exception {
		JSONObject r = ws("ativacao", "");
		// Two servicos entries, the installation and the Total row.
		assertThat(r.getJSONArray("servicos")).hasSize(2);
		assertThat(valor(r, "dados", "Instala")).isEqualByComparingTo(jan ? "3" : "2");
		assertThat(valor(r, "dados", "Total")).isEqualByComparingTo(jan ? "3" : "2");
		// ENTREGA across every service gives one Instala and one Manuten, which add up to a Total
		// of 2.
		r = ws("ativacao", "\"todosServicos\":\"SIM\",\"tipoServicoTelnerio\":\"ENTREGA\"");
		assertThat(valor(r, "dados", "Instala")).isEqualByComparingTo("1");
		assertThat(valor(r, "dados", "Manuten")).isEqualByComparingTo("1");
		assertThat(valor(r, "dados", "Total")).isEqualByComparingTo("2");
		r = ws("ativacao", "\"todosServicos\":\"SIM\",\"tipoServicoTelnerio\":\"COLETA\",\"tipoResultado\":\"VALOR\"");
		assertThat(r.getJSONArray("servicos").toList()).hasSize(2).contains("Total");
		// COLETA by value: the installation's amount is the whole total, 1000, or 1200 in January.
		assertThat(valor(r, "dados", "Instala")).isEqualByComparingTo(valor(r, "dados", "Total"))
				.isEqualByComparingTo(jan ? "1200" : "1000");
		// a year with no activation answers empty lists
		r = ws("ativacao", "\"tipoPeriodoAnalise\":\"ANUAL\",\"ano\":2000");
		// Year 2000 predates every row, so both dados and servicos come back empty.
		assertThat(r.getJSONArray("dados")).isEmpty();
		assertThat(r.getJSONArray("servicos")).isEmpty();
	}

	@Test
	void billingPerMonthComparedWithAnotherYear() throws Exception {
		// Comparison labels use the same month of the previous year.
		String anterior = String.format("%02d/%d", hoje.getMonthValue(), hoje.getYear() - 1);
		String comparar = "\"comparar\":\"SIM\",\"anoComparacao\":" + (hoje.getYear() - 1);
		JSONObject r = ws("faturamento-por-mes", comparar);
		// All of this year's billing, 4300, sits in the current month's row. The comparison year
		// has its 200 in the matching month only.
		assertThat(valor(r, "dados", mes)).isEqualByComparingTo(total(r)).isEqualByComparingTo("4300");
		assertThat(valor(r, "dadosComparacao", anterior)).isEqualByComparingTo(valor(r, "dadosComparacao", null))
				.isEqualByComparingTo("200");
		// Limiting to SERVICO billing gives 1200 now and 50 a year earlier.
		r = ws("faturamento-por-mes", comparar + ",\"tipoFaturamentoTelnerio\":\"SERVICO\"");
		assertThat(valor(r, "dados", mes)).isEqualByComparingTo("1200");
		assertThat(valor(r, "dadosComparacao", anterior)).isEqualByComparingTo("50");
		// Without comparar, the comparison list is empty.
		assertThat(ws("faturamento-por-mes", "").getJSONArray("dadosComparacao")).isEmpty();
	}

	@Test
	void multiSelectionsNarrowEveryAnswer() throws Exception {
		// Each call adds one selection on top of VALOR, so every total falls below the unfiltered
		// 1900 (2100 in January).
		String valorLicenca = "\"tipoResultado\":\"VALOR\",";
		assertThat(total(ws("venda-licencas", valorLicenca + multi("CLIENTE", "2")))).isEqualByComparingTo("900");
		assertThat(total(ws("venda-licencas", valorLicenca + multi("FILIAL", "2")))).isEqualByComparingTo(jan ? "700" : "500");
		assertThat(total(ws("venda-licencas", valorLicenca + multi("REGIAO", "RJ")))).isEqualByComparingTo("900");
		assertThat(total(ws("venda-licencas", valorLicenca + multi("VENDEDOR", "8")))).isEqualByComparingTo("500");
		assertThat(total(ws("venda-licencas", valorLicenca + "\"todosServicos\":\"SIM\"," + multi("SERVICO", "6"))))
				.isEqualByComparingTo("300");

		// Measured against the unfiltered 1500 (1800 in January); only VENDEDOR 8 changes in
		// January.
		assertThat(total(ws("financeiro", multi("CLIENTE", "1")))).isEqualByComparingTo("1200");
		assertThat(total(ws("financeiro", multi("FILIAL", "2")))).isEqualByComparingTo("800");
		assertThat(total(ws("financeiro", multi("REGIAO", "RJ")))).isEqualByComparingTo("800");
		assertThat(total(ws("financeiro", multi("VENDEDOR", "8")))).isEqualByComparingTo(jan ? "1100" : "800");

		// the service list and the period's total keep to the services chosen
		JSONObject r = ws("ativacao", "\"todosServicos\":\"SIM\"," + multi("SERVICO", "6"));
		assertThat(r.getJSONArray("servicos")).hasSize(2);
		// With service 6 alone, Manuten equals Total at 1.
		assertThat(valor(r, "dados", "Manuten")).isEqualByComparingTo(valor(r, "dados", "Total")).isEqualByComparingTo("1");
		r = ws("ativacao", multi("CLIENTE", "1"));
		assertThat(valor(r, "dados", "Instala")).isEqualByComparingTo(valor(r, "dados", "Total")).isEqualByComparingTo("1");

		// SERVICO gives 700, and VENDA with DEVOLUCAO gives 3600; together they make the
		// unfiltered 4300.
		assertThat(total(ws("faturamento-por-mes", multi("TIPO_NOTA_FISCAL", "SERVICO")))).isEqualByComparingTo("700");
		assertThat(total(ws("faturamento-por-mes", multi("TIPO_NOTA_FISCAL", "VENDA", "DEVOLUCAO")))).isEqualByComparingTo("3600");
		assertThat(total(ws("faturamento-por-mes", multi("CLIENTE", "1")))).isEqualByComparingTo("3500");
		assertThat(total(ws("faturamento-por-mes", multi("REGIAO", "RJ")))).isEqualByComparingTo("700");
		assertThat(total(ws("faturamento-por-mes", multi("VENDEDOR", "8")))).isEqualByComparingTo("800");
		assertThat(total(ws("faturamento-por-mes", multi("FILIAL", "2")))).isEqualByComparingTo("700");
	}
}
