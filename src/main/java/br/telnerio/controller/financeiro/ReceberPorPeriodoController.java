/*
 * Serves the receber-periodo page with a default FiltrosFinanceiro. Its JSON endpoint returns
 * FinanceiroPorPeriodo rows for the posted filter.
 */
package br.telnerio.controller.financeiro;

import br.telnerio.controller.EnumController;
import br.telnerio.enumeration.TipoConta;
import br.telnerio.model.FinanceiroPorPeriodo;
import br.telnerio.model.filtros.FiltrosFinanceiro;
import br.telnerio.repository.FinanceiroRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import unnamed.StringDecoder;

@Controller
public class ReceberPorPeriodoController extends EnumController {
	
	@Autowired
	FinanceiroRepository financeiroRepository;
	
	@RequestMapping("/app/financeiro/receber-periodo")
	public ModelAndView showReceberPeriodoPage(){
		// The page gets an empty filter; the filled one arrives later in the request body of the
		// JSON endpoint.
		FiltrosFinanceiro filtros = new FiltrosFinanceiro();
		ModelAndView view = new ModelAndView("financeiro/receber-periodo");
		view.addObject("filtros", filtros);
		return view;
	}
	
	@RequestMapping(value = "/api/filtrar/financeiro/receber-periodo/ws", produces = "application/json")
	@ResponseBody
	public List<FinanceiroPorPeriodo> loadReceberPorPeriodo(@RequestBody FiltrosFinanceiro filtros){
		// Mirror of PagarPorPeriodoController: same repository method, with RECEBER in place of
		// PAGAR, and the filter body passed through without change by this code.
		return financeiroRepository.findPeriodoByTipoConta(filtros, TipoConta.RECEBER);
	}

}
