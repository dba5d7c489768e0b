package br.telnerio.util;

import java.util.List;

public class ListUtil {

	/**
	 * Checks if the list is null or empty.
	 *
	 * @param list List to be inspected.
	 * @return <code>true</code> if the list is null or empty.
	 * Otherwise <code>false</code>.
	 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
