/*
 * Checks the sales chart screens and their filter endpoints against the seed sales listed below,
 * with every range built from today's date so each row falls inside or outside it whatever day the
 * tests run. Each test posts a filter as JSON and checks the labels (descricao, categorias) and
 * the values of the returned series, comparing values through valores so number formatting does
 * not matter. Empty ranges, an impossible month and the server-rendered chart pages, filtered by a
 * form post, are covered too.
 */
package br.telnerio;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import br.telnerio.model.Dado;
import br.telnerio.util.DateUtils;

import com.jayway.jsonpath.JsonPath;

import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.test.context.TestSecurityContextHolder;
import org.springframework.test.web.servlet.ResultActions;

// Rows (stubs/erp/schema.sql, sales section): today 09:15 branch 1 Carlos 100 (Informatica 80, Papelaria 20),
// 10:30 branch 2 Beatriz 270 (Suporte 150, Informatica 120), 10:45 branch 1 Carlos 50 (Informatica 50, sales order);
// a month ago branch 2 Beatriz 300; a year ago branch 1 Carlos 180. All but the 10:45 one are invoices.
class VendasTest extends DashboardTestBase {

	/**
	 * Set again for each test instance, so hoje is the run day and mesPassado falls one month
	 * earlier, on the day of the seed sale from a month ago.
	 */
	LocalDate hoje = LocalDate.now();
	LocalDate mesPassado = hoje.minusMonths(1);

	@BeforeEach
	void licenciado() {
		cacheService.putValue("flagLicenca", true);
	}

	static String d(LocalDate data) {
		return DateUtils.dateFormatter().format(data);
	}

	static String dm(LocalDate data) {
		return DateUtils.patternFormatter().format(data);
	}

	// values are compared as numbers: org.json writes 300.00 as 300, Jackson as 300.00
	ResultActions valores(ResultActions acao, String caminho, double... esperados) throws Exception {
		// JsonPath reads each matched number as Integer or Double depending on how it was written;
		// doubleValue turns both into doubles, and containsExactly then checks count and order
		// too.
		List<Number> lidos = JsonPath.read(acao.andReturn().getResponse().getContentAsString(), caminho);
		assertThat(lidos).extracting(Number::doubleValue).containsExactly(Arrays.stream(esperados).boxed().toArray(Double[]::new));
		return acao;
	}

	/**
	 * Gives the two date fields without braces, so callers wrap them in braces and can append more
	 * fields.
	 */
	String datas(LocalDate inicial, LocalDate fim) {
		return "\"dataInicial\":\"" + d(inicial) + "\",\"dataFinal\":\"" + d(fim) + "\"";
	}

	@Test
	void screensOpenWithTheirFilter() throws Exception {
		for (String tela : List.of("vendas/por-dia", "vendas/por-mes", "vendas/por-hora", "vendas/por-grupo",
				"vendas/por-produto", "vendas/por-vendedor-por-dia", "vendas/ticket-medio", "vendas-hoje/por-hora",
				"vendas-hoje/por-grupo", "vendas-hoje/por-produto", "vendas-hoje/por-vendedor")) {
			mvc.perform(get("/app/" + tela)).andExpect(view().name(tela)).andExpect(model().attributeExists("filtros"));
		}
	}

	@Test
	void dailySalesWithTheComparisonYear() throws Exception {
		// The comparison year is the one before last month's year, which holds the seed sale from
		// a year ago.
		int anoComparacao = mesPassado.getYear() - 1;
		// vendas lists only days with sales: a month ago with 300, and today with 420, the sum of
		// all three of today's sales including the sales order. categorias holds a label for every
		// day of the range with both ends included, daysBetween + 1 labels in all.
		ResultActions dia = postJson("/api/filtrar/vendas/por-dia/ws", "{" + datas(mesPassado, hoje)
				+ ",\"comparar\":\"SIM\",\"anoComparacao\":" + anoComparacao + "}")
				.andExpect(jsonPath("$.vendas[*].descricao", contains(dm(mesPassado), dm(hoje))))
				.andExpect(jsonPath("$.vendasComparacao[*].descricao", contains(dm(hoje.minusYears(1)))))
				.andExpect(jsonPath("$.categorias", hasSize(DateUtils.daysBetween(mesPassado, hoje) + 1)))
				.andExpect(jsonPath("$.categorias[0]").value(dm(mesPassado)));
		valores(dia, "$.vendas[*].valor", 300, 420);
		valores(dia, "$.vendasComparacao[*].valor", 180);
	}

	@Test
	void monthlySalesKeepEachSeriesYearAndTheBranch() throws Exception {
		String mes = String.format("%02d", hoje.getMonthValue());
		ResultActions mensal = postJson("/api/filtrar/vendas/por-mes/ws", "{\"ano\":" + hoje.getYear()
				+ ",\"comparar\":\"SIM\",\"anoComparacao\":" + (hoje.getYear() - 1) + ",\"codigoFilial\":1}")
				.andExpect(jsonPath("$.vendas[*].descricao", contains(mes)))
				.andExpect(jsonPath("$.vendasComparacao[*].descricao", contains(mes)));
		// For branch 1, this month holds 100 + 50 = 150, while the comparison series, read for the
		// year before, holds that year's 180.
		valores(mensal, "$.vendas[*].valor", 150);
		valores(mensal, "$.vendasComparacao[*].valor", 180);
	}

	@Test
	void hourlySalesNarrowedByTheKindOfDocument() throws Exception {
		String hojeSo = "{" + datas(hoje, hoje);
		// With the default data type, the 10 o'clock bar includes the sales order (270 + 50 =
		// 320); with FATURAMENTO only invoices count, and the same hour drops to 270.
		valores(postJson("/api/filtrar/vendas/por-hora/ws", hojeSo + "}"), "$[*].valor", 100, 320)
				.andExpect(jsonPath("$[*].descricao", contains("09", "10")));
		valores(postJson("/api/filtrar/vendas/por-hora/ws", hojeSo + ",\"tipoDadosVendasDashBoard\":\"FATURAMENTO\"}"),
				"$[*].valor", 100, 270);
	}

	@Test
	void groupAndTopProductSales() throws Exception {
		// Today's group totals come back largest first (Informatica 80 + 120 + 50 = 250, Suporte
		// 150, Papelaria 20), so the third label is Papelaria.
		valores(postJson("/api/filtrar/vendas/por-grupo/ws", "{" + datas(hoje, hoje) + "}"), "$.vendas[*].valor", 250, 150, 20)
				.andExpect(jsonPath("$.categorias", hasSize(3))).andExpect(jsonPath("$.categorias[2]").value("Papelaria"));
		valores(postJson("/api/filtrar/vendas/por-produto/ws", "{" + datas(hoje, hoje) + ",\"qtdItens\":2}"),
				"$.vendas[*].valor", 170, 150).andExpect(jsonPath("$.categorias[0]").value("Mouse sem fio"));
	}

	@Test
	void sellerDailySalesAndAverageTicket() throws Exception {
		// There is one value per seller and day: 300 a month ago and 270 today for the same
		// seller, and 100 + 50 = 150 today for the other, while categorias names each seller once.
		valores(postJson("/api/filtrar/vendas/por-vendedor-por-dia/ws", "{" + datas(mesPassado, hoje) + "}"),
				"$.vendas[*].valor", 300, 270, 150)
				.andExpect(jsonPath("$.vendas[*].descricao", contains("Beatriz Vendas", "Beatriz Vendas", "Carlos Representante")))
				.andExpect(jsonPath("$.categorias", contains("Beatriz Vendas", "Carlos Representante")));
		// The average ticket per day is 300 / 1 = 300 a month ago and 420 / 3 = 140 today; for
		// branch 1 alone, today's is (100 + 50) / 2 = 75.
		valores(postJson("/api/filtrar/vendas/ticket-medio/ws", "{" + datas(mesPassado, hoje) + "}"), "$.vendas[*].valor", 300, 140)
				.andExpect(jsonPath("$.categorias", contains(dm(mesPassado), dm(hoje))));
		valores(postJson("/api/filtrar/vendas/ticket-medio/ws", "{" + datas(hoje, hoje) + ",\"codigoFilial\":1}"),
				"$.vendas[*].valor", 75);
	}

	@Test
	void todayScreensCoverTodayOnly() throws Exception {
		String ano = "{" + datas(hoje.minusYears(1), hoje);
		// The range reaches back a year, and the plain hourly endpoint follows it, adding the
		// hours of older sales.
		postJson("/api/filtrar/vendas/por-hora/ws", ano + "}").andExpect(jsonPath("$[*].descricao", contains("09", "10", "11", "14")));
		// The vendas-hoje endpoints are expected to keep to today whatever dates are sent, giving
		// the same 100 and 320 as a today-only range.
		valores(postJson("/api/filtrar/vendas-hoje/por-hora/ws", ano + "}"), "$[*].valor", 100, 320);
		valores(postJson("/api/filtrar/vendas-hoje/por-grupo/ws", ano + ",\"codigoFilial\":2}"), "$[*].valor", 150, 120);
		postJson("/api/filtrar/vendas-hoje/por-produto/ws", ano + ",\"qtdItens\":1}")
				.andExpect(jsonPath("$[*].descricao", contains("Mouse sem fio")));
		valores(postJson("/api/filtrar/vendas-hoje/por-vendedor/ws", ano + "}"), "$[*].valor", 270, 150)
				.andExpect(jsonPath("$[*].descricao", contains("Beatriz Vendas", "Carlos Representante")));
	}

	@Test
	void emptyRangeAnswersEmptyLists() throws Exception {
		LocalDate antigo = LocalDate.of(2001, 1, 1);
		// A three-day range with no sales gives no values but still one day label per day, whereas
		// the group chart then has no labels at all.
		postJson("/api/filtrar/vendas/por-dia/ws", "{" + datas(antigo, antigo.plusDays(2)) + "}")
				.andExpect(jsonPath("$.vendas", hasSize(0))).andExpect(jsonPath("$.categorias", hasSize(3)));
		postJson("/api/filtrar/vendas/por-grupo/ws", "{" + datas(antigo, antigo) + "}")
				.andExpect(jsonPath("$.vendas", hasSize(0))).andExpect(jsonPath("$.categorias", hasSize(0)));
		// a month that no calendar has is refused, not stepped back day by day forever (the timeout's own thread
		// takes the signed-in user along)
		SecurityContext usuario = TestSecurityContextHolder.getContext();
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			TestSecurityContextHolder.setContext(usuario);
			// The failure reaches the test wrapped in the exception MockMvc rethrows, so only the
			// root cause is checked for DateTimeException.
			assertThatThrownBy(() -> postJson("/api/filtrar/vendas/por-dia/ws",
					"{\"dataInicial\":\"01/13/2026\",\"dataFinal\":\"02/13/2026\"}")).hasRootCauseInstanceOf(DateTimeException.class);
		});
	}

	@SuppressWarnings("unchecked")
	<T> T modelo(ResultActions acao, String chave) {
		// Returns one model attribute, cast to whatever type the caller assigns; a missing key
		// gives null, and a response without a ModelAndView throws a NullPointerException.
		return (T) acao.andReturn().getModelAndView().getModel().get(chave);
	}

	@Test
	void chartPagesBeforeAndAfterFiltering() throws Exception {
		for (String tela : List.of("graficos", "graficos-barras")) {
			List<Dado> vendas = modelo(mvc.perform(get("/app/vendas/" + tela)).andExpect(view().name("vendas/" + tela)), "vendas");
			// Unfiltered, both the pie and bar pages show today's group totals, the same 250, 150
			// and 20 the group endpoint gives.
			assertThat(vendas).extracting(Dado::getDescricao).containsExactly("Informática", "Suporte técnico", "Papelaria");
			assertThat(vendas).extracting(v -> v.getValor().intValue()).containsExactly(250, 150, 20);
		}
		assertThat((List<String>) modelo(mvc.perform(get("/app/vendas/graficos-linhas"))
				.andExpect(view().name("vendas/graficos-linhas")), "grupos")).hasSize(3);
		// A form post, so the filter goes as request parameters and carries the CSRF token that
		// Spring Security checks on a POST.
		ResultActions filtrado = mvc.perform(post("/app/filtrar/vendas/graficos-linhas-selec").with(csrf())
				.param("dataInicial", d(mesPassado)).param("dataFinal", d(hoje)).param("codigoFilial", "2"))
				.andExpect(view().name("vendas/graficos-linhas-selec")).andExpect(model().attributeExists("filtros"));
		// Here the groups are listed in alphabetical order, not by value as on the pie page.
		assertThat((List<String>) modelo(filtrado, "grupos")).containsExactly("Informática", "Papelaria", "Suporte técnico");
		// The four values for branch 2 over the month add up to 240 + 60 + 150 + 120 = 570, which
		// is its 300 from a month ago plus today's 270.
		assertThat((List<Dado>) modelo(filtrado, "vendas")).extracting(v -> v.getValor().intValue()).containsExactly(240, 60, 150, 120);
	}
}
