/*
 * Serves the sales-by-hour chart. The page handler renders vendas/por-hora with a filter preset to
 * the current month and year and the stored sales data type preference. The JSON endpoint passes
 * the posted filter straight to VendasRepository.findHourlySales and returns its Dado list, which
 * the configured message converter writes as JSON.
 */
package br.telnerio.controller.vendas;

import br.telnerio.controller.EnumController;
import br.telnerio.enumeration.EnumPreferencias;
import br.telnerio.enumeration.Meses;
import br.telnerio.enumeration.TipoDadosVendasDashBoard;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.repository.VendasRepository;
import br.telnerio.util.UtilPreferencias;

import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import unnamed.StringDecoder;

@Controller
public class VendasPorHoraController extends EnumController {

    @Autowired
    VendasRepository vendasRepository;

    @Autowired
    private UtilPreferencias utilPreferencias;

    @RequestMapping(value = "/app/vendas/por-hora")
    public ModelAndView showHourlySalesPage() {
        Calendar calendar = Calendar.getInstance();
        // The stored preference is converted by TipoDadosVendasDashBoard.recuperaEnumPorId; unlike
        // the daily and monthly pages, no comparison year is set here.
        TipoDadosVendasDashBoard tipoDadosVendasDashBoard = TipoDadosVendasDashBoard.recuperaEnumPorId(utilPreferencias.recuperaPreferencia(EnumPreferencias.TIPO_DADOS_VENDAS, false));
        FiltrosVendas filtrosVendas = new FiltrosVendas(Meses.getMes(calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.YEAR));
        filtrosVendas.setTipoDadosVendasDashBoard(tipoDadosVendasDashBoard);
        ModelAndView modelAndView = new ModelAndView("vendas/por-hora");
        modelAndView.addObject("filtros", filtrosVendas);
        return modelAndView;
    }

    @RequestMapping(value = "/api/filtrar/vendas/por-hora/ws", produces = "application/json")
    @ResponseBody
    public List<Dado> listHourlySales(@RequestBody FiltrosVendas filtros) {
        // No categories are built here; the client receives the repository rows as they are, with
        // the same false flag the other non-comparison queries use.
        return vendasRepository.findHourlySales(filtros, false);
    }

}
