/*
 * Date helpers that build dd/MM/yyyy and dd/MM formatters and read fixed-position dd/MM/yyyy
 * strings into day, month and year. parseDate joins those parts into a LocalDate through
 * toValidDate, which clamps a day that is too large for its month. The class also formats a year
 * and month as yyyyMM and converts a dd/MM/yyyy string to a java.sql.Date.
 */
package br.telnerio.util;

import br.telnerio.enumeration.Meses;
import unnamed.StringDecoder;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public class DateUtils {
	public static DateTimeFormatter dateFormatter() {
		return DateTimeFormatter.ofPattern("dd/MM/yyyy");
	}

	public static DateTimeFormatter patternFormatter() {
		return DateTimeFormatter.ofPattern("dd/MM");
	}

	public static int daysBetween(final LocalDate dateBegin, final LocalDate dateEnd) {
		// Negative when dateEnd comes before dateBegin; the long count is cut to int.
		return new Long(ChronoUnit.DAYS.between(dateBegin, dateEnd)).intValue();
	}

	public static int parseDay(final String dateString) {
		// O primeiro numero e o dia do mes
		final String day = dateString.substring(0, 2);
		// The input needs at least ten characters; a non-numeric slice throws
		// NumberFormatException.
		return new Long(day).intValue();
	}

	public static int parseMonth(final String dateString) {
		// O segundo numero e o mes
		final String month = dateString.substring(3, 5);
		return new Long(month).intValue();
	}

	public static int parseYear(final String dateString) {
		// O terceiro numero e o ano
		final String year = dateString.substring(6, 10);
		return new Long(year).intValue();
	}

	public static LocalDate parseDate(final String dateString) {
		final int year = DateUtils.parseYear(dateString);
		final int month = DateUtils.parseMonth(dateString);
		final int day = DateUtils.parseDay(dateString);
		return DateUtils.toValidDate(year, month, day);
	}

	public static LocalDate toValidDate(final int year, final int month, final int day) {
		LocalDate localDate = null;
		int localDay = day;
		// Steps the day back until the date exists in that month
		while (localDate == null) {
			try {
				localDate = LocalDate.of(year, month, localDay);
			} catch (final DateTimeException ex) {
				if (localDay <= 28) {
					throw ex;
				}
				localDay--;
			}
		}
		return localDate;
	}

	public static String formatMonth(final int periodYear, final Meses periodMonth) {
		String formatedMonth = "";
		// A zero year or null month yields an empty string.
		if ((periodYear != 0) && (periodMonth != null)) {
			// For example, 2024 with month code 3 gives 202403.
			formatedMonth = String.valueOf(periodYear)
					+ (periodMonth.getCodigo() < 10 ? "0" : "")
					+ periodMonth.getCodigo();
		}
		return formatedMonth;
	}

	public static java.sql.Date toSqlDate(final String dateString) {
		// Throws DateTimeParseException when the text does not match dd/MM/yyyy.
		return java.sql.Date.valueOf(LocalDate.parse(dateString, DateUtils.dateFormatter()));
	}
}
