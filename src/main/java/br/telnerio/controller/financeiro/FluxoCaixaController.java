/*
 * Serves the fluxo-caixa page with a default FiltrosFinanceiro under "filtros". Its JSON endpoint
 * returns the FluxoDeCaixaModel rows that FinanceiroRepository finds for the filter posted in the
 * body.
 */
package br.telnerio.controller.financeiro;

import br.telnerio.controller.EnumController;
import br.telnerio.model.FluxoDeCaixaModel;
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
public class FluxoCaixaController extends EnumController {
	
	@Autowired
	FinanceiroRepository financeiroRepository;
	
	@RequestMapping("/app/financeiro/fluxo-caixa")
	public ModelAndView showFluxoCaixaPage(){
		// Every financial page in this package puts its filter under the same "filtros" key,
		// unlike the home page, which uses filtrosFinanceiro.
		FiltrosFinanceiro filtros = new FiltrosFinanceiro();
		ModelAndView view = new ModelAndView("financeiro/fluxo-caixa");
		view.addObject("filtros", filtros);
		return view;
	}
	
	@RequestMapping(value = "/api/filtrar/financeiro/fluxo-caixa/ws", produces = "application/json")
	@ResponseBody
	public List<FluxoDeCaixaModel> loadFluxoCaixa(@RequestBody FiltrosFinanceiro filtros){
		// Only this controller calls findFluxoCaixa, and it passes no TipoConta argument, unlike
		// its sibling controllers.
		return financeiroRepository.findFluxoCaixa(filtros);
	}

}
