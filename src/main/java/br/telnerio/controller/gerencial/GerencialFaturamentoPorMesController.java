/*
 * Backs the monthly billing screen, which can chart a comparison year beside the main one. The
 * page opens on the current month and year, with the previous year as the comparison year. When
 * comparar is SIM, the endpoint first calls queryFaturamentoCfop for the comparison year and then
 * again for the main year. It returns both series in one JSON object.
 */
package br.telnerio.controller.gerencial;

import br.telnerio.controller.EnumController;
import br.telnerio.enumeration.Meses;
import br.telnerio.enumeration.SimNao;
import br.telnerio.model.filtros.FiltrosGerencial;
import br.telnerio.repository.GerencialRepository;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import unnamed.StringDecoder;

@Controller()
public class GerencialFaturamentoPorMesController extends EnumController{
	
	@Autowired
	private GerencialRepository gerencialRepository;
	
	@RequestMapping("/app/gerencial/faturamento-por-mes")
	public ModelAndView openFaturamentoPorMes(){
		ModelAndView mv = new ModelAndView("gerencial/faturamento-por-mes");
		Calendar calendar = Calendar.getInstance();
		FiltrosGerencial filtros =  new FiltrosGerencial(Meses.getMes(calendar.get(Calendar.MONTH)+1), calendar.get(Calendar.YEAR));
		filtros.setAnoComparacao(calendar.get(Calendar.YEAR)-1);
		mv.addObject("filtros", filtros);
		return mv;
	}
	@RequestMapping(value = "/api/filtrar/gerencial/faturamento-por-mes/ws", produces = "application/json")
	public @ResponseBody String listFaturamentoPorMes(@RequestBody FiltrosGerencial filtros){
		JSONObject json = new JSONObject();
		List dados = null;
		// The same filter object is pointed at the comparison year for the first query, so the
		// main year is saved here to restore it before the main query.
		int ano = filtros.getAno();
		
		if(SimNao.SIM.equals(filtros.getComparar())){
			filtros.setAno(filtros.getAnoComparacao());
			dados = gerencialRepository.queryFaturamentoCfop(filtros);
			filtros.setAno(ano); // a série principal fica com o ano principal
		}
		// With comparison off, dados stays null. org.json's put removes a key given a null value,
		// so the response then has no "dadosComparacao" entry.
		json.put("dadosComparacao", dados);
		json.put("dados", gerencialRepository.queryFaturamentoCfop(filtros));
		
		return json.toString();
	}
}
