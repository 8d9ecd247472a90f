/* Stand-in for the server API, which no registry here serves: only what the plug-in and the example call. */
package org.bukkit;

public enum ChatColor {
	RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
