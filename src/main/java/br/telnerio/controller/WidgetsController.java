/*
 * Renders the general widgets page with a sales filter set to the current month and year and a
 * default financial filter. Unlike the home page, it sets no comparison year and no
 * preference-driven data type.
 */
package br.telnerio.controller;

import br.telnerio.enumeration.Meses;
import br.telnerio.model.filtros.FiltrosFinanceiro;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.repository.VendasRepository;

import java.util.Calendar;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

import unnamed.StringDecoder;

@Controller
public class WidgetsController extends EnumController {

	@Autowired
	private VendasRepository vendasRepository;

	@RequestMapping("/app/widgets/geral")
	public ModelAndView showWidgetsGeral(){
		Calendar cal = Calendar.getInstance();
		// The +1 converts Calendar's zero-based month, so January (0) becomes 1.
		FiltrosVendas vendas = new FiltrosVendas(Meses.getMes(cal.get(Calendar.MONTH)+1), cal.get(Calendar.YEAR));
		FiltrosFinanceiro financeiro = new FiltrosFinanceiro();
		ModelAndView view = new ModelAndView("widgets/geral");
		view.addObject("filtrosFinanceiro", financeiro);
		view.addObject("filtrosVendas", vendas);
		return view;
	}
	
}
