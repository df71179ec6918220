//Stands in for the Bukkit server: the chat colours, as the codes a client shows.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), RED('c'), GREEN('a');

	char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
