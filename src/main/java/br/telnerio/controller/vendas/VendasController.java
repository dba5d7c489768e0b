/*
 * Serves the sales chart pages and hands each view its data through a ModelAndView. The two plain
 * chart pages take the full list from listarVendas. The line-chart pages instead use a
 * FiltrosVendas. The unfiltered routes build it from the current month and year, and the
 * /app/filtrar routes bind it from the request. Both kinds of route then go through montarView.
 * That method queries buscarVendas and adds the sales, their distinct descriptions as grupos, and
 * the filter itself to the model, so the view can redisplay the chosen period.
 */
package br.telnerio.controller.vendas;

import br.telnerio.controller.EnumController;
import br.telnerio.enumeration.Meses;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.repository.VendasRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;


@Controller
public class VendasController extends EnumController {
	@Autowired VendasRepository vendasRepository;
	@RequestMapping("/app/vendas/graficos")
	public ModelAndView graficos() {
		List<Dado> vendas = vendasRepository.listarVendas();
		ModelAndView mv = new ModelAndView("vendas/graficos");
		mv.addObject("vendas", vendas);
		return mv;
	}
	@RequestMapping("/app/vendas/graficos-barras")
	public ModelAndView graficosBarras() {
		List<Dado> vendas = vendasRepository.listarVendas();
		ModelAndView mv = new ModelAndView("vendas/graficos-barras");
		mv.addObject("vendas", vendas);
		return mv;
	}
	@RequestMapping("/app/vendas/graficos-linhas")
	public ModelAndView graficosLinhas() {
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so one is added before the lookup: in March get(MONTH)
		// returns 2, and Meses.getMes receives 3.
		FiltrosVendas filtros = new FiltrosVendas(Meses.getMes(now.get(Calendar.MONTH) + 1), now.get(Calendar.YEAR));
		return montarView(filtros, "vendas/graficos-linhas");
	}
	@RequestMapping("/app/filtrar/vendas/graficos-linhas")
	public ModelAndView filtrarGraficosLinhas(@Validated FiltrosVendas filtros) {
		return montarView(filtros, "vendas/graficos-linhas");
	}
	@RequestMapping("/app/vendas/graficos-linhas-selec")
	public ModelAndView graficosLinhasSelec() {
		Calendar now = Calendar.getInstance();
		FiltrosVendas filtros = new FiltrosVendas(Meses.getMes(now.get(Calendar.MONTH) + 1), now.get(Calendar.YEAR));
		return montarView(filtros, "vendas/graficos-linhas-selec");
	}
	@RequestMapping("/app/filtrar/vendas/graficos-linhas-selec")
	public ModelAndView filtrarGraficosLinhasSelec(@Validated FiltrosVendas filtros) {
		return montarView(filtros, "vendas/graficos-linhas-selec");
	}
	private ModelAndView montarView(FiltrosVendas filtros, String view) {
		// Used only as a seen-set; every value stored is 0.
		Map<String, Integer> descricoes = new HashMap<>();
		// Keeps first-seen order, which a HashMap's key set would not.
		List<String> grupos = new ArrayList<>();
		List<Dado> vendas = vendasRepository.buscarVendas(filtros, false);
		// descrições distintas, na ordem em que aparecem
		vendas.forEach(dado -> {
			// For descriptions A, B, A, C in that order, grupos ends as [A, B, C].
			if (!descricoes.containsKey(dado.getDescricao())) {
				descricoes.put(dado.getDescricao(), 0);
				grupos.add(dado.getDescricao());
			}
		});
		ModelAndView mv = new ModelAndView(view);
		mv.addObject("vendas", vendas);
		mv.addObject("grupos", grupos);
		// Returned so the filter form shows the month and year that produced the data.
		mv.addObject("filtros", filtros);
		return mv;
	}
}
