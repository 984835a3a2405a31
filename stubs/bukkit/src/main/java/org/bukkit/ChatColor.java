// Stand-in of the Bukkit API's chat colours: each prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
	
	DARK_RED('4'), GOLD('6'), RED('c'), WHITE('f'), ITALIC('o');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	@Override
	public String toString() {
		return "\u00A7" + code;
	}
	
}
