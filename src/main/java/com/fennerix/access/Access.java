package com.fennerix.access;

import com.fennerix.logging.LoggerFactory;
import com.fennerix.users.CurrentUser;
import com.fennerix.users.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Main access checker for the system.
 */
public class Access {

	/**
	 * Shared by every caller. It stays null if the bundled policy could not be read, until setACL
	 * is called.
	 */
	private static AccessControlList acl = null;
	
	// Load default ACL from local resource
	static {
		try (InputStream is = Access.class.getResourceAsStream("access.policy")) {
			acl = AccessControlList.read(new InputStreamReader(is));
		} catch (IOException e) {
			// A read or parse failure is only logged, so class loading still succeeds.
			LoggerFactory.getLogger(Access.class).warn("Failed to read bundled access.policy", e);
		}		
	}
	
	public static void setACL(AccessControlList acl) {
		// Replaces the policy for every caller at once, since the field is static.
		Access.acl = acl;
	}
	
	/**
	 * Check if an action is allowed on a resource.
	 * 
	 * Uses the current user and the configured access control policy (acl).
	 * 
	 * @param action CRUD action
	 * @param resource Resource path.  Ex:  vscope.objects.bacnet
	 * @return
	 */
	public static boolean isAllowed(CrudAction action, String resource) {
		return isAllowed(CurrentUser.get().getUser(), action, resource);
	}
	
	/**
	 * Check if an action is allowed on a resource.
	 * 
	 * Uses the current user and the configured access control policy (acl).
	 * 
	 * @param action CRUD action
	 * @param resource Resource path.  Ex:  vscope.objects.bacnet
	 * @param owner The user that the object belongs to
	 * @return
	 */
	public static boolean isAllowed(CrudAction action, String resource, User owner) {
		return isAllowed(CurrentUser.get().getUser(), action, resource, owner);
	}
	
	/**
	 * Check if an action is allowed on a resource.
	 * 
	 * Uses the specified subject, action and resource combined with the configured access control policy (acl).
	 * 
	 * @param user User performing the action
	 * @param action CRUD action
	 * @param resource  Resource path.  Ex:  vscope.objects.bacnet
	 * @return
	 */
	public static boolean isAllowed(User user, CrudAction action, String resource) {
		// With no owner, rules marked ":owner" never match, and evaluation moves on to later
		// rules.
		return isAllowed(user, action, resource, null);
	}
	
	/**
	 * Check if an action is allowed on a resource.
	 * 
	 * Uses the specified subject, action and resource combined with the configured access control policy (acl).
	 * 
	 * @param user User performing the action
	 * @param action CRUD action
	 * @param resource  Resource path.  Ex:  vscope.objects.bacnet
	 * @param owner The user that the object belongs to
	 * @return
	 */
	public static boolean isAllowed(User user, CrudAction action, String resource, User owner) {
		
		// Convert resource path to the internal format
		if (resource.startsWith(".")) resource = resource.substring(1);
		
		// The leading dot is removed first because toPath stops splitting when a dot sits at index
		// 0.
		return acl.isAllowed(user, action, resource, owner);
	}
}
