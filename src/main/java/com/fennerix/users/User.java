/*
 * Read-only view of an account shared by local, directory and missing users, covering identity,
 * names, group membership, password checks, role and type. The only mutator is setUserType.
 */
package com.fennerix.users;

import java.util.Collection;

import javax.security.auth.login.LoginException;

public interface User {

	String getDescription();

	String getEmail();

	String getFirstName();

	/**
	 * 
	 * @return a display name for this user in the form [first name] [last
	 *         name]
	 */
	String getFullName();

	Collection<String> getGroupIds();

	String getId();

	String getLastName();

	String getUsername();

	boolean hasPassword();

	boolean isEnabled();

	boolean isPartOfGroup(UserGroup userGroup);

	boolean isPartOfGroup(String groupId);

	/**
	 * Declared to throw LoginException, so callers must handle a failed check by either a false
	 * result or the exception.
	 */
	boolean verifyPassword(String password) throws LoginException;
	
	String detailedToString();
	
	Boolean isNew();
	
	UserRole getUserRole();

	UserType getUserType();
	
	void setUserType(UserType userType);
	
	long getCreationDate();
}
