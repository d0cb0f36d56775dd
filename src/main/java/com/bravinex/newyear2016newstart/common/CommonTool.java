package com.bravinex.newyear2016newstart.common;

public class CommonTool {

	/**
	 * Removes punctuation and symbol characters (Unicode classes P and S) and trims, e.g.
	 * "梅赛德斯-奔驰 " gives "梅赛德斯奔驰".
	 */
	public static String filterSpecialChar(String str) {
		// Inner spaces stay, so "Dolce & Gabbana" gives "Dolce  Gabbana", with two spaces.
		return str.replaceAll("[\\p{P}\\p{S}]", "").trim();
	}
}
