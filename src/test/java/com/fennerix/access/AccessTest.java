/*
 * Tests the static Access facade: its checks use the thread's current user unless a user is given,
 * and one policy set with setACL serves every thread.
 */
package com.fennerix.access;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennerix.users.CurrentUser;
import com.fennerix.users.TestUser;
import com.fennerix.users.User;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AccessTest {

	static final User ADMIN = new TestUser("ann", "vscope-admins");
	static final User USER = new TestUser("bob", "vscope-users");

	@AfterEach
	void restore() throws IOException {
		// The policy and the thread's user are global state, so each test ends by logging out and
		// reloading the bundled access.policy resource found beside Access.
		if (CurrentUser.get() != null) CurrentUser.get().logout();
		Access.setACL(AccessControlList.read(new InputStreamReader(Access.class.getResourceAsStream("access.policy"))));
	}

	@Test
	void currentUserIsCheckedAgainstTheBundledPolicy() {
		new CurrentUser(ADMIN, null, null);
		assertTrue(Access.isAllowed(CrudAction.delete, "vscope.objects.bacnet"));
		// With the owner argument the check still runs as the current user, ADMIN here, not as the
		// owner.
		assertTrue(Access.isAllowed(CrudAction.update, "vscope.objects.bacnet", USER));

		new CurrentUser(USER, null, null);
		assertFalse(Access.isAllowed(CrudAction.read, "vscope.objects.bacnet"));
		assertFalse(Access.isAllowed(CrudAction.read, "vscope.objects.bacnet", USER));
	}

	@Test
	void givenUserIsCheckedWithAndWithoutOwnerAndLeadingDotIsDropped() throws IOException {
		Access.setACL(AccessControlList.read(new StringReader(
				"allow everybody update on vscope.users:owner\nallow user:bob read on vscope.objects")));
		// A leading dot is dropped before matching, so the path is read as if it began with its
		// first element.
		assertTrue(Access.isAllowed(USER, CrudAction.read, ".vscope.objects.bacnet"));
		assertFalse(Access.isAllowed(ADMIN, CrudAction.read, "vscope.objects.bacnet"));
		assertTrue(Access.isAllowed(USER, CrudAction.update, "vscope.users.bob", USER));
		// Without an owner the owner rule cannot apply, so the update is denied.
		assertFalse(Access.isAllowed(USER, CrudAction.update, "vscope.users.bob"));
	}

	@Test
	void setACLReplacesThePolicyForOtherThreadsToo() throws Exception {
		Access.setACL(AccessControlList.read(new StringReader("allow group:vscope-users read on reports")));
		boolean[] seen = new boolean[1];
		// The array carries the answer out of the lambda; join makes the other thread's write
		// visible here.
		Thread other = new Thread(() -> seen[0] = Access.isAllowed(USER, CrudAction.read, "reports.weekly"));
		other.start();
		other.join();
		assertTrue(seen[0]);
		assertFalse(Access.isAllowed(ADMIN, CrudAction.read, "reports.weekly"));
	}
}
