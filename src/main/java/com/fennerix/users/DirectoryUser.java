package com.fennerix.users;

/**
 * A user from a directory service
 * 
 *
 */
public interface DirectoryUser extends User {

	String getDn();

	String getLdapEmail();

	/**
	 * Declares no LoginException, unlike User.verifyPassword, so failure comes back as a boolean.
	 */
	boolean verifyLoginCapability(String password);

}
