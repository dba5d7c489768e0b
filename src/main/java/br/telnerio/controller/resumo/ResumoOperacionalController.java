/*
 * Backs the operational summary dashboard. Opening the page loads the stored TIPO_DADOS_VENDAS
 * preference into the sales filter. Each JSON endpoint then forwards a widget's posted filters to
 * a single repository call. Fixed arguments choose which figure comes back: entity type, value
 * type, account type, or period and result. Each repository result is returned without further
 * processing.
 */
package br.telnerio.controller.resumo;

import br.telnerio.controller.EnumController;
import br.telnerio.enumeration.EnumPreferencias;
import br.telnerio.enumeration.TipoConta;
import br.telnerio.enumeration.TipoDadosVendasDashBoard;
import br.telnerio.enumeration.TipoEntidade;
import br.telnerio.enumeration.TipoPeriodo;
import br.telnerio.enumeration.TipoResultado;
import br.telnerio.enumeration.TipoValor;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosFinanceiro;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.repository.EntidadeRepository;
import br.telnerio.repository.FinanceiroRepository;
import br.telnerio.repository.ProdutosRepository;
import br.telnerio.repository.VendasRepository;
import br.telnerio.security.Usuario;
import br.telnerio.util.UtilPreferencias;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import unnamed.StringDecoder;

@Controller
public class ResumoOperacionalController extends EnumController {
	
	@Autowired
	private FinanceiroRepository financeiroRepository;
	@Autowired
	private VendasRepository vendasRepository;
	@Autowired
	private EntidadeRepository entidadeRepository;
	@Autowired
	private ProdutosRepository produtosRepository;
	/**
	 * Besides supplying the dashboard preference, this is passed down to
	 * produtosRepository.listProdutos and financeiroRepository.listarContas.
	 */
	@Autowired
	private UtilPreferencias utilPreferencias;

	@RequestMapping("/app/resumo/operacional")
	public ModelAndView openOperacional() {
		TipoDadosVendasDashBoard tipoDadosVendasDashBoard;
		// recuperaPreferencia returns the stored preference, and recuperaEnumPorId converts it to
		// the enum. Those two methods decide what a missing or unknown value becomes.
		tipoDadosVendasDashBoard = TipoDadosVendasDashBoard.recuperaEnumPorId(utilPreferencias.recuperaPreferencia(EnumPreferencias.TIPO_DADOS_VENDAS, false));
		
		ModelAndView mv = new ModelAndView("resumo/operacional");
		
		FiltrosVendas filtros = new FiltrosVendas();
		filtros.setTipoDadosVendasDashBoard(tipoDadosVendasDashBoard);
		
		mv.addObject("filtros", filtros);
		return mv;
	}

	/**
	 * The client and supplier counts share listarDados and differ only by the TipoEntidade
	 * argument.
	 */
	@RequestMapping(value = "/api/resumo/entidade/quantidade-clientes/ws", produces = "application/json")
	public @ResponseBody List<Dado> listClientesQuantidade(@RequestBody FiltrosVendas filtros) {
		return entidadeRepository.listarDados(filtros, TipoEntidade.CLIENTE);
	}

	@RequestMapping(value = "/api/resumo/entidade/quantidade-fornecedores/ws", produces = "application/json")
	public @ResponseBody List<Dado> listFornecedoresQuantidade(@RequestBody FiltrosVendas filtros) {
		return entidadeRepository.listarDados(filtros, TipoEntidade.FORNECEDOR);
	}
	
	/**
	 * The active product count comes from findAll with the filters alone; no user id or value type
	 * is passed.
	 */
	@RequestMapping(value = "/api/resumo/produtos/quantidade-produtos-ativo/ws", produces = "application/json")
	public @ResponseBody List<Dado> listProdutosAtivos(@RequestBody FiltrosVendas filtros) {
		return produtosRepository.findAll(filtros);
	}

	@RequestMapping(value = "/api/resumo/produtos/valor-estoque-produtos-custo/ws", produces = "application/json")
	public @ResponseBody List<Dado> listValorEstoqueCusto(@RequestBody FiltrosVendas filtros) {
		// Cost valuation is the only endpoint here that passes the logged-in user's id. With no
		// logged-in user it passes null, which is what the price endpoint below always passes.
		Usuario usuario = recuperaUsuarioLogado();
		Long idUsuario = usuario != null ? usuario.getId() : null;
		return produtosRepository.listProdutos(filtros, idUsuario, TipoValor.CUSTO, utilPreferencias);
	}
	
	@RequestMapping(value = "/api/resumo/produtos/valor-estoque-produtos-preco/ws", produces = "application/json")
	public @ResponseBody List<Dado> listValorEstoquePreco(@RequestBody FiltrosVendas filtros) {
		return produtosRepository.listProdutos(filtros, null, TipoValor.PRECO, utilPreferencias);
	}

	@RequestMapping(value = "/api/resumo/financeiro/contas-receber/ws", produces = "application/json")
	public @ResponseBody List<Dado> listContasReceber(@RequestBody FiltrosFinanceiro filtros) {
		// The receivable and payable lists share listarContas, and TipoConta RECEBER or PAGAR
		// selects between them.
		return financeiroRepository.listarContas(filtros, TipoConta.RECEBER, utilPreferencias);
	}

	@RequestMapping(value = "/api/resumo/financeiro/contas-pagar/ws", produces = "application/json")
	public @ResponseBody List<Dado> listContasPagar(@RequestBody FiltrosFinanceiro filtros) {
		return financeiroRepository.listarContas(filtros, TipoConta.PAGAR, utilPreferencias);
	}
	
	/**
	 * The four sales endpoints share listarVendasPeriodo. They differ only in TipoPeriodo (MES or
	 * DIA) and TipoResultado (VALOR or QUANTIDADE).
	 */
	@RequestMapping(value = "/api/resumo/vendas/mes/ws", produces = "application/json")
	public @ResponseBody List<Dado> listVendasMes(@RequestBody FiltrosVendas filtros) {
		return vendasRepository.listarVendasPeriodo(filtros, TipoPeriodo.MES, TipoResultado.VALOR);
	}

	@RequestMapping(value = "/api/resumo/vendas/quantidade-mes/ws", produces = "application/json")
	public @ResponseBody List<Dado> listQuantidadeVendasMes(@RequestBody FiltrosVendas filtros) {
		return vendasRepository.listarVendasPeriodo(filtros, TipoPeriodo.MES, TipoResultado.QUANTIDADE);
	}

	@RequestMapping(value = "/api/resumo/vendas/quantidade-dia/ws", produces = "application/json")
	public @ResponseBody List<Dado> listQuantidadeVendasDia(@RequestBody FiltrosVendas filtros) {
		return vendasRepository.listarVendasPeriodo(filtros, TipoPeriodo.DIA, TipoResultado.QUANTIDADE);
	}
	
	/**
	 * The widget path serves the DIA with VALOR combination, which none of the /api/resumo
	 * endpoints here request.
	 */
	@RequestMapping(value = "/api/widget/vendas/dia/ws", produces = "application/json")
	public @ResponseBody List<Dado> listVendasDiaWidget(@RequestBody FiltrosVendas filtros) {
		return vendasRepository.listarVendasPeriodo(filtros, TipoPeriodo.DIA, TipoResultado.VALOR);
	}
	
	@RequestMapping(value = "/api/widget/vendas/ticket-medio/ws", produces = "application/json")
	public @ResponseBody List<Dado> listTicketMedio(@RequestBody FiltrosVendas filtros) {
		// The average ticket has its own repository query and takes no period or result argument.
		return vendasRepository.findAverageTicket(filtros);
	}
	
}
