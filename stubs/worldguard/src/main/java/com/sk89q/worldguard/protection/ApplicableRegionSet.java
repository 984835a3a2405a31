// Stand-in of WorldGuard's set of the regions at a location.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Iterator;
import java.util.List;

/**
 * Only holds the list, without WorldGuard's flag queries.
 */
public class ApplicableRegionSet implements Iterable<ProtectedRegion> {
	
	private final List<ProtectedRegion> regions;
	
	public ApplicableRegionSet(List<ProtectedRegion> regions) {
		this.regions = regions;
	}
	
	public int size() {
		return regions.size();
	}
	
	@Override
	public Iterator<ProtectedRegion> iterator() {
		return regions.iterator();
	}
	
}
