/*
 * Serves the pagar-por-tipo-documento page with a default FiltrosFinanceiro. Its JSON endpoint
 * returns the Dado rows that FinanceiroRepository reads for the posted filter.
 */
package br.telnerio.controller.financeiro;

import br.telnerio.controller.EnumController;
import br.telnerio.enumeration.TipoConta;
import br.telnerio.model.Dado;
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
public class PagarPorTipoDocumentoController extends EnumController {
	
	/**
	 * Field injection: the class declares no constructor, so Spring sets this after creating the
	 * controller.
	 */
	@Autowired
	FinanceiroRepository financeiroRepository;
	
	@RequestMapping("/app/financeiro/pagar-por-tipo-documento")
	public ModelAndView showPagarPorTipoDocumentoPage(){
		FiltrosFinanceiro filtros = new FiltrosFinanceiro();
		ModelAndView view = new ModelAndView("financeiro/pagar-por-tipo-documento");
		view.addObject("filtros", filtros);
		return view;
	}
	
	@RequestMapping(value = "/api/filtrar/financeiro/pagar-por-tipo-documento/ws", produces = "application/json")
	@ResponseBody
	public List<Dado> loadPagarPorTipoDocumento(@RequestBody FiltrosFinanceiro filtros){
		// Same findDadoByTipoConta query that the receber and faturamento endpoints use, but with
		// TipoConta.PAGAR, making it the only one of the three that asks for PAGAR.
		return financeiroRepository.findDadoByTipoConta(filtros, TipoConta.PAGAR);
	}

}
