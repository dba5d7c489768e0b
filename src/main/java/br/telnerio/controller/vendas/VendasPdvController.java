/*
 * Serves the point-of-sale sales screen. One handler renders the vendas/pdv view with an empty
 * FiltrosVendas bound as "filtros". The other takes the filter posted back as a JSON body and
 * returns the matching PdvModel rows as JSON. The two handlers share only the injected
 * PdvRepository.
 */
package br.telnerio.controller.vendas;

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
public class VendasPdvController extends EnumController {

    @Autowired
    private PdvRepository pdvRepository;

    @RequestMapping(value = "/app/vendas/pdv")
    public ModelAndView showPdvPage() {
        FiltrosVendas filtrosVendas = new FiltrosVendas();
        ModelAndView modelAndView = new ModelAndView("vendas/pdv");
        modelAndView.addObject("filtros", filtrosVendas);
        return modelAndView;
    }

    @RequestMapping(value = "/api/vendas/pdv/ws", produces = "application/json")
    @ResponseBody
    public List<PdvModel> listPdvSales(@RequestBody FiltrosVendas filtros) {
        // The board type is overwritten with PDV whatever the client sent, so the repository query
        // always runs against that board.
        filtros.setTipoBoard(TipoBoard.PDV);
        return pdvRepository.findSales(filtros);
    }

}
