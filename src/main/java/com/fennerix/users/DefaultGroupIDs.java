/*
 * Catalogue of the default groups, with id lookups like those in BundledGroupIDs plus rank
 * handling. removeLowerRankGroupIds keeps only the highest-ranked default group in a set, in the
 * order admins, contributors, users, viewers. getAllParentGroups gives the default groups implied
 * as parents of a set. Lookups compare ids with Objects.equals and return null or false when
 * nothing matches.
 */
package com.fennerix.users;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public enum DefaultGroupIDs {
	GROUP_USERS("vscope-users","User","Can create and be assigned write permissions on content with which they collaborate"),
	GROUP_ADMINS("vscope-admins","Admin", "Full read, write and view access to everything in vScope"),
	VSCOPE_VIEWERS("vscope-viewers","Viewer","Can view anything that is collaborated with them"),
	GROUP_CONTRIBUTORS("vscope-contributors", "Contributor", "Can contribute with new Tags, IT Services, Tracker cases and manage access")
	;
	private String id, name, description;
	
	/**
	 * Return which the groups that should be linked in the parent group 
	 * field in the given group ids
	 */
	public static Set<String> getAllParentGroups(Collection<String> groupIds) {
		// Only the contributors id adds a parent, the users id. Any other id adds nothing, so a
		// set without contributors gives an empty set, never null.
		Set<String> groups = new HashSet<String>();
		if(groupIds != null && !groupIds.isEmpty()) {
			for(String groupId : groupIds) {
				if(Objects.equals(groupId, GROUP_CONTRIBUTORS.getId())) {
					groups.add(GROUP_USERS.getId());
				}
			}
		}
		return groups;
	}
	
	private DefaultGroupIDs(String id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public static String getDefaultGroupName(String id) {
		for(DefaultGroupIDs group : values()) {
			if(Objects.equals(group.getId(), id))
				return group.getName();
		}
		return null;
	}
	
	public static String getDefaultGroupDescription(String id) {
		for(DefaultGroupIDs group : values()) {
			if(Objects.equals(group.getId(), id))
				return group.getDescription();
		}
		return null;
	}
	
	public static boolean isDefaultGroup(String id) {
		for(DefaultGroupIDs group : values()) {
			if(Objects.equals(group.getId(), id))
				return true;
		}
		return false;
	}
	
	public static boolean isDefaultGroup(UserGroup group) {
		if(group != null) {
			return isDefaultGroup(group.getId());
		}
		return false;
	}
	
	/**
	 * Returns a copy in the input's order with every default group id except the kept one removed.
	 * Non-default ids pass through unchanged, and null input returns null.
	 */
	private static Set<String> removeOtherDefaultGroupsOtherThan(DefaultGroupIDs groupDoNotRemove, Set<String> groups) {
		if(groups == null)
			return groups;
		Set<String> returnValue = new LinkedHashSet<String>(groups);
		for(DefaultGroupIDs group : values()) {
			if(!Objects.equals(group.getId(), groupDoNotRemove.getId())) {
				returnValue.remove(group.getId());
			}
		}
		return returnValue;
	}

	/**
	 * The if-chain fixes the rank order. Example: {vscope-users, vscope-viewers, x} becomes
	 * {vscope-users, x}. Null or empty sets, and sets with no default id, come back as the same
	 * instance, not copied.
	 */
	public static Set<String> removeLowerRankGroupIds(Set<String> groupIds) {
		if(groupIds != null && !groupIds.isEmpty()) {
			if(groupIds.contains(GROUP_ADMINS.getId())) {
				return removeOtherDefaultGroupsOtherThan(GROUP_ADMINS, groupIds);
			} else if(groupIds.contains(GROUP_CONTRIBUTORS.getId())) {
				return removeOtherDefaultGroupsOtherThan(GROUP_CONTRIBUTORS, groupIds);
			} else if(groupIds.contains(GROUP_USERS.getId())) {
				return removeOtherDefaultGroupsOtherThan(GROUP_USERS, groupIds);
			} else if(groupIds.contains(VSCOPE_VIEWERS.getId())) {
				return removeOtherDefaultGroupsOtherThan(VSCOPE_VIEWERS, groupIds);
			}
		}
		return groupIds;
	}
	
	
	/**
	 * Checks the same four ids that removeLowerRankGroupIds ranks, and a null set gives false.
	 */
	public static boolean containsMinOneDefaultGroup(Set<String> groupIds) {
		if(groupIds == null)
			return false;
		if(groupIds.contains(GROUP_ADMINS.getId())) {
			return true;
		} else if(groupIds.contains(GROUP_CONTRIBUTORS.getId())) {
			return true;
		} else if(groupIds.contains(GROUP_USERS.getId())) {
			return true;
		} else if(groupIds.contains(VSCOPE_VIEWERS.getId()))
			return true;
		else {
			return false;
		}
	}
}
