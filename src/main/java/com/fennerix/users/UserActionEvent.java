/*
 * Kinds of user action that can be recorded: creation or modification.
 */
package com.fennerix.users;

public enum UserActionEvent {
	CREATED, MODIFIED
}
