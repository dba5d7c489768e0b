/*
 * Builds the monthly sales chart. The page handler seeds a filter with the current month, the
 * current year, the previous year for comparison and the stored sales data type preference. The
 * JSON endpoint returns the requested year's monthly series and, when comparison is on, the same
 * query for the comparison year. Both series come from findMonthlySales on one filter object,
 * whose year is swapped and then restored around the comparison call.
 */
package br.telnerio.controller.vendas;

import br.telnerio.controller.EnumController;
import br.telnerio.enumeration.EnumPreferencias;
import br.telnerio.enumeration.Meses;
import br.telnerio.enumeration.SimNao;
import br.telnerio.enumeration.TipoDadosVendasDashBoard;
import br.telnerio.model.Dado;
import br.telnerio.model.filtros.FiltrosVendas;
import br.telnerio.repository.VendasRepository;
import br.telnerio.util.UtilPreferencias;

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

@Controller
public class VendasPorMesController extends EnumController {

    @Autowired
    private VendasRepository vendasRepository;

    @Autowired
    private UtilPreferencias utilPreferencias;

    @RequestMapping(value = "/app/vendas/por-mes")
    public ModelAndView showMonthlySalesPage() {
        Calendar calendar = Calendar.getInstance();
        TipoDadosVendasDashBoard tipoDadosVendasDashBoard = TipoDadosVendasDashBoard.recuperaEnumPorId(utilPreferencias.recuperaPreferencia(EnumPreferencias.TIPO_DADOS_VENDAS, false));
        FiltrosVendas filtrosVendas = new FiltrosVendas(Meses.getMes(calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.YEAR));
        filtrosVendas.setAnoComparacao(calendar.get(Calendar.YEAR) - 1);
        filtrosVendas.setTipoDadosVendasDashBoard(tipoDadosVendasDashBoard);
        ModelAndView modelAndView = new ModelAndView("vendas/por-mes");
        modelAndView.addObject("filtros", filtrosVendas);
        return modelAndView;
    }

    @RequestMapping(value = "/api/filtrar/vendas/por-mes/ws", produces = "application/json")
    @ResponseBody
    public String buildMonthlySalesJson(@RequestBody FiltrosVendas filtros) {
        List<Dado> vendas2 = null;
        // Saved before any change, since filtros.ano is temporarily overwritten below.
        int ano = filtros.getAno();
        if (SimNao.SIM.equals(filtros.getComparar())) {
            // Example: with ano N and anoComparacao N-1, the first query runs for N-1, and ano is
            // put back to N before the main query.
            filtros.setAno(filtros.getAnoComparacao());
            vendas2 = vendasRepository.findMonthlySales(filtros);
            filtros.setAno(ano); // the main series keeps its own year
        }
        JSONObject json_obj = new JSONObject();
        // Left null when comparison is off, in which case org.json leaves vendasComparacao out of
        // the output.
        json_obj.put("vendasComparacao", vendas2);
        List<Dado> vendas1 = vendasRepository.findMonthlySales(filtros);
        json_obj.put("vendas", vendas1);
        return json_obj.toString();
    }
}
