// Stand-in for the emojicon library: one emoji character.
package com.zentenix.emojicon.view;

public class Emojicon {
	private final String emoji;

	public Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}
}
