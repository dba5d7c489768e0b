/*
 * Checks the summary, widget and point-of-sale endpoints against the seed data, each figure as an
 * exact number. The licence flag is set before every test, so the answers are the licensed ones.
 * Expected values that involve a row added during the test or today's date are worked out at run
 * time rather than written as constants.
 */
package br.telnerio;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import br.telnerio.enumeration.TipoDadosVendasDashBoard;
import br.telnerio.util.DateUtils;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ResumoTest extends DashboardTestBase {

	@BeforeEach
	void licenciado() {
		// Runs before each test; LayoutTest shows applyRate changing amounts until this flag is
		// set.
		cacheService.putValue("flagLicenca", true);
	}

	@Test
	void operationalSummaryNumbers() throws Exception {
		// The screen opens with the sales data type filter already on FATURAMENTO.
		mvc.perform(get("/app/resumo/operacional")).andExpect(view().name("resumo/operacional"))
				.andExpect(model().attribute("filtros", hasProperty("tipoDadosVendasDashBoard", is(TipoDadosVendasDashBoard.FATURAMENTO))));
		jdbcTemplate.update("INSERT INTO venda VALUES (9, date_trunc('month', CURRENT_DATE), '08:00', 1, 7, 1, 30, 2)");
		// The added sale is dated the first day of this month, so it counts among today's sales
		// only when today is the first. Then primeiroDoMes is 1, giving a day count of 3 + 1 = 4
		// and a branch 1 day total of 150 + 30 = 180; on any other day the figures stay at 3 and
		// 150.
		int primeiroDoMes = LocalDate.now().getDayOfMonth() == 1 ? 1 : 0;
		postJson("/api/resumo/financeiro/contas-receber/ws", "{}").andExpect(jsonPath("$[*].valor", contains(3200.0, 300.0)));
		postJson("/api/resumo/financeiro/contas-pagar/ws", "{\"codigoFilial\":1}").andExpect(jsonPath("$[*].valor", contains(1800.0, 1300.0)));
		postJson("/api/resumo/vendas/mes/ws", "{}").andExpect(jsonPath("$[0].valor").value(450.0));
		postJson("/api/resumo/vendas/quantidade-mes/ws", "{\"tipoDadosVendasDashBoard\":\"FATURAMENTO\"}")
				.andExpect(jsonPath("$[0].valor").value(3));
		postJson("/api/resumo/vendas/quantidade-dia/ws", "{}").andExpect(jsonPath("$[0].valor").value(3 + primeiroDoMes));
		postJson("/api/widget/vendas/dia/ws", "{\"codigoFilial\":1}").andExpect(jsonPath("$[0].valor").value(150.0 + 30 * primeiroDoMes));
	}

	@Test
	void widgetsShowTodaysSalesAndAverageTicket() throws Exception {
		mvc.perform(get("/app/widgets/geral")).andExpect(view().name("widgets/geral"));
		postJson("/api/widget/vendas/dia/ws", "{}").andExpect(jsonPath("$[0].valor").value(420.0));
		// The ticket is today's 420 spread over the three sales: 420 / 3 = 140.
		postJson("/api/widget/vendas/ticket-medio/ws", "{}").andExpect(jsonPath("$[*].valor", contains(140.0)));
	}

	@Test
	void clientAndSupplierCountsDiffer() throws Exception {
		postJson("/api/resumo/entidade/quantidade-clientes/ws", "{}").andExpect(jsonPath("$[*].valor", contains(4)));
		postJson("/api/resumo/entidade/quantidade-fornecedores/ws", "{}").andExpect(jsonPath("$[*].valor", contains(2)));
	}

	@Test
	void activeProductsAndThoseOnPromotion() throws Exception {
		postJson("/api/resumo/produtos/quantidade-produtos-ativo/ws", "{}").andExpect(jsonPath("$[*].valor", contains(3)));
		// The emPromocao field narrows the three active products to the two on promotion.
		postJson("/api/resumo/produtos/quantidade-produtos-ativo/ws", "{\"emPromocao\":1}")
				.andExpect(jsonPath("$[*].valor", contains(2)));
	}

	@Test
	void stockValueAtCostAndAtPricePerBranch() throws Exception {
		postJson("/api/resumo/produtos/valor-estoque-produtos-custo/ws", "{}").andExpect(jsonPath("$[0].valor").value(7960.0));
		postJson("/api/resumo/produtos/valor-estoque-produtos-preco/ws", "{}").andExpect(jsonPath("$[0].valor").value(11400.0));
		// Branch 1 alone holds 5300 at cost, so the other branches together hold 7960 - 5300 =
		// 2660.
		postJson("/api/resumo/produtos/valor-estoque-produtos-custo/ws", "{\"codigoFilial\":1}")
				.andExpect(jsonPath("$[0].valor").value(5300.0));
	}

	@Test
	void pointsOfSaleWithTheirFigures() throws Exception {
		mvc.perform(get("/app/resumo/pdv")).andExpect(view().name("resumo/pdv"));
		mvc.perform(get("/app/vendas/pdv")).andExpect(view().name("vendas/pdv"));
		// The summary and sales endpoints must both answer the same three points of sale, with the
		// same figures and in the same order.
		for (String url : new String[] { "/api/resumo/pdv/dados/ws", "/api/vendas/pdv/ws" }) {
			postJson(url, "{}").andExpect(jsonPath("$[*].status", contains("Aberto", "Fechado", "Aberto")))
					.andExpect(jsonPath("$[*].qtd_recebimento", contains(1, 0, 1)))
					.andExpect(jsonPath("$[*].valor_recebido", contains(40.0, 0, 25.0)))
					.andExpect(jsonPath("$[*].qtd_vendas", contains(2, 1, 1)))
					.andExpect(jsonPath("$[*].valor_vendido", contains(150.0, 80.0, 20.0)));
		}
		// Filtering by branch 2 leaves one point of sale, labelled with its branch name.
		postJson("/api/vendas/pdv/ws", "{\"codigoFilial\":2}").andExpect(jsonPath("$[*].filial", contains("Filial Centro")));
	}

	@Test
	void pointOfSaleSalesPerPaymentMethod() throws Exception {
		mvc.perform(get("/app/vendas/pdv-meio-pagamento")).andExpect(view().name("vendas/pdv-meio-pagamento"));
		postJson("/api/vendas/pdv-meio-pagamento/ws", "{}").andExpect(jsonPath("$[*].descricao", contains("Cartao de credito",
				"Dinheiro", "PIX"))).andExpect(jsonPath("$[*].valor", contains(50.0, 120.0, 80.0)));
		String ontem = DateUtils.dateFormatter().format(LocalDate.now().minusDays(1));
		// Starting a day earlier and keeping to branch 1 changes only the cash total, from 120 to
		// 1099; the card and PIX totals stay as they were.
		postJson("/api/vendas/pdv-meio-pagamento/ws", "{\"dataInicial\":\"" + ontem + "\",\"codigoFilial\":1}")
				.andExpect(jsonPath("$[*].valor", contains(50.0, 1099.0, 80.0)));
	}
}
