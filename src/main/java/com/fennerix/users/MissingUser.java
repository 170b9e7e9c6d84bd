/*
 * Placeholder User for an id that no longer resolves. It echoes the id into its names and
 * description, reports no groups, email, password, role or type, and is always disabled.
 */
package com.fennerix.users;

import java.util.Collection;
import java.util.Collections;

import javax.security.auth.login.LoginException;

/**
 * a user that no longer exists
 * 
 *
 */
public class MissingUser implements User {
	/**
	 * The only state, and username, id and every name string are built from it. Example: id u1
	 * gives first name Missing, last name "User: u1" and full name "Missing User: u1".
	 */
	private final String id;

	public MissingUser(String id) {
		this.id = id;
	}

	@Override
	public String getDescription() {
		return "Missing User: " + id;
	}

	@Override
	public String getEmail() {
		return null;
	}

	@Override
	public String getFirstName() {
		return "Missing";
	}


	@Override
	public String getFullName() {
		return "Missing User: " + id;
	}

	@Override
	public Collection<String> getGroupIds() {
		return Collections.emptySet();
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getLastName() {
		return "User: " + id;
	}

	@Override
	public String getUsername() {
		return id;
	}

	@Override
	public boolean hasPassword() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean isPartOfGroup(UserGroup userGroup) {
		return false;
	}

	@Override
	public boolean isPartOfGroup(String groupId) {
		return false;
	}

	@Override
	public boolean verifyPassword(String password) throws LoginException {
		// Rejects every password without throwing, so a login as this user always fails.
		return false;
	}

	@Override
	public String detailedToString() {
		return "Missing User: " + id;
	}

	@Override
	public Boolean isNew() {
		return false;
	}

	@Override
	public UserRole getUserRole() {
		return null;
	}

	@Override
	public UserType getUserType() {
		return null;
	}

	/**
	 * Ignores the new type, so getUserType stays null.
	 */
	@Override
	public void setUserType(UserType userType) {

	}

	@Override
	public long getCreationDate() {
		// No creation time is stored, so zero is returned.
		return 0;
	}

}
