package br.telnerio.util;

public class StringUtil {

	/**
	 * Checks if the string is null, empty or blank.
	 *
	 * @param text String to be inspected.
	 * @return <code>true</code> if the string is null, empty or blank.
	 * Otherwise <code>false</code>.
	 */
	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
