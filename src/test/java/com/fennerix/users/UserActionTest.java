/*
 * Tests equality of user actions and the text summary of a new-user invite.
 */
package com.fennerix.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennerix.users.token.notification.DataNewUser;

import org.junit.jupiter.api.Test;

class UserActionTest {

	@Test
	void actionsAreEqualByUserAndTime() {
		UserAction action = new UserAction(new TestUser("ann"));
		UserAction same = new UserAction("ann", action.getTimestamp());
		// Equality and hash rest on user id and timestamp alone; a timestamp one higher already
		// makes actions unequal.
		assertEquals(action, same);
		assertEquals(action.hashCode(), same.hashCode());
		assertNotEquals(action, new UserAction("bob", action.getTimestamp()));
		assertNotEquals(action, new UserAction("ann", action.getTimestamp() + 1));
		// The no-argument action equals one with no id and timestamp 0.
		assertEquals(new UserAction(), new UserAction(null, 0));
		assertTrue(action.toString().startsWith("ann@"));
	}

	@Test
	void newUserInviteSummaryLeavesOutSecretsAndNulls() {
		DataNewUser invite = new DataNewUser(new TestUser("ann"), new TestUser("bob"), "Invited", "secret", "http://link", "2026-12-31");
		// The summary shows the first user's email as creator, the type and the expiry, and leaves
		// out the second user, the secret and the link.
		assertEquals("New User / Creator: ann@example.com / UserType: Invited / Expiry: 2026-12-31", invite.toString());
		// Null parts are dropped together with their labels.
		assertEquals("New User / UserType: x", new DataNewUser(null, null, "x", null, null, null).toString());
	}
}
