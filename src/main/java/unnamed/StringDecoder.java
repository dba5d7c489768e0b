/*
 * Reverses a character-wise XOR transform, walking from the last character to the first with a
 * rolling value mixed with each index. decode uses only that value. decodeWithCallerKey also XORs
 * each character with a key built from the calling class and method name, cycling the key from its
 * end.
 */
package unnamed;

public class StringDecoder {

	/**
	 * This is simple and fast decode java strings.
	 */
	public static String decode(final String string) {

		final char[] chars = new char[string.length()];

		int i = chars.length - 1;
		int value = 2 << 3 ^ (3 ^ 5);

		while (i >= 0) {
			final char currentValue = (char) value;

			final char char1 = (char) (currentValue ^ string.charAt(i));

			// Mixing in the index and masking to six bits keeps the rolling value within 0 to 63.
			value = (char) (currentValue ^ i);

			value &= 63;

			chars[i] = char1;

			i--;

			// Stops here when the length is odd.
			if (i < 0) {
				break;
			}

			final char char2 = (char) (value ^ string.charAt(i));

			value = (char) (value ^ i);

			value &= 63;

			chars[i] = char2;

			i--;
		}

		return new String(chars);
	}

	/**
	 * Decodes using the calling class and method name, taken from the stack trace, as the key.
	 */
	public static String decodeWithCallerKey(final String string) {
		final StackTraceElement[] stackTrace = new Exception().getStackTrace();
		// Index 1 is the caller, since index 0 is this method, so the result depends on where the
		// call is made.
		final StackTraceElement stackTraceElement = stackTrace[1];
		final StringBuffer key = new StringBuffer();
		key.append(stackTraceElement.getClassName());
		key.append(stackTraceElement.getMethodName());
		final String keyString = key.toString();

		int j = keyString.length() - 1;

		final char[] chars = new char[string.length()];

		int i = chars.length - 1;
		int value = 2 << 3 ^ (3 ^ 5);

		while (i >= 0) {
			final char keyChar = keyString.charAt(j);

			chars[i] = (char) (keyChar ^ (string.charAt(i) ^ value));

			value = (char) (value ^ (i ^ keyChar));

			value &= 63;

			j--;
			if (j < 0) {
				j = keyString.length() - 1;
			}

			i--;
		}

		return new String(chars);
	}

}
