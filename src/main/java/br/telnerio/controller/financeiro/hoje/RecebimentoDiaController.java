/*
 * Serves the daily receipts screen. One handler renders the view with a new FiltrosFinanceiro for
 * the page's filter form. The JSON endpoint takes the filters the page posts back and returns the
 * rows from FinanceiroRepository.listarFinanceiro unchanged.
 */
package br.telnerio.controller.financeiro.hoje;

import br.telnerio.controller.EnumController;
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
public class RecebimentoDiaController extends EnumController {

	@Autowired
	FinanceiroRepository financeiroRepository;
	
	@RequestMapping("/app/financeiro-dia/dia-recebimento")
	public ModelAndView openRecebimentoDia() {
		// The view gets a freshly constructed filter with nothing set by this method. The
		// gerencial screens, by contrast, preset the month and year.
		FiltrosFinanceiro filtros = new FiltrosFinanceiro();
		ModelAndView mv = new ModelAndView("financeiro-dia/dia-recebimento");
		mv.addObject("filtros", filtros);
		return mv;
	}
	
	
	@RequestMapping(value = "/api/filtrar/financeiro-dia/dia-recebimento/ws", produces = "application/json")
	public @ResponseBody List<Dado> listRecebimentoDia(@RequestBody FiltrosFinanceiro filtros){
		return financeiroRepository.listarFinanceiro(filtros);
	}
	
}
