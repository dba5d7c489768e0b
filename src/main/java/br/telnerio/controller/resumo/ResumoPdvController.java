/*
 * Backs the point-of-sale summary screen. The page opens with a new FiltrosVendas, and the JSON
 * endpoint returns the PdvModel rows that PdvRepository.findSales finds for the posted filters.
 */
package br.telnerio.controller.resumo;

import br.telnerio.controller.EnumController;
import br.telnerio.enumeration.TipoBoard;
import br.telnerio.model.PdvModel;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.repository.PdvRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import unnamed.StringDecoder;

@Controller
public class ResumoPdvController extends EnumController{

	@Autowired
	private PdvRepository pdvRepository;
	
	@RequestMapping("/app/resumo/pdv")
	public ModelAndView openPdv() {
		FiltrosVendas filtrosVendas = new FiltrosVendas();
		ModelAndView mv = new ModelAndView("resumo/pdv");
		mv.addObject("filtros", filtrosVendas);
		return mv;
	}
	
	@RequestMapping(value = "/api/resumo/pdv/dados/ws", produces = "application/json")
	public @ResponseBody List<PdvModel> listPdvData(@RequestBody FiltrosVendas filtros) {
		// Any board type the client sent is overwritten with PDV before the query, so this
		// endpoint always queries as the PDV board.
		filtros.setTipoBoard(TipoBoard.PDV);
		return pdvRepository.findSales(filtros);
	}

}
