/*
 * Implements User with fixed answers so the tests need no user store; the groups and the email are
 * the only data beyond the id.
 */
package com.fennerix.users;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The caller's part in the tests: a user with an id, its groups and an email made from the id.
 */
public class TestUser implements User {
	private final String id;
	private final List<String> groupIds;

	public TestUser(String id, String... groupIds) {
		this.id = id;
		// Arrays.asList keeps the varargs array as a fixed-size list; with no groups given, it is
		// empty.
		this.groupIds = Arrays.asList(groupIds);
	}

	public String getId() { return id; }
	/**
	 * The email follows from the id; UserInfoTest relies on this for its lookup by email, and
	 * UserActionTest for the creator in a summary.
	 */
	public String getEmail() { return id + "@example.com"; }
	public Collection<String> getGroupIds() { return groupIds; }
	public String getUsername() { return id; }
	public String getDescription() { return null; }
	public String getFirstName() { return null; }
	public String getLastName() { return null; }
	public String getFullName() { return id; }
	public boolean hasPassword() { return false; }
	public boolean isEnabled() { return true; }
	/**
	 * Matches by id only; a null group throws NullPointerException.
	 */
	public boolean isPartOfGroup(UserGroup group) { return groupIds.contains(group.getId()); }
	public boolean isPartOfGroup(String groupId) { return groupIds.contains(groupId); }
	public boolean verifyPassword(String password) { return false; }
	public String detailedToString() { return id + " " + groupIds; }
	public Boolean isNew() { return false; }
	public UserRole getUserRole() { return null; }
	public UserType getUserType() { return null; }
	public void setUserType(UserType userType) { }
	public long getCreationDate() { return 0; }
	public String toString() { return id; }
}
