/*
 * Tests how UserInfo counts logins, merges known ids, keeps its creator and out-of-office time,
 * and finds a user's last activity through a UserManager.
 */
package com.fennerix.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class UserInfoTest {

	/** The caller's UserManager: activity is known only under the keys given. */
	static UserManager manager(Map<String, Long> activity) {
		// Only the two lookups are answered; any other call throws and fails the test, and an
		// unknown key gives null activity.
		return (UserManager) Proxy.newProxyInstance(UserInfoTest.class.getClassLoader(),
				new Class<?>[] { UserManager.class }, (proxy, method, args) -> switch (method.getName()) {
					case "getLastActivityForUser" -> activity.get(args[0]);
					case "getUserById" -> new TestUser((String) args[0]);
					default -> throw new UnsupportedOperationException(method.getName());
				});
	}

	@Test
	void tracksLoginsKnownIdsCreatorAndOutOfOffice() {
		UserInfo info = new UserInfo(null, null, null, List.of(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L), null, null, null);
		// Starting from ten stored logins, a new login pushes out the oldest, so the first becomes
		// 2 and the last is the current time; the count goes from none to 1.
		UserInfo next = info.updateLoginCount().updateLastLogin();
		assertEquals(1L, next.getLoginCount());
		assertEquals(2L, next.getFirstLastLogin());
		assertTrue(next.getLastLogin() > 10L);
		assertTrue(next.getFirstLogin() > 0L);

		UserInfo known = new UserInfo(null, null, null, null, Map.of("mail", Set.of("a"), "x", Set.of("c")), null, null);
		// Keys absent from the update are dropped: x disappears, while b joins a under mail.
		assertEquals(Map.of("mail", Set.of("a", "b")), known.updateKnownIds(Map.of("mail", "b")).getKnownIds());

		// The creator is set only once; a second call returns false and keeps the first.
		assertTrue(info.setCreatorId("ann"));
		assertFalse(info.setCreatorId("bob"));
		assertEquals("ann", info.getCreatorId());

		long future = System.currentTimeMillis() + 60000;
		assertEquals(future, info.updateOutOfOffice(future).getOutOfOffice());
		// A past time does not survive: after this update and a login count, the value reads null.
		assertNull(info.updateOutOfOffice(1L).updateLoginCount().getOutOfOffice());
	}

	@Test
	void lastActivityComesByIdThenByEmailElseLastLogin() {
		UserInfo info = new UserInfo(null, null, null, List.of(7L), null, null, null);
		// With no activity known by id or email, the result falls back to the last login, 7.
		assertEquals(7L, info.getLastActivity(manager(Map.of()), "ann"));
		assertEquals(5000L, info.getLastActivity(manager(Map.of("ann@example.com", 5000L)), "ann"));
		assertEquals(9000L, info.getLastActivity(manager(Map.of("ann", 9000L)), "ann"));
		long recent = System.currentTimeMillis();
		UserInfo cached = new UserInfo(null, null, null, null, null, recent, null);
		// A recent cached activity is returned even though the manager knows a later one.
		assertEquals(recent, cached.getLastActivity(manager(Map.of("ann", recent + 1)), "ann"));
	}
}
