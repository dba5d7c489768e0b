/*
 * Backs the vendas-hoje/por-hora screen with two endpoints. showPorHora renders the view with a
 * FiltrosVendas preset to the current month, year and saved dashboard data type. loadPorHora takes
 * a FiltrosVendas posted as JSON and returns VendasRepository.findHourlySales rows.
 */
package br.telnerio.controller.vendas.hoje;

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
public class VendasHojePorHora extends EnumController {

  @Autowired
  VendasRepository vendasRepository;

  @Autowired
  private UtilPreferencias utilPreferencias;

  @RequestMapping("/app/vendas-hoje/por-hora")
  public ModelAndView showPorHora() {
    // The stored preference id, read with false as the second argument, is turned back into its
    // TipoDadosVendasDashBoard constant.
    TipoDadosVendasDashBoard tipoDadosVendasDashBoard = TipoDadosVendasDashBoard.recuperaEnumPorId(
        utilPreferencias.recuperaPreferencia(EnumPreferencias.TIPO_DADOS_VENDAS_DASHBOARD, false));

    Calendar now = Calendar.getInstance();
    // Calendar.MONTH counts from zero, so one is added first: in December, get returns 11 and
    // Meses.getMes receives 12.
    FiltrosVendas filtrosDeVendas = new FiltrosVendas(Meses.getMes(now.get(Calendar.MONTH) + 1), now.get(Calendar.YEAR));
    filtrosDeVendas.setTipoDadosVendasDashBoard(tipoDadosVendasDashBoard);
    ModelAndView mv = new ModelAndView("vendas-hoje/por-hora");

    // The template must read the preset filters under the model key "filtros".
    mv.addObject("filtros", filtrosDeVendas);

    return mv;
  }

  @ResponseBody
  @RequestMapping(value = "/api/filtrar/vendas-hoje/por-hora/ws", produces = "application/json")
  public List<Dado> loadPorHora(@RequestBody FiltrosVendas filtros) {
    // @RequestBody binds the JSON to FiltrosVendas, which is passed with true as the second
    // argument, and @ResponseBody writes the list back as JSON.
    return vendasRepository.findHourlySales(filtros, true);
  }
}
