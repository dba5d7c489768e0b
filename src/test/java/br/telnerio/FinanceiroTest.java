/*
 * Drives the finance screens end to end. Each test first opens a screen under /app/, then posts a
 * JSON filter to the screen's /api/filtrar/.../ws endpoint. The filter holds two dates, counted in
 * days from today, and a branch code. The JSON answer is then compared with the finance rows'
 * figures. The licence flag is set to true before every test and cleared by the base class
 * afterwards, and row changes made by a test are rolled back.
 */
package br.telnerio;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import br.telnerio.util.DateUtils;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

// Rows: stubs/erp/schema.sql, section "Finance"; every date counts from today.
class FinanceiroTest extends DashboardTestBase {

	@BeforeEach
	void comLicenca() {
		cacheService.putValue("flagLicenca", true);
	}

	/**
	 * Formats today plus dias with DateUtils.dateFormatter, the same formatter the cash-flow items
	 * use for descricao, so filter dates and expected days match. Negative dias count back.
	 */
	static String dia(int dias) {
		return LocalDate.now().plusDays(dias).format(DateUtils.dateFormatter());
	}

	/** Opens the screen (view = route without /app/, with its filter) and posts the filter to its ws. */
	ResultActions filtrar(String tela, int de, int ate, int filial) throws Exception {
		mvc.perform(get("/app/" + tela)).andExpect(view().name(tela)).andExpect(model().attributeExists("filtros"));
		// codigoFilial 0 means every branch, so the repository adds no idfilial clause.
		String json = String.format("{\"dataInicial\":\"%s\",\"dataFinal\":\"%s\",\"codigoFilial\":%d}", dia(de), dia(ate),
				filial);
		return postJson("/api/filtrar/" + tela + "/ws", json);
	}

	/**
	 * Expected cash-flow item, where saldo is the running total of receber minus pagar counted
	 * from the first day of the range.
	 */
	static String fluxo(int dia, int receber, int pagar, int saldo) {
		return String.format("{\"descricao\":\"%s\",\"valorReceber\":%d,\"valorPagar\":%d,\"saldo\":%d}", dia(dia), receber,
				pagar, saldo);
	}

	/**
	 * Expected one-element array of the nine due-date buckets, in the order the bucket query
	 * returns them. Exactly nine values are required.
	 */
	static String faixas(int... v) {
		return String.format("[{\"vencMaior30Dias\":%d,\"vencAte30Dias\":%d,\"aberHoje\":%d,\"aberAte7Dias\":%d,"
				+ "\"aberAte15Dias\":%d,\"aberAte30Dias\":%d,\"aberAte60Dias\":%d,\"aberAte90Dias\":%d,"
				+ "\"aberMaior90Dias\":%d}]", v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
	}

	/**
	 * Running balance: day -2 pays 300 for -300; day 0 adds 300 and subtracts 200 for -200; day 3
	 * subtracts 450 for -650; day 5 adds 400 for -250. Strict mode also requires every empty day
	 * in between.
	 */
	@Test
	void cashFlowEveryDayOfTheRangeWithRunningBalance() throws Exception {
		// open titles only: the payable paid yesterday and the receivables paid today are left out
		filtrar("financeiro/fluxo-caixa", -2, 5, 0).andExpect(content().json("[" + fluxo(-2, 0, 300, -300) + ","
				+ fluxo(-1, 0, 0, -300) + "," + fluxo(0, 300, 200, -200) + "," + fluxo(1, 0, 0, -200) + ","
				+ fluxo(2, 0, 0, -200) + "," + fluxo(3, 0, 450, -650) + "," + fluxo(4, 0, 0, -650) + ","
				+ fluxo(5, 400, 0, -250) + "]", true));
	}

	@Test
	void cashFlowNarrowsByBranchAndAnswersZerosOrNothing() throws Exception {
		// Branch 2 still yields all eight days, with its own day-0 receipt and payment, and its
		// balance ends at 100.
		filtrar("financeiro/fluxo-caixa", -2, 5, 2).andExpect(jsonPath("$", hasSize(8)))
				.andExpect(jsonPath("$[0].saldo").value(0.0)).andExpect(jsonPath("$[2].valorReceber").value(300.0))
				.andExpect(jsonPath("$[2].valorPagar").value(200.0)).andExpect(jsonPath("$[7].saldo").value(100.0));
		// A range with no titles still gives one zero item per day.
		filtrar("financeiro/fluxo-caixa", 1000, 1001, 0).andExpect(content().json("[" + fluxo(1000, 0, 0, 0) + ","
				+ fluxo(1001, 0, 0, 0) + "]", true));
		// A start after the end makes the day loop run zero times, so the answer is an empty
		// array.
		filtrar("financeiro/fluxo-caixa", 3, 1, 0).andExpect(content().json("[]"));
	}

	@Test
	void payablesByPeriod() throws Exception {
		// The bucket query ignores the dates and measures each due date from CURRENT_DATE, so only
		// the branch changes the answer.
		filtrar("financeiro/pagar-periodo", 0, 0, 0).andExpect(content().json(faixas(1000, 300, 200, 450, 50, 0, 0, 0, 800), true));
	}

	@Test
	void receivablesByPeriodAndByBranch() throws Exception {
		filtrar("financeiro/receber-periodo", 0, 0, 0)
				.andExpect(content().json(faixas(100, 200, 300, 400, 150, 250, 500, 600, 700), true));
		// Branch 2 keeps only its own titles, and COALESCE turns the emptied buckets into 0.
		filtrar("financeiro/receber-periodo", 0, 0, 2).andExpect(content().json(faixas(0, 0, 300, 0, 0, 250, 0, 0, 700), true));
	}

	@Test
	void periodBucketsAreDisjointAtTheirEdges() throws Exception {
		// With all payables deleted, only the rows inserted below feed the PAGAR buckets.
		jdbcTemplate.update("DELETE FROM titulo WHERE tipo = 'PAGAR'");
		int id = 100;
		// One title per edge day, so each edge must land in exactly one bucket and the counts add
		// up to the fifteen titles.
		for (int d : new int[] { -31, -30, -1, 0, 1, 7, 8, 15, 16, 30, 31, 60, 61, 90, 91 }) {
			jdbcTemplate.update("INSERT INTO titulo VALUES (?, 'PAGAR', 1, 5, 1, 'X', CURRENT_DATE + ?, 1, NULL, NULL)", id++, d);
		}
		// -31 alone is below -30; -30 and -1 fall in 1 to 30 overdue; 0 is today; 1 and 7, 8 and
		// 15, 16 and 30, 31 and 60, and 61 and 90 pair up; 91 alone is past 90.
		filtrar("financeiro/pagar-periodo", 0, 0, 0).andExpect(content().json(faixas(1, 2, 1, 2, 2, 2, 2, 2, 1), true));
	}

	@Test
	void payablesByDocumentTypeAndByBranch() throws Exception {
		// Open payables due between 60 days ago and 120 days ahead, grouped by document type and
		// sorted by name, hence Boleto, Cheque, Dinheiro.
		filtrar("financeiro/pagar-por-tipo-documento", -60, 120, 0)
				.andExpect(jsonPath("$[*].descricao", contains("Boleto", "Cheque", "Dinheiro")))
				.andExpect(jsonPath("$[*].valor", contains(2550.0, 200.0, 50.0)));
		// Branch 1 has no Cheque payable in the range, so that group disappears instead of showing
		// 0.
		filtrar("financeiro/pagar-por-tipo-documento", -60, 120, 1)
				.andExpect(jsonPath("$[*].descricao", contains("Boleto", "Dinheiro")))
				.andExpect(jsonPath("$[*].valor", contains(1750.0, 50.0)));
	}

	@Test
	void receivablesByDocumentTypeDueInTheRange() throws Exception {
		// Receivables due within 15 days either side of today. The values follow the descricao
		// order.
		filtrar("financeiro/receber-por-tipo-documento", -15, 15, 0).andExpect(jsonPath("$", hasSize(3)))
				.andExpect(jsonPath("$[0].descricao").value("Boleto")).andExpect(jsonPath("$[2].descricao").value("Cheque"))
				.andExpect(jsonPath("$[*].valor", contains(450.0, 400.0, 200.0)));
	}

	@Test
	void billingByDocumentTypeCountsOpenReceivables() throws Exception {
		// A range of today only leaves one group, Boleto with 300. Strict comparison also requires
		// data to be null.
		filtrar("financeiro/faturamento-por-tipo-documento", 0, 0, 0)
				.andExpect(content().json("[{\"descricao\":\"Boleto\",\"valor\":300,\"data\":null}]", true));
		// A far-future range yields no groups, so the answer is an empty array.
		filtrar("financeiro/faturamento-por-tipo-documento", 1000, 1001, 0).andExpect(content().json("[]"));
	}

	@Test
	void receiptsPerDayAndDocumentType() throws Exception {
		// LocalDate.toString gives the ISO yyyy-MM-dd form that is expected for data in the JSON.
		String hoje = LocalDate.now().toString();
		// Today's receipts, grouped by payment date and type and ordered by date then descricao,
		// so Dinheiro comes last of three.
		filtrar("financeiro-dia/dia-recebimento", 0, 0, 0)
				.andExpect(jsonPath("$[*].valor", contains(125.0, 90.0, 120.0)))
				.andExpect(jsonPath("$[*].data", contains(hoje, hoje, hoje)))
				.andExpect(jsonPath("$[2].descricao").value("Dinheiro"));
		// Yesterday and today on branch 2 leave only today's 80 in Dinheiro.
		filtrar("financeiro-dia/dia-recebimento", -1, 0, 2).andExpect(content().json(
				"[{\"descricao\":\"Dinheiro\",\"valor\":80,\"data\":\"" + hoje + "\"}]", true));
		// Yesterday alone holds a single Boleto receipt of 60.
		filtrar("financeiro-dia/dia-recebimento", -1, -1, 0).andExpect(content().json(
				"[{\"descricao\":\"Boleto\",\"valor\":60,\"data\":\"" + LocalDate.now().minusDays(1) + "\"}]", true));
		// No receipt exists that far back, so nothing is returned.
		filtrar("financeiro-dia/dia-recebimento", -9000, -8999, 0).andExpect(content().json("[]"));
	}
}
