package ru.alsano.wp.common.security;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ResoSecuriryUtilsTest {

	@Test
	void oneTimePasswordsAreSixRandomDigits() {
		Set<String> codes = new HashSet<>();
		for (int i = 0; i < 50; i++) {
			String code = ResoSecuriryUtils.generateTempPassword();
			assertTrue(code.matches("\\d{6}"), code);
			codes.add(code);
		}
		assertTrue(codes.size() > 45);
	}
}
