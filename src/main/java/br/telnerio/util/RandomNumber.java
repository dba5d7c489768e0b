/*
 * Produces a random whole number from 0 to 9 as a BigDecimal with scale zero.
 */
package br.telnerio.util;

import unnamed.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RandomNumber {

	public static BigDecimal nextRandom() {
		//Adds the bound -> nextRandom * bound
		final BigDecimal bound = new BigDecimal("10");
		final BigDecimal nextRandom = BigDecimal.valueOf(Math.random()).multiply(bound);
		// Round down
		return nextRandom.setScale(0, RoundingMode.DOWN);
	}
}
