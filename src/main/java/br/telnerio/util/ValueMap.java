/*
 * Stores values under string keys and exports them as an array; a repeated key replaces the
 * earlier value.
 */
package br.telnerio.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValueMap {

	Object[] values = new Object[] {};
	HashMap<String, Object> entries = new HashMap<>();

	public void put(final String key, final Object value) {
		entries.put(key, value);
	}

	public void remove(final String key) {
		entries.remove(key);
	}

	public Object[] toArray() {
		// Builds a fresh array on every call; its order follows HashMap iteration, not insertion.
		values = new Object[] {};
		if (!entries.isEmpty()) {
			int i = 0;
			values = new Object[entries.size()];
			// The body is empty: the update clause stores each value and moves the index forward.
			for (final Iterator<Map.Entry<String, Object>> iterator = entries.entrySet().iterator(); iterator.hasNext(); values[i++] = iterator.next().getValue()) {
				;
			}
		}
		return values;
	}
}
