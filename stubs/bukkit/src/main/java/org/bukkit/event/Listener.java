// Stand-in of the Bukkit API's listener.
package org.bukkit.event;

public interface Listener {
}
