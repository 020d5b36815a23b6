/*
 * Calls generateTempPassword fifty times with the database reachable and expects eight digits each
 * time, which the six-digit fallback cannot give, with at most four repeats.
 */
package ru.alsano.wp.common.security;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import stubs.weblogic.WebLogicStandIn;

class ResoSecuriryUtilsTest {

	@Test
	void oneTimePasswordsComeFromTheDatabasePolicyAtTheConfiguredLevel() throws Exception {
		WebLogicStandIn.start();
		Set<String> codes = new HashSet<>();
		for (int i = 0; i < 50; i++) {
			String code = ResoSecuriryUtils.generateTempPassword();
			assertTrue(code.matches("\\d{8}"), code); // MAX_DIFFICULT_LEVEL 2 in wp_config
			codes.add(code);
		}
		assertTrue(codes.size() > 45);
	}
}
