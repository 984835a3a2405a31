// Stand-in of WorldGuard's region.
package com.sk89q.worldguard.protection.regions;

/**
 * Concrete here, but abstract in WorldGuard.
 */
public class ProtectedRegion {
	
	private final String id;
	
	public ProtectedRegion(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
}
