/*
 * Backs the financial management screen. Opening the page presets the filter to the current month
 * and year. The JSON endpoint runs GerencialRepository.queryGerencialPeriodo with the posted
 * filters. It returns the rows under "dados" and, under "periodos", their distinct descriptions in
 * order of first appearance.
 */
package br.telnerio.controller.gerencial;

import br.telnerio.controller.EnumController;
import br.telnerio.enumeration.Meses;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosGerencial;
import br.telnerio.repository.GerencialRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import unnamed.StringDecoder;

@Controller
public class GerencialFinanceiroController extends EnumController{
	@Autowired
	GerencialRepository gerencialRepository;
	
	@RequestMapping("/app/gerencial/financeiro")
	public ModelAndView openFinanceiro(){
		ModelAndView mv = new ModelAndView("gerencial/financeiro");
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so the +1 maps January (0) to 1 before Meses.getMes
		// resolves the month.
		FiltrosGerencial filtros =  new FiltrosGerencial(Meses.getMes(calendar.get(Calendar.MONTH)+1), calendar.get(Calendar.YEAR));
		mv.addObject("filtros", filtros);
		return mv;
	}
	
	@RequestMapping(value = "/api/filtrar/gerencial/financeiro/ws", produces = "application/json")
	public @ResponseBody String listFinanceiro(@RequestBody FiltrosGerencial filtros){
		// The map serves only as a seen-set for descriptions, and its 0 values are never read.
		// Rows described X, Y, X, Z produce periodos = [X, Y, Z], while dados keeps all four rows.
		Map<String, Integer> controle = new HashMap<String, Integer>();
		List<String> periodos = new ArrayList<String>();
		List<Dado> dados = gerencialRepository.queryGerencialPeriodo(filtros);
		for(Dado d : dados){
			if(controle.containsKey(d.getDescricao())) continue;
			controle.put(d.getDescricao(), 0);
			periodos.add(d.getDescricao());
		}
		JSONObject json = new JSONObject();
		json.put("dados", dados);
		json.put("periodos", periodos);
		return json.toString();
	}
}
