/*
 * Gets menu definitions by loading a class reflectively from the configured file and calling its
 * no-argument method, which returns a map of attribute maps. Each map becomes a MenuModel, and the
 * list is sorted by ordem, as are any non-empty item lists. When firstRoot is set, the entry whose
 * id equals rootId is skipped. Load or invoke failures are only printed, leaving an empty list.
 */
package br.telnerio.menu;

import br.telnerio.enumeration.TipoMenu;
import br.telnerio.model.MenuModel;
import br.telnerio.util.ConfigFileLocator;
import br.telnerio.util.JarClassLoader;
import br.telnerio.util.LicenseChecker;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;


public class MenuLoader {

	/**
	 * The menu id that toMenuModel leaves out when firstRoot is true.
	 */
	private static int rootId = 30;

	// Loads the menu definitions through a class read from the configured file
	private Map<String, Map<String, Object>> loadMenuMap()
			throws NoSuchMethodException, SecurityException,
			InstantiationException {
		File configFile = ConfigFileLocator.getConfigFile();
		Object menuSource = JarClassLoader.loadClass(
				"erp.MenuDashboard", configFile);
		Method getMenuMap = menuSource.getClass().getMethod(
				"recuperaMenus");
		Map<String, Map<String, Object>> menuMap = null;
		try {
			menuMap = (Map<String, Map<String, Object>>) getMenuMap
					.invoke(menuSource.getClass().newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed invoke leaves null, which loadMenus treats as no menus.
		return menuMap;
	}

	public List<MenuModel> loadMenus(boolean firstRoot) {
		Map<String, Map<String, Object>> menuMap = null;

		List<MenuModel> menuModelList = new ArrayList<>();

		try {

			menuMap = this.loadMenuMap();

		} catch (NoSuchMethodException | SecurityException
				| InstantiationException e) {
			e.printStackTrace();

		}

		if (menuMap != null) {
			for (Map<String, Object> menuMapModel : menuMap.values()) {
				MenuModel menuModel = toMenuModel(menuMapModel, firstRoot);
				if (menuModel != null) {
					menuModelList.add(menuModel);
				}
			}
		}

		menuModelList.sort(new Comparator<MenuModel>() {

			@Override
			public int compare(MenuModel o1, MenuModel o2) {
				return Integer.compare(o1.getOrdem(), o2.getOrdem());
			}
		});

		// Only item lists already on a model are sorted; toMenuModel sets no items itself.
		for (MenuModel menuModel : menuModelList) {
			if (menuModel.getItensMenu() != null
					&& !menuModel.getItensMenu().isEmpty()) {
				List<MenuModel> menuModelItemList = menuModel.getItensMenu();
				menuModelItemList.sort(Comparator
						.comparingInt(MenuModel::getOrdem));
			}
		}

		return menuModelList;
	}

	private MenuModel toMenuModel(Map<String, Object> map, boolean firstRoot) {
		MenuModel m = new MenuModel();

		try {
			// An IOException here skips the root check and every setter, so a blank MenuModel is
			// still returned and added.
			LicenseChecker.validate();

			// when requested, the menu with the root id is left out
			if (firstRoot) {
				// The id value must be an Integer; the cast unboxes it before the comparison.
				if ((int) map.get("id") == rootId) {
					return null;
				}
			}

			m.setId((Integer) map.get("id"));
			m.setPrefixo((String) map.get("prefixo"));
			m.setDescricao((String) map
					.get("descricao"));
			m.setIcone((String) map.get("icone"));
			m.setReferencia((String) map
					.get("referencia"));
			m.setOpcao((String) map.get("opcao"));
			m.setIdgroupItem((Integer) map
					.get("idgroupItem"));
			m.setOrdem((Integer) map.get("ordem"));
			m.setAtivo((Character) map.get("ativo"));
			// The string must exactly match a TipoMenu constant name; otherwise
			// IllegalArgumentException escapes this catch and loadMenus.
			m.setTipoMenu(TipoMenu.valueOf((String) map
					.get("tipoMenu")));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return m;
	}

}
