/*
 * Tells whether a filter set carries a non-empty element collection for one combo type.
 */
package br.telnerio.util;

import br.telnerio.enumeration.TipoElementosComboMulti;
import br.telnerio.model.filtros.FiltrosGerencial;

public class ComboFilterUtil {

	public static boolean hasComboElements(final TipoElementosComboMulti tipoElemento, final FiltrosGerencial filtros) {
		// The checks run in order, so get is reached only when the map exists and holds the key.
		return ((filtros.getElementosComboMulti() != null) && filtros.getElementosComboMulti().containsKey(tipoElemento) && !filtros.getElementosComboMulti().get(tipoElemento).isEmpty());
	}
}
