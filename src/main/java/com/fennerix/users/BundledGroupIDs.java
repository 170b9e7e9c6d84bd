/*
 * Fixed catalogue of the bundled groups, each constant holding an id, a display name and a
 * description. The static helpers scan values() in declaration order and match ids with
 * Objects.equals, so a null id matches no constant and an unknown id gives null or false.
 */
package com.fennerix.users;

import java.util.Objects;

/**
 * Groups bundled with the product, looked up by their fixed ids
 * 
 *
 */
public enum BundledGroupIDs {
	VSCOPE_SERVICE_CARD_VIEWERS("vscope-service-card-viewers","IT Service Viewers","Gives Viewers read access to every IT service"),
	VSCOPE_IT_SERVICE_EDITORS("vscope-it-service-editors","IT Service Editors", "Gives Users and Viewers create and edit access on IT services")
	;
	/**
	 * Set only by the constructor, and there are no setters, so each constant keeps the values it
	 * was declared with.
	 */
	private String id, name, description;
	private BundledGroupIDs(String id, String name, String description) {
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
	
	public static String getBundledGroupName(String id) {
		for(BundledGroupIDs group : values()) {
			if(Objects.equals(group.getId(), id))
				return group.getName();
		}
		return null;
	}
	
	public static String getBundledGroupDescription(String id) {
		for(BundledGroupIDs group : values()) {
			if(Objects.equals(group.getId(), id))
				return group.getDescription();
		}
		return null;
	}
	
	public static boolean isBundledGroup(String id) {
		for(BundledGroupIDs group : values()) {
			if(Objects.equals(group.getId(), id))
				return true;
		}
		return false;
	}
	
	/**
	 * A null group counts as not bundled instead of throwing.
	 */
	public static boolean isBundledGroup(UserGroup group) {
		if(group != null) {
			return isBundledGroup(group.getId());
		}
		return false;
	}
	
}
