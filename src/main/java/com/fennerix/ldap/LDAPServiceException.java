/*
 * A checked exception with no state beyond what Exception itself carries.
 */
package com.fennerix.ldap;

/**
 * Thrown by UserManager's directory service methods, which the caller implements.
 */
public class LDAPServiceException extends Exception {

	private static final long serialVersionUID = 1L;
}
