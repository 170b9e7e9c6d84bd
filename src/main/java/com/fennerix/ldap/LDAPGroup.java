package com.fennerix.ldap;

/**
 * Appears only as a type in UserManager's signatures; its implementations are the caller's.
 */
public class LDAPGroup {
}
