/*
 * Serves the application shell: the root redirect, the login pages, the home dashboard page, and a
 * set of JSON endpoints that the layout and filter screens call. Page handlers build a
 * ModelAndView with newly made filter objects. The JSON handlers pass the request body to
 * GenericoRepository and return its result as the response. The home page also reads a stored
 * preference through UtilPreferencias to pick which sales data the dashboard uses. No handler
 * keeps state between requests; the two injected collaborators are the only members shared across
 * calls.
 */
package br.telnerio.controller;

import br.telnerio.enumeration.EnumPreferencias;
import br.telnerio.enumeration.Meses;
import br.telnerio.enumeration.SimNao;
import br.telnerio.enumeration.TipoDadosVendasDashBoard;
import br.telnerio.enumeration.TipoEntidade;
import br.telnerio.model.ComboModel;
import br.telnerio.model.DashBoardInicial;
import br.telnerio.model.ParametrosLayout;
import br.telnerio.model.filtros.FiltrosCombo;
import br.telnerio.model.filtros.FiltrosFinanceiro;
import br.telnerio.model.filtros.FiltrosGerencial;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.repository.GenericoRepository;
import br.telnerio.security.Usuario;
import br.telnerio.util.UtilPreferencias;

import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import unnamed.StringDecoder;

@Controller
public class LayoutController extends EnumController{

	@Autowired
	private GenericoRepository genericoRepository;
	
	@Autowired
	private UtilPreferencias utilPreferencias;
	
	@RequestMapping("/")
	public ModelAndView showIndex(){
		// A request to the root goes straight to the home dashboard handler below, so its filter
		// setup runs for every visit to the root.
		return new ModelAndView("redirect:/app/home/inicial");
	}
	
	@RequestMapping("/login")
	public ModelAndView login(@RequestParam(required=false, name="usuario") String usuario, @RequestParam(required=false, name="senha") String senha){
		ModelAndView view = new ModelAndView("login");
		view.addObject("usuario", usuario);
		view.addObject("senha", senha);
		view.addObject("mensagem", "");
		return view;
	}
	
	@RequestMapping("/login-error")
	public ModelAndView loginError(){
		// Uses the same login view as the login handler but only sets the message, so usuario and
		// senha are absent from this model.
		ModelAndView view = new ModelAndView("login");
		view.addObject("mensagem", "Usuário ou senha inválidos.");
		return view;
	}
	
	@RequestMapping("/app/modelo/index")
	public ModelAndView showModeloIndex(){
		return new ModelAndView("modelo/index");
	}
	
	@RequestMapping(value = "/api/layout/atualiza-exibe-principal/ws", produces = "application/json")
	@ResponseBody
	public String saveDashBoardInicial(@RequestBody DashBoardInicial dashboard){
		this.genericoRepository.saveDashBoard(dashboard);
		// The reply is a fixed status string written as the body; it does not reflect what the
		// repository stored.
		return "{\"status\":\"OK\"}";
	}
	
	@RequestMapping(value = "/api/layout/recupera-exibe-principal/ws", produces = "application/json")
	@ResponseBody
	public DashBoardInicial loadDashBoardInicial(@RequestBody DashBoardInicial dashboard){
		DashBoardInicial inicial = new DashBoardInicial();
		List<DashBoardInicial> dashboardList;
		// The stored record is returned only when the filter matches exactly one row. A null list,
		// no match, or two or more matches all yield the blank DashBoardInicial made above, so the
		// client never gets an arbitrary pick among duplicates.
		if((dashboardList = this.genericoRepository.findDashboardByFilter(dashboard)) != null && dashboardList.size() == 1){
			inicial = dashboardList.get(0);
		}
		return inicial;
	}
	
	@RequestMapping("/app/home/inicial")
	public ModelAndView showHome(){
		Calendar cal = Calendar.getInstance();
		// The stored preference id is turned into the enum and later set only on the sales filter,
		// so only the sales filter carries it.
		TipoDadosVendasDashBoard tipoDadosVendasDashBoard = TipoDadosVendasDashBoard.recuperaEnumPorId(this.utilPreferencias.recuperaPreferencia(EnumPreferencias.TIPO_DADOS_VENDAS_DASHBOARD, false));
		// Calendar.MONTH is zero-based: in March it reads 2, and the +1 gives 3, the month number
		// passed to Meses.getMes. One Calendar instance feeds every filter, so month and year
		// agree across them.
		FiltrosVendas vendas = new FiltrosVendas(Meses.getMes(cal.get(Calendar.MONTH)+1), cal.get(Calendar.YEAR));
		// The sales and management filters both compare the current year Y against Y-1. The
		// financial filter below keeps its defaults.
		vendas.setAnoComparacao(cal.get(Calendar.YEAR)-1);
		FiltrosGerencial gerencial = new FiltrosGerencial(Meses.getMes(cal.get(Calendar.MONTH)+1), cal.get(Calendar.YEAR));
		gerencial.setAnoComparacao(cal.get(Calendar.YEAR)-1);
		vendas.setTipoDadosVendasDashBoard(tipoDadosVendasDashBoard);
		FiltrosFinanceiro financeiro = new FiltrosFinanceiro();
		ModelAndView view = new ModelAndView("home/inicial");
		view.addObject("filtrosFinanceiro", financeiro);
		view.addObject("filtrosGerencial", gerencial);
		view.addObject("filtrosVendas", vendas);
		return view;
	}
	
	@RequestMapping(value = "/api/layout/parametros/ws", produces = "application/json")
	@ResponseBody
	public ParametrosLayout loadParametrosLayout(){
		ParametrosLayout layout = new ParametrosLayout();
		// exibeFilial is set straight from hasMultipleRecords, so it is on only when that check is
		// true.
		layout.setExibeFilial(genericoRepository.hasMultipleRecords());
		// Demo mode comes from the cacheService inherited from EnumController and is mapped from
		// Boolean to SIM or NAO.
		layout.setExibeModoDemostracao(cacheService.isModoDemonstracao().booleanValue() ? SimNao.SIM : SimNao.NAO);
		return layout;
	}
	
	@RequestMapping(value="/api/layout/usuario/ws", produces = "application/json")
	@ResponseBody
	public Usuario loadUsuario(){
		// Delegates to the inherited lookup of the logged-in user and returns that object as JSON.
		return this.recuperaUsuarioLogado();
	}
	
	@RequestMapping(value = "/api/layout/recupera-cadastro-produto/ws", produces = "application/json")
	@ResponseBody
	public List<ComboModel> loadCadastroProdutoCombo(@RequestBody FiltrosCombo filtros){
		// Same repository query as the service combo below, but it passes null instead of SERVICO
		// as the data type.
		return genericoRepository.findComboByDashboardData(filtros, null);
	}
	
	@RequestMapping(value = "/api/layout/recupera-cadastro-servico-telnerio/ws", produces = "application/json")
	@ResponseBody
	public List<ComboModel> loadCadastroServicoCombo(@RequestBody FiltrosCombo filtros){
		return genericoRepository.findComboByDashboardData(filtros, TipoDadosVendasDashBoard.SERVICO);
	}
	
	@RequestMapping(value = "/api/layout/recupera-cadastro-clientes/ws", produces = "application/json")
	@ResponseBody
	public List<ComboModel> loadCadastroClientesCombo(@RequestBody FiltrosCombo filtros){
		// Clients and representatives share findComboByEntity; only the TipoEntidade differs, with
		// VENDEDOR used for representatives.
		return genericoRepository.findComboByEntity(filtros, TipoEntidade.CLIENTE);
	}
	
	@RequestMapping(value = "/api/layout/recupera-cadastro-representantes/ws", produces = "application/json")
	@ResponseBody
	public List<ComboModel> loadCadastroRepresentantesCombo(@RequestBody FiltrosCombo filtros){
		return genericoRepository.findComboByEntity(filtros, TipoEntidade.VENDEDOR);
	}
	
	@RequestMapping(value = "/api/layout/recupera-cadastro-categoria-clientes/ws", produces = "application/json")
	@ResponseBody
	public List<ComboModel> loadCategoriaClientesCombo(@RequestBody FiltrosCombo filtros){
		return genericoRepository.findComboCategoriaCliente(filtros);
	}
	
	@RequestMapping(value = "/api/layout/recupera-cadastro-grupo/ws", produces = "application/json")
	@ResponseBody
	public List<ComboModel> loadGrupoCombo(@RequestBody FiltrosCombo filtros){
		return genericoRepository.findComboGrupo(filtros);
	}
	
	@RequestMapping(value = "/api/layout/recupera-cadastro-estado/ws", produces = "application/json")
	@ResponseBody
	public List<ComboModel> loadEstadoCombo(@RequestBody FiltrosCombo filtros){
		return genericoRepository.findComboEstado(filtros);
	}
	
	@RequestMapping(value = "/api/layout/recupera-grupo-cfop/ws", produces = "application/json")
	@ResponseBody
	public List<ComboModel> loadGrupoCfopCombo(@RequestBody FiltrosCombo filtros){
		// The CFOP group combo is served by listNotaFiscalTypes rather than a findCombo query, but
		// it takes the same FiltrosCombo body.
		return genericoRepository.listNotaFiscalTypes(filtros);
	}
	
}
