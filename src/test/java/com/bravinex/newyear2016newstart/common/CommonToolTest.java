/*
 * Checks that filterSpecialChar drops punctuation and symbols anywhere and trims, keeping inner
 * spaces, digits and letters.
 */
package com.bravinex.newyear2016newstart.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommonToolTest {

	@Test
	public void filterSpecialCharDropsPunctuationAndSymbolsKeepsInnerSpaces() {
		assertEquals("Dolce  Gabbana 1號", CommonTool.filterSpecialChar(" 《Dolce & Gabbana™ 1號》！ "));
	}
}
