/*
 * Serves the point-of-sale breakdown by payment method. The page handler renders
 * vendas/pdv-meio-pagamento with a blank filter. The JSON endpoint hands the posted filter to
 * PdvRepository.findPaymentMethodSales and returns its Dado list.
 */
package br.telnerio.controller.vendas;

import br.telnerio.controller.EnumController;
import br.telnerio.model.Dado;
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
public class VendasPdvPorMeioPagamentoController extends EnumController {

    @Autowired
    private PdvRepository pdvRepository;

    @RequestMapping(value = "/app/vendas/pdv-meio-pagamento")
    public ModelAndView showPdvPaymentMethodPage() {
        FiltrosVendas filtrosVendas = new FiltrosVendas();
        ModelAndView modelAndView = new ModelAndView("vendas/pdv-meio-pagamento");
        modelAndView.addObject("filtros", filtrosVendas);
        return modelAndView;
    }

    @RequestMapping(value = "/api/vendas/pdv-meio-pagamento/ws", produces = "application/json")
    @ResponseBody
    public List<Dado> listPdvPaymentMethodData(@RequestBody FiltrosVendas filtros) {
        // Unlike the plain PDV endpoint, no board type is forced here, so the filter reaches the
        // repository exactly as it was deserialized from the request body.
        return pdvRepository.findPaymentMethodSales(filtros);
    }

}
