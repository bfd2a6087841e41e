/*
 * Stand-in for the text-game client program's parsed line.
 */
package com.mythicscape.batclient.interfaces;

public class ParsedResult {

	private final String originalText;

	public ParsedResult(String originalText) {
		this.originalText = originalText;
	}

	public String getOriginalText() {
		return originalText;
	}
}
