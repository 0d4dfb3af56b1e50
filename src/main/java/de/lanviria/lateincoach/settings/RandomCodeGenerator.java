/*
 * Builds random strings of a fixed length from InAppSellActivity.HEX_DIGITS, using SecureRandom.
 */
package de.lanviria.lateincoach.settings;

import java.security.SecureRandom;
import java.util.Random;

public class RandomCodeGenerator {
	final InAppSellActivity activity;
	private final Random random;
	private final char[] chars;
	
	public RandomCodeGenerator(InAppSellActivity activity, int length) {
		this.activity = activity;
		random = new SecureRandom();
		// Zero or a negative length throws before the buffer is allocated.
		if (length < 1) {
			throw new IllegalArgumentException("length < 1: " + length);
		}
		chars = new char[length];
	}
	
	public String generateCode() {
		// The same buffer is overwritten on each call, and new String copies it, so earlier
		// results stay unchanged.
		for (int i = 0; i < chars.length; ++i) {
			chars[i] = InAppSellActivity.HEX_DIGITS[random.nextInt(InAppSellActivity.HEX_DIGITS.length)];
		}
		return new String(chars);
	}
}
