/*
 * Tests the per-thread current user. Constructing a CurrentUser makes it the thread's user, logout
 * and switchUser clear it after calling the session handler, and a static default-user fetcher
 * answers when no user is set.
 */
package com.fennerix.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennerix.users.token.AccessPurpose;
import com.fennerix.users.token.AccessToken;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CurrentUserTest {

	static final User ANN = new TestUser("ann");
	static final User BOB = new TestUser("bob");

	/** Records what the library hands to the caller's session handler. */
	static class RecordingHandler implements CurrentUser.SessionHandler {
		final List<Object> calls = new ArrayList<>();
		public void logout(CurrentUser user) { calls.add(user); }
		public void switchUser(CurrentUser priorUser, User newUser) { calls.add(priorUser); calls.add(newUser); }
	}

	@AfterEach
	void restore() {
		// Both the thread's user and the static fetcher outlive a test, so each is reset here.
		if (CurrentUser.get() != null) CurrentUser.get().logout();
		CurrentUser.setDefaultUserFetcher(null);
	}

	@Test
	void holdsTheUserOfThisThreadWithItsPropertiesAndToken() throws Exception {
		// The proxy answers every token method with API_ACCESS, so getPurpose must come from the
		// token; with no token it is null.
		AccessToken token = (AccessToken) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AccessToken.class }, (proxy, method, args) -> AccessPurpose.API_ACCESS);
		CurrentUser current = new CurrentUser(ANN, token, null);
		current.setProperty(CurrentUser.PROP_SESSION, "s1");
		assertSame(current, CurrentUser.get());
		assertEquals("ann", CurrentUser.getUserId());
		assertEquals("s1", current.removeProperty(CurrentUser.PROP_SESSION));
		assertNull(current.getProperty(CurrentUser.PROP_SESSION));
		assertEquals(AccessPurpose.API_ACCESS, current.getPurpose());
		assertNull(new CurrentUser(ANN, null, null).getPurpose());
		// Without a session handler, logout is not possible.
		assertFalse(CurrentUser.get().canLogout());

		// The user is held per thread, so a fresh thread sees none.
		Thread other = new Thread(() -> assertNull(CurrentUser.get()));
		other.start();
		other.join();
	}

	@Test
	void logoutAndSwitchUserGoThroughTheSessionHandler() {
		RecordingHandler handler = new RecordingHandler();
		CurrentUser current = new CurrentUser(ANN, null, handler);
		assertTrue(current.canLogout());
		current.logout();
		assertNull(CurrentUser.get());
		// The handler receives the CurrentUser being logged out, and the thread's user is cleared.
		assertEquals(List.of(current), handler.calls);

		handler.calls.clear();
		CurrentUser prior = new CurrentUser(ANN, null, handler);
		prior.switchUser(BOB);
		// switchUser hands the handler the prior user and the new one, and leaves no user on the
		// thread.
		assertNull(CurrentUser.get());
		assertEquals(List.of(prior, BOB), handler.calls);
	}

	@Test
	void fallsBackToTheDefaultUserElseThrows() {
		// With neither a thread user nor a fetcher, getSafe throws. Once the fetcher is set it
		// answers, until a registered user takes precedence.
		assertThrows(RuntimeException.class, CurrentUser::getSafe);
		CurrentUser.setDefaultUserFetcher(() -> BOB);
		assertEquals("bob", CurrentUser.getUsername());
		new CurrentUser(ANN, null, null);
		assertEquals("ann", CurrentUser.getUsername());
	}
}
