/*
 * Checks the string helpers in ResoStrUtils and ResoUtils and the Transliterator on small fixed
 * inputs, including what each settles on for empty, null and out-of-range input.
 */
package ru.alsano.wp.common.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResoStrUtilsTest {

	@Test
	void stringsTransliterationAndUtilitiesWork() {
		// replaceStr masks the third to the fifth character, counted from one; an end past the
		// string leaves it unchanged, as stringRules shows.
		assertEquals("ab***f", ResoStrUtils.replaceStr("abcdef", '*', 3, 5));
		assertEquals("ivanov shhukin", new Transliterator().ruToEn("Иванов Щукин"));
		assertEquals("жук", new Transliterator().enToRu("zhuk"));
		assertEquals("007", ResoUtils.getLeftPad("7", "0", 3));
		// isEmpty treats the text NULL in any case as empty, but a single space is not empty.
		assertTrue(ResoUtils.isEmpty("NULL"));
	}

	@Test
	void stringRules() {
		assertTrue(ResoStrUtils.isRussianLetter('Ё') && ResoStrUtils.isRussianLetter('я'));
		assertFalse(ResoStrUtils.isEnglishLetter('é') || ResoStrUtils.isASCIIDigit('a'));
		assertEquals("00FF7F", ResoStrUtils.toHexStr(new byte[] {0, -1, 127}));
		// smartConcat adds the separator only when both parts are non-empty.
		assertEquals("a", ResoStrUtils.smartConcat("a", null, ","));
		assertEquals("b", ResoStrUtils.smartConcat("", "b", ","));
		assertEquals("a,b", ResoStrUtils.smartConcat("a", "b", ","));
		// strToDoubleG accepts a comma as the decimal mark and reads an empty string as zero.
		assertEquals(1.5, ResoStrUtils.strToDoubleG("1,5"));
		assertEquals(0.0, ResoStrUtils.strToDoubleG(""));
		// commaTextToList keeps the empty item between adjacent commas.
		assertEquals(List.of("a", "", "b"), ResoStrUtils.commaTextToList("a,,b"));
		assertEquals("abcdef", ResoStrUtils.replaceStr("abcdef", '*', 3, 7));
	}

	@Test
	void replaceAllReplacesOnlyTheOriginalOccurrences() {
		// replaceAll matches only the input's own occurrences, so inserted text is not matched
		// again and a match formed by a removal stays.
		assertEquals("x--y--", ResoStrUtils.replaceAll("x-y-", "-", "--"));
		assertEquals("ab", ResoStrUtils.replaceAll("aabb", "ab", ""));
	}

	@Test
	void strReplaceSearchesOnAfterTheTextJustPutIn() {
		// strReplace resumes after the text it has just inserted, so doubling a quote finishes;
		// the timeout fails the test instead of hanging if it did not.
		assertEquals("a+b+", ResoStrUtils.strReplace("a-b-", "-", "+"));
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(5),
				() -> assertEquals("O''Brien", ResoStrUtils.strReplace("O'Brien", "'", "''")));
		assertEquals("ab", ResoStrUtils.strReplace("a--b", "-", ""));
	}

	@Test
	void transliterationRules() {
		Transliterator t = new Transliterator();
		// ruToEnUpper writes Щ as SHH, ё as YO and the soft sign as an apostrophe; enToRu maps
		// these back but leaves the h of an unmatched tsh in Latin.
		assertEquals("SHHI YOZH'", t.ruToEnUpper("Щи ёжь"));
		assertEquals("щи ёж", t.enToRu("shhi yozh"));
		assertEquals("цhа", t.enToRu("tsha"));
	}

	@Test
	void utilityRules() {
		// convertToList splits on every character of the delimiter string, trims items and drops
		// empty ones; null gives an empty list.
		assertEquals(List.of("a", "b", "c"), ResoUtils.convertToList(" a ;b,,c", ";,"));
		assertTrue(ResoUtils.convertToList(null, ",").isEmpty());
		assertFalse(ResoUtils.isEmpty(" "));
		// roundDouble rounds halves up to the pattern's precision: 2.345 to 2.35 and 2.5 to 3.
		assertEquals(2.35, ResoUtils.roundDouble(2.345, "0.01"));
		assertEquals(3.0, ResoUtils.roundDouble(2.5, "1"));
		byte[] text = "сжатие сжатие сжатие".getBytes(StandardCharsets.UTF_8);
		// A round trip through gZipCompress and gZipDecompress gives back the same bytes, and null
		// input gives null.
		assertArrayEquals(text, ResoUtils.gZipDecompress(ResoUtils.gZipCompress(text)));
		assertNull(ResoUtils.gZipCompress(null));
	}
}
