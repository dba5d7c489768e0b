// Stand-in for the ERP's menu class, loaded from the ERP jar by MenuLoader: the dashboard's menu,
// a root entry (id 30), its groups, and an item for every /app/ screen.
package erp;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MenuDashboard {

	// id, descrição, referência, grupo
	private static final Object[][] MENUS = {
		{ 30, "Dashboard", null, 0 },
		{ 31, "Painel", null, 30 },
		{ 311, "Início", "/app/home/inicial", 31 },
		{ 312, "Widgets", "/app/widgets/geral", 31 },
		{ 313, "Modelo", "/app/modelo/index", 31 },
		{ 32, "Vendas", null, 30 },
		{ 321, "Vendas por dia", "/app/vendas/por-dia", 32 },
		{ 322, "Vendas por mês", "/app/vendas/por-mes", 32 },
		{ 323, "Vendas por hora", "/app/vendas/por-hora", 32 },
		{ 324, "Vendas por grupo", "/app/vendas/por-grupo", 32 },
		{ 325, "Vendas por produto", "/app/vendas/por-produto", 32 },
		{ 326, "Vendas por vendedor por dia", "/app/vendas/por-vendedor-por-dia", 32 },
		{ 327, "Ticket médio", "/app/vendas/ticket-medio", 32 },
		{ 328, "Gráficos", "/app/vendas/graficos", 32 },
		{ 329, "Gráficos de barras", "/app/vendas/graficos-barras", 32 },
		{ 3210, "Gráficos de linhas", "/app/vendas/graficos-linhas", 32 },
		{ 3211, "Gráficos de linhas por seleção", "/app/vendas/graficos-linhas-selec", 32 },
		{ 3212, "Vendas PDV", "/app/vendas/pdv", 32 },
		{ 3213, "Vendas PDV por meio de pagamento", "/app/vendas/pdv-meio-pagamento", 32 },
		{ 33, "Vendas de hoje", null, 30 },
		{ 331, "Por hora", "/app/vendas-hoje/por-hora", 33 },
		{ 332, "Por grupo", "/app/vendas-hoje/por-grupo", 33 },
		{ 333, "Por produto", "/app/vendas-hoje/por-produto", 33 },
		{ 334, "Por vendedor", "/app/vendas-hoje/por-vendedor", 33 },
		{ 34, "Financeiro", null, 30 },
		{ 341, "Fluxo de caixa", "/app/financeiro/fluxo-caixa", 34 },
		{ 342, "Contas a pagar por período", "/app/financeiro/pagar-periodo", 34 },
		{ 343, "Contas a receber por período", "/app/financeiro/receber-periodo", 34 },
		{ 344, "Contas a pagar por tipo de documento", "/app/financeiro/pagar-por-tipo-documento", 34 },
		{ 345, "Contas a receber por tipo de documento", "/app/financeiro/receber-por-tipo-documento", 34 },
		{ 346, "Faturamento por tipo de documento", "/app/financeiro/faturamento-por-tipo-documento", 34 },
		{ 347, "Recebimentos do dia", "/app/financeiro-dia/dia-recebimento", 34 },
		{ 35, "Resumo", null, 30 },
		{ 351, "Resumo operacional", "/app/resumo/operacional", 35 },
		{ 352, "Resumo PDV", "/app/resumo/pdv", 35 },
		{ 36, "Gerencial", null, 30 },
		{ 361, "Venda de licenças", "/app/gerencial/venda-licencas", 36 },
		{ 362, "Financeiro gerencial", "/app/gerencial/financeiro", 36 },
		{ 363, "Ativações", "/app/gerencial/ativacao", 36 },
		{ 364, "Faturamento por mês", "/app/gerencial/faturamento-por-mes", 36 },
	};

	public Map<String, Map<String, Object>> recuperaMenus() {
		Map<String, Map<String, Object>> menus = new LinkedHashMap<>();
		for (int i = 0; i < MENUS.length; i++) {
			Map<String, Object> menu = new HashMap<>();
			menu.put("id", MENUS[i][0]);
			menu.put("prefixo", "DSH");
			menu.put("descricao", MENUS[i][1]);
			menu.put("icone", "");
			menu.put("referencia", MENUS[i][2]);
			menu.put("opcao", "DASHBOARD");
			menu.put("idgroupItem", MENUS[i][3]);
			menu.put("ordem", i);
			menu.put("ativo", 'S');
			menu.put("tipoMenu", MENUS[i][2] == null ? "GRUPO" : "ITEM_GRUPO");
			menus.put(String.valueOf(MENUS[i][0]), menu);
		}
		return menus;
	}
}
