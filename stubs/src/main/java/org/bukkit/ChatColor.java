// Stand-in for the Bukkit API: prints as Bukkit's colour codes.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), DARK_AQUA('3');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
