// Stand-in of the Bukkit API's command sender.
package org.bukkit.command;

public interface CommandSender {
	
	void sendMessage(String message);
	
	boolean hasPermission(String name);
	
}
