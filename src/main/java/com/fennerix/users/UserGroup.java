/*
 * Read-only view of a group: its id, display name, description and a debug string.
 */
package com.fennerix.users;

public interface UserGroup {
	String getDescription();
	String getId();
	String getName();
	String detailedToString();
}
