/*
 * Gates /app/ paths for non-administrators while the cached "flagLicenca" flag is true. The
 * servlet path must exactly equal some menu entry's referencia from LayoutController, or the
 * request is refused. The one exception is /app/home/inicial, which redirects to the first
 * referenced menu entry. Every other request passes to the inherited chain handling, and the empty
 * before and after hooks log nothing.
 */
package br.telnerio.filter;

import br.telnerio.cache.CacheService;
import br.telnerio.controller.LayoutController;
import br.telnerio.model.MenuModel;

import java.io.IOException;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.AbstractRequestLoggingFilter;

import unnamed.StringDecoder;

@Component
public class FiltroDashBoard extends AbstractRequestLoggingFilter {

  @Autowired
  protected LayoutController layoutController;
  @Autowired
  protected CacheService cacheService;

  @Override
  protected void beforeRequest(HttpServletRequest httpServletRequest, String s) {

  }

  @Override
  protected void afterRequest(HttpServletRequest httpServletRequest, String s) {

  }

  @Override
  protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {

    // Non-administrator users may only reach paths present in their menu
    if (request.getServletPath().startsWith("/app/") &&
        cacheService.isFlagCached() && layoutController.recuperaUsuarioLogado().getAdministrador() == 0) {

      List<MenuModel> menu = layoutController.recuperaMenuSistema(false);
      // Every entry is checked, with no early exit, and a null referencia never matches.
      boolean has = false;

      for (MenuModel menuModel : menu) {
        if (menuModel.getReferencia() != null && menuModel.getReferencia().equals(request.getServletPath())) {
          has = true;
        }
      }


      // An unmatched path other than /app/home/inicial gets status 203 with a message, and the
      // chain is not continued.
      if (!has && !request.getServletPath().equals("/app/home/inicial")) {
        response.sendError(HttpStatus.NON_AUTHORITATIVE_INFORMATION.value(), "Acesso não permitido ao usuário");
        return;
      }

      // Only an unmatched /app/home/inicial reaches here. If no entry has a referencia, it falls
      // through to the final chain call.
      if (!has) {
        for (MenuModel menuModel : menu) {
          if (menuModel.getReferencia() != null) {
            response.sendRedirect(menuModel.getReferencia());
            super.doFilterInternal(request, response, filterChain);
            return;
          }
        }
      }
    }
    super.doFilterInternal(request, response, filterChain);
  }
}
