/*
 * Builds the daily sales chart. The page handler seeds a filter with the current month, the
 * current year, the previous year as comparison year and the stored sales data type preference.
 * The JSON endpoint returns the daily series, an optional comparison series and one label per day.
 * The endpoint changes the posted filter to shift its dates, so the original range is parsed into
 * locals first and the labels are built from those locals.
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
import br.telnerio.util.DateUtils;
import br.telnerio.util.UtilPreferencias;

import java.time.LocalDate;
import java.util.ArrayList;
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
public class VendasPorDiaController extends EnumController {

    @Autowired
    VendasRepository vendasRepository;

    @Autowired
    private UtilPreferencias utilPreferencias;

    @RequestMapping(value = "/app/vendas/por-dia")
    public ModelAndView showDailySalesPage() {
        TipoDadosVendasDashBoard tipoDadosVendasDashBoard = TipoDadosVendasDashBoard.recuperaEnumPorId(utilPreferencias.recuperaPreferencia(EnumPreferencias.TIPO_DADOS_VENDAS, false));
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added before mapping to a Meses value; the year
        // is read from the same Calendar instance.
        FiltrosVendas filtrosVendas = new FiltrosVendas(Meses.getMes(calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.YEAR));
        filtrosVendas.setAnoComparacao(calendar.get(Calendar.YEAR) - 1);
        filtrosVendas.setTipoDadosVendasDashBoard(tipoDadosVendasDashBoard);
        ModelAndView modelAndView = new ModelAndView("vendas/por-dia");
        modelAndView.addObject("filtros", filtrosVendas);
        return modelAndView;
    }

    @RequestMapping(value = "/api/filtrar/vendas/por-dia/ws", produces = "application/json")
    @ResponseBody
    public String buildDailySalesJson(@RequestBody FiltrosVendas filtros) {
        JSONObject json_obj = new JSONObject();
        LocalDate dataInicial = DateUtils.parseDate(filtros.getDataInicial());
        LocalDate dataFinal = DateUtils.parseDate(filtros.getDataFinal());
        List<Dado> vendas_1 = vendasRepository.findDailySales(filtros, false);
        json_obj.put("vendas", vendas_1);
        // Stays null unless comparison is requested; org.json drops a key whose value is null, so
        // vendasComparacao is then absent from the response.
        List<Dado> vendas_2 = null;
        if (SimNao.SIM.equals(filtros.getComparar())) {
            // shift the same period back to the comparison year
            int difAnos_1_2 = DateUtils.parseYear(filtros.getDataInicial()) - filtros.getAnoComparacao();
            // Example: if the start date's year is 3 more than anoComparacao, difAnos_1_2 is 3 and
            // both bounds move back 3 years. plusYears turns a 29 February into the 28th when the
            // target year is not a leap year.
            LocalDate dIni2 = dataInicial.plusYears(-difAnos_1_2);
            LocalDate dFin2 = dataFinal.plusYears(-difAnos_1_2);
            // The shifted dates are written back into filtros so that the second findDailySales
            // call (flag true) queries the comparison period. After this point the caller's filter
            // no longer holds the original range.
            filtros.setDataInicial(DateUtils.dateFormatter().format(dIni2));
            filtros.setDataFinal(DateUtils.dateFormatter().format(dFin2));
            vendas_2 = vendasRepository.findDailySales(filtros, true);
        }
        json_obj.put("vendasComparacao", vendas_2);
        int qtdDias = DateUtils.daysBetween(dataInicial, dataFinal);
        List<String> categoria = new ArrayList<>();
        // The bound is inclusive, so a daysBetween result of 6 yields 7 labels, starting at
        // dataInicial.
        for (int dia = 0; dia <= qtdDias; dia++) {
            categoria.add(DateUtils.patternFormatter().format(dataInicial.plusDays(dia)));
        }
        json_obj.put("categorias", categoria);
        return json_obj.toString();
    }
}
