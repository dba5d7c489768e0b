/*
 * Builds the chart of sales per seller per day. The page handler seeds a filter with the current
 * month and year and the stored sales data type preference. The JSON endpoint returns the rows
 * from findSellerDailySales together with their distinct descriptions as chart categories. The
 * category list is derived from the rows, so its order follows the order in which the repository
 * returns them.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import unnamed.StringDecoder;

@Controller
public class VendasPorVendedorPorDiaController extends EnumController {

    @Autowired
    VendasRepository vendasRepository;

    @Autowired
    private UtilPreferencias utilPreferencias;

    @RequestMapping(value = "/app/vendas/por-vendedor-por-dia")
    public ModelAndView showSellerDailySalesPage() {
        TipoDadosVendasDashBoard tipoDadosVendasDashBoard = TipoDadosVendasDashBoard.recuperaEnumPorId(utilPreferencias.recuperaPreferencia(EnumPreferencias.TIPO_DADOS_VENDAS, false));
        Calendar calendar = Calendar.getInstance();
        FiltrosVendas filtrosVendas = new FiltrosVendas(Meses.getMes(calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.YEAR));
        filtrosVendas.setTipoDadosVendasDashBoard(tipoDadosVendasDashBoard);
        ModelAndView modelAndView = new ModelAndView("vendas/por-vendedor-por-dia");
        modelAndView.addObject("filtros", filtrosVendas);
        return modelAndView;
    }

    @RequestMapping(value = "/api/filtrar/vendas/por-vendedor-por-dia/ws", produces = "application/json")
    @ResponseBody
    public String buildSellerDailySalesJson(@RequestBody FiltrosVendas filtros) {
        // A seen-set by description; the stored 0 is not read anywhere.
        HashMap<String, Integer> mapObjectControl = new HashMap<>();
        List<String> categorias = new ArrayList<>();
        List<Dado> vendas = vendasRepository.findSellerDailySales(filtros, false);
        // Adds each description on first sight only: rows described P, Q, Q, P give categorias [P,
        // Q].
        for (Dado dado : vendas) {
            if (!mapObjectControl.containsKey(dado.getDescricao())) {
                mapObjectControl.put(dado.getDescricao(), 0);
                categorias.add(dado.getDescricao());
            }
        }
        JSONObject obj = new JSONObject();
        // The full row list is sent unchanged, so a description that recurs across days appears in
        // several vendas rows but only once in categorias.
        obj.put("vendas", vendas);
        obj.put("categorias", categorias);
        return obj.toString();
    }

}
