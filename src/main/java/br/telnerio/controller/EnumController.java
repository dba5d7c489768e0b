/*
 * Supplies model attributes for views: enum value lists, repository combos headed by a synthetic
 * "all" or "select" entry, dashboard selections by indicator type, the version string, and the
 * menu of the logged-in user. Spring runs @ModelAttribute methods before the request handlers of
 * the controller that holds them, so these repository queries run on each such request. The menu
 * starts from the list cached under "menuSistema". Unless the user is an administrator or the
 * cache flag is off, it is cut down to the profile's permitted entries. It is then optionally
 * grouped into a tree.
 */
package br.telnerio.controller;

import br.telnerio.cache.CacheService;
import br.telnerio.enumeration.IntervaloDias;
import br.telnerio.enumeration.Meses;
import br.telnerio.enumeration.SimNao;
import br.telnerio.enumeration.TipoDadosVendasDashBoard;
import br.telnerio.enumeration.TipoFaturamentoTelnerio;
import br.telnerio.enumeration.TipoIndicador;
import br.telnerio.enumeration.TipoMenu;
import br.telnerio.enumeration.TipoPeriodoAnalise;
import br.telnerio.enumeration.TipoResultado;
import br.telnerio.enumeration.TipoServicoTelnerio;
import br.telnerio.model.ComboModel;
import br.telnerio.model.DashBoardInicial;
import br.telnerio.model.MenuModel;
import br.telnerio.model.PermissaoMenuModel;
import br.telnerio.repository.GenericoRepository;
import br.telnerio.security.Usuario;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.ModelAttribute;


public class EnumController {

	@Autowired
	private GenericoRepository genericoRepository;

	@Autowired
	protected CacheService cacheService;

	@ModelAttribute("listMeses")
	public List<Meses> listMeses() {
		List<Meses> l = new ArrayList<Meses>();
		Collections.addAll(l, Meses.values());
		return l;
	}

	@ModelAttribute("listTipoPeriodoAnalise")
	public List<TipoPeriodoAnalise> listTipoPeriodoAnalise() {
		List<TipoPeriodoAnalise> l = new ArrayList<TipoPeriodoAnalise>();
		Collections.addAll(l, TipoPeriodoAnalise.values());
		return l;
	}

	@ModelAttribute("listTipoServicoTelnerio")
	public List<TipoServicoTelnerio> listTipoServicoTelnerio() {
		List<TipoServicoTelnerio> l = new ArrayList<TipoServicoTelnerio>();
		Collections.addAll(l, TipoServicoTelnerio.values());
		return l;
	}

	@ModelAttribute("listTipoResultado")
	public List<TipoResultado> listTipoResultado() {
		List<TipoResultado> l = new ArrayList<TipoResultado>();
		Collections.addAll(l, TipoResultado.values());
		return l;
	}

	@ModelAttribute("listTipoFaturamentoTelnerio")
	public List<TipoFaturamentoTelnerio> listTipoFaturamentoTelnerio() {
		List<TipoFaturamentoTelnerio> l = new ArrayList<TipoFaturamentoTelnerio>();
		Collections.addAll(l, TipoFaturamentoTelnerio.values());
		return l;
	}

	@ModelAttribute("listComboFilial")
	public List<ComboModel> listComboFilial() {
		List<ComboModel> l = new ArrayList<ComboModel>();
		// Code "0" is placed ahead of the repository rows, so it stands for every branch rather
		// than a real one.
		l.add(new ComboModel("0", "Todas as filiais"));
		l.addAll(genericoRepository.findComboFilial());
		return l;
	}

	@ModelAttribute("listComboPaiGrupo")
	public List<ComboModel> listComboPaiGrupo() {
		List<ComboModel> l = new ArrayList<ComboModel>();
		l.add(new ComboModel("0", "Todos os grupos"));
		l.addAll(genericoRepository.findComboPaiGrupo());
		return l;
	}

	@ModelAttribute("listSelecionados")
	public List<DashBoardInicial> listSelecionados() {
		return new ArrayList<DashBoardInicial>(
				genericoRepository.findDashboardByTipo(TipoIndicador.INDICADOR));
	}

	@ModelAttribute("listSelecionadosWidget")
	public List<DashBoardInicial> listSelecionadosWidget() {
		return new ArrayList<DashBoardInicial>(
				genericoRepository.findDashboardByTipo(TipoIndicador.WIDGET));
	}

	@ModelAttribute("listIntervaloDias")
	public List<ComboModel> listIntervaloDias() {
		List<ComboModel> l = new ArrayList<ComboModel>();
		// Code "0" marks no choice; each real IntervaloDias entry uses its numeric code as a
		// string.
		l.add(new ComboModel("0", "Selecione"));
		for (IntervaloDias i : IntervaloDias.values()) {
			l.add(new ComboModel(String.valueOf(i.getCodigo()), i
					.getDescricao()));
		}
		return l;
	}

	@ModelAttribute("listTipoDadosVendas")
	public List<ComboModel> listTipoDadosVendas() {
		List<ComboModel> l = new ArrayList<ComboModel>();
		for (TipoDadosVendasDashBoard i : TipoDadosVendasDashBoard.values()) {
			// The option value is the constant's toString, not a numeric code as in the other
			// combos.
			l.add(new ComboModel(i.toString(), i
					.getDescricao()));
		}
		return l;
	}

	@ModelAttribute("listSimNaoAmbos")
	public List<ComboModel> listSimNaoAmbos() {
		List<ComboModel> l = new ArrayList<ComboModel>();
		// "A" comes first, followed by each SimNao code, so a filter can choose both values.
		l.add(new ComboModel("A", "Ambos"));
		for (SimNao i : SimNao.values()) {
			l.add(new ComboModel(String.valueOf(i.getCodigo()), i
					.getDescricao()));
		}
		return l;
	}

	@ModelAttribute("listSimNao")
	public List<SimNao> listSimNao() {

		List<SimNao> l = new ArrayList<SimNao>();
		Collections.addAll(l, SimNao.values());
		return l;
	}

	/**
	 * An Authentication must be present in the security context. Any principal that is not a
	 * Usuario gives null.
	 */
	public Usuario recuperaUsuarioLogado() {
		Authentication authentication = SecurityContextHolder.getContext()
				.getAuthentication();
		if (authentication.getPrincipal() instanceof Usuario) {
			Usuario u = (Usuario) authentication.getPrincipal();
			// This clears the password on the principal object itself, not on a copy.
			u.setSenha(null);
			return u;
		}
		return null;
	}

	@ModelAttribute("menuSistema")
	public List<MenuModel> recuperaMenuSistema() {
		return recuperaMenuSistema(true);
	}

	@ModelAttribute("versionNumber")
	public String versionNumber() {
		return GenericoRepository.loadVersion();
	}

	public List<MenuModel> recuperaMenuSistema(boolean buildTree) {
		List<MenuModel> listMenu = null;
		// The cached list is read first, but it is returned only when a user is logged in;
		// otherwise listMenu stays null and so does the result.
		List<MenuModel> cachedMenu = (List<MenuModel>) cacheService.getValue("menuSistema");
		if (recuperaUsuarioLogado() != null) {
			List<PermissaoMenuModel> listMenuPermission = genericoRepository.findMenuPermissions(recuperaUsuarioLogado().getIdPerfil());
			// The result follows the order of the permission list. A menu matched by two
			// permissions appears twice. Example: permissions for menus 7 and 3 yield [menu 7,
			// menu 3] whatever their order in the cache.
			if (cacheService.isFlagCached() && recuperaUsuarioLogado().getAdministrador() != 1) {
				// only the menus the user's profile has permission for
				List<MenuModel> lista = new ArrayList<MenuModel>();
				for (PermissaoMenuModel p : listMenuPermission) {
					for (MenuModel m : cachedMenu) {
						if (m.getId() == p.getIdmenu().intValue()) {
							lista.add(m);
						}
					}
				}
				listMenu = lista;
			} else {
				listMenu = cachedMenu;
			}
		}
		// With buildTree false, the flat, unsorted list is returned, items of groups included.
		if (listMenu != null && buildTree) {
			return filterMenus(listMenu);
		} else {
			return listMenu;
		}
	}

	/**
	 * Builds top-level entries. ITEM_GRUPO entries are never top-level. A GRUPO collects every
	 * entry whose idgroupItem equals its id and is dropped when it has none. Other types pass
	 * through unchanged. Example: group 5 plus two items with idgroupItem 5 gives one entry
	 * holding both items. setItensMenu writes into the MenuModel objects, which come from the
	 * cached list.
	 */
	private List<MenuModel> filterMenus(List<MenuModel> listMenu) {
		List<MenuModel> menuList = new ArrayList<>();
		MenuModel menuModel;
		
		for(Iterator<MenuModel> it = listMenu.iterator(); it.hasNext(); ) {
			menuModel = it.next();
			if (!TipoMenu.ITEM_GRUPO.equals(menuModel.getTipoMenu())) {
				if (TipoMenu.GRUPO.equals(menuModel.getTipoMenu())) {
					// a group keeps its items and is left out when it has none
					List<MenuModel> menuItemList = new ArrayList<>();
					for (MenuModel mm : listMenu) {
						if (menuModel.getId() == mm.getIdgroupItem()) {
							menuItemList.add(mm);
						}
					}
					menuModel.setItensMenu(menuItemList);
					if (menuItemList.isEmpty()) {
						continue;
					}
				}
				menuList.add(menuModel);
			}
		}
		return menuList;
	}

}
