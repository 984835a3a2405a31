// Stand-in of a player on the stand-in server: where they stand, their permissions and their flight.
package standin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

class StandinPlayer implements Player {
	
	private final String name;
	private final UUID uuid;
	final Set<String> permissions = new HashSet<>();
	private Location location;
	private String spot;
	private boolean onGround, allowFlight, flying;
	
	StandinPlayer(String name) {
		this.name = name;
		uuid = UUID.nameUUIDFromBytes(name.toLowerCase().getBytes());
	}
	
	void moveTo(World world, String[] words) {
		location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
		spot = String.join(" ", words[2], words[3], words[4]);
		onGround = words[5].equals("ground");
	}
	
	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + StandinServer.plain(message));
	}
	
	/**
	 * Only the permissions named at join count; Bukkit's players also get op and plugin.yml
	 * defaults.
	 */
	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
	
	@Override
	public UUID getUniqueId() {
		return uuid;
	}
	
	@Override
	public String getDisplayName() {
		return name;
	}
	
	@Override
	public World getWorld() {
		return location.getWorld();
	}
	
	@Override
	public Location getLocation() {
		return location;
	}
	
	@Override
	public boolean isOnGround() {
		return onGround;
	}
	
	@Override
	public boolean getAllowFlight() {
		return allowFlight;
	}
	
	@Override
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		flying &= flight;
	}
	
	@Override
	public void setFlying(boolean value) {
		if (value && !allowFlight) {
			throw new IllegalArgumentException("Cannot make " + name + " fly while allow-flight is off");
		}
		flying = value;
	}
	
	@Override
	public String toString() {
		return name + " " + spot + (onGround ? " ground" : " air") + " allow-flight=" + allowFlight + " flying=" + flying;
	}
	
}
