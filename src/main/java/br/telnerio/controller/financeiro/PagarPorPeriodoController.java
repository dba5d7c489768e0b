/*
 * Serves the pagar-periodo page with a default FiltrosFinanceiro. Its JSON endpoint returns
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
public class PagarPorPeriodoController extends EnumController {
	
	@Autowired
	FinanceiroRepository financeiroRepository;
	
	@RequestMapping("/app/financeiro/pagar-periodo")
	public ModelAndView showPagarPeriodoPage(){
		// A new filter is built per request, so no filter state carries over between page loads.
		FiltrosFinanceiro filtros = new FiltrosFinanceiro();
		ModelAndView view = new ModelAndView("financeiro/pagar-periodo");
		view.addObject("filtros", filtros);
		return view;
	}
	
	@RequestMapping(value = "/api/filtrar/financeiro/pagar-periodo/ws", produces = "application/json")
	@ResponseBody
	public List<FinanceiroPorPeriodo> loadPagarPorPeriodo(@RequestBody FiltrosFinanceiro filtros){
		// Shares findPeriodoByTipoConta with ReceberPorPeriodoController. PAGAR here versus
		// RECEBER there is the only difference between the two endpoints, so a change to that
		// query affects both pages.
		return financeiroRepository.findPeriodoByTipoConta(filtros, TipoConta.PAGAR);
	}

}
