package com.fennerix.users;

import com.fennerix.users.token.AccessPurpose;
import com.fennerix.users.token.AccessToken;

import java.util.HashMap;
import java.util.Map;

/**
 * the currently logged in user, held per thread
 * <p>
 *
 */
public class CurrentUser {
	public static final String PROP_SESSION = "session";
	public static final String PROP_PRIOR_USER = "priorUser";
	
	public interface SessionHandler {
		void logout(CurrentUser user);
		void switchUser(CurrentUser priorUser, User newUser);
	}
	
	/**
	 * One current user per thread; a new instance becomes current as soon as it is constructed.
	 */
	private static ThreadLocal<CurrentUser> thUser = new ThreadLocal<CurrentUser>();

	private final User user;
	private final AccessToken token;
	private final Map<String,Object> properties = new HashMap<String,Object>();
	private final SessionHandler sessionHandler;

	public CurrentUser(User user, AccessToken token, SessionHandler sessionHandler) {
		this.user = user;
		this.token = token;
		this.sessionHandler = sessionHandler;
		
		// Constructing a CurrentUser replaces whatever user this thread held before.
		thUser.set(this);
	}
	
	public User getUser() {
		return user;
	}
	
	public AccessToken getToken() {
		return token;
	}
	
	public AccessPurpose getPurpose() {
		if(token != null) {
			return token.getPurpose();
		}
		return null;
	}
	
	public Object getProperty(String key) {
		return properties.get(key);
	}
	
	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}
	
	public Object removeProperty(String key) {
		return properties.remove(key);
	}
	
	/**
	 * True exactly when a session handler was given.
	 */
	public boolean canLogout() {
		if (sessionHandler != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * The thread binding is cleared before the handler runs, so get() returns null on this thread
	 * unless the handler binds a new user.
	 */
	public void logout() {
		thUser.remove();
		
		if(sessionHandler != null) {
			sessionHandler.logout(this);
		}
	}
	
	/**
	 * The handler receives the prior CurrentUser; with no handler the thread is left with no
	 * current user.
	 */
	public void switchUser(User user) {
		thUser.remove();
		
		if(sessionHandler != null) {
			sessionHandler.switchUser(this, user);
		}
	}
	
	/**
	 * Returns the username of the user logged in, or of the default user if
	 * no current user is applied.
	 */
	public static String getUsername() {
		return getSafe().getUsername();
	}

	/**
	 * Returns the id of the user logged in, or of the default user if no
	 * current user is applied.
	 */
	public static String getUserId() {
		return getSafe().getId();
	}
	
	/**
	 * Returns {@link CurrentUser}
	 */
	public static CurrentUser get() {
		return thUser.get();
	}

	/**
	 * Falls back to the registered fetcher and throws RuntimeException if neither exists, so
	 * getUsername and getUserId throw then too.
	 */
	public static User getSafe() {
		CurrentUser user = get();
		
		if(user != null) {
			return user.getUser();
		}
		
		/* fetch default user*/
		if(defaultUserFetcher != null) {
			return defaultUserFetcher.getDefaultUser();
		}
		
		throw new RuntimeException("No default user fetched registered");
	}
	
	public interface DefaultUserFetcher {
		User getDefaultUser();
	}
	
	private static DefaultUserFetcher defaultUserFetcher = null;
	
	public static void setDefaultUserFetcher(DefaultUserFetcher defaultUserFetcher) {
		CurrentUser.defaultUserFetcher = defaultUserFetcher;
	}
}
