package com.fennerix.ldap;

/**
 * Appears only as a type in the signatures of UserManager, which the caller implements.
 */
public class LdapAttributeFilter {
}
