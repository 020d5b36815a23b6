/*
 * Checks ResoPhoneUtils: cell numbers become 11 digits led by 8, or 10 digits without it, while
 * too short numbers and 495 or 499 numbers give an empty string.
 */
package ru.alsano.wp.common.sms;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResoPhoneUtilsTest {

	@Test
	void normalisesCellPhonesToElevenDigitsWithEight() {
		assertEquals("89123456789", ResoPhoneUtils.normalizePhoneNumber11("+7 (912) 345-67-89"));
		assertEquals("89123456789", ResoPhoneUtils.normalizePhoneNumber11(" 912 345 67 89 "));
		assertEquals("9123456789", ResoPhoneUtils.normalizePhoneNumber10("(912) 345-67-89"));
	}

	@Test
	void rejectsShortLongAndMoscowLandlineNumbers() {
		assertEquals("", ResoPhoneUtils.normalizePhoneNumber11("345-67-89"));
		assertEquals("", ResoPhoneUtils.normalizePhoneNumber11("8 912 345 67 89 012"));
		assertEquals("", ResoPhoneUtils.normalizePhoneNumber11("+7 495 123-45-67"));
		assertEquals("", ResoPhoneUtils.normalizePhoneNumber10("499 123-45-67"));
		// A run of twelve bare digits led by 8 passes through unchanged, unlike the spaced
		// fourteen-digit input above.
		assertEquals("891234567890", ResoPhoneUtils.normalizePhoneNumber11("891234567890"));
		// isHomePhone accepts a ten-digit 496 number but not an eleven-digit 497 number.
		assertTrue(ResoPhoneUtils.isHomePhone("4961234567"));
		assertFalse(ResoPhoneUtils.isHomePhone("84971234567"));
	}
}
