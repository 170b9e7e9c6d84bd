/*
 * Answers one access question from the command line. The first argument and the group list become
 * this thread's current user, an optional fifth argument replaces the global policy, and
 * Access.isAllowed then decides for the given action and resource. The user has to be registered
 * before the check, because the two-argument isAllowed takes the user from the thread rather than
 * from its arguments.
 */
import com.fennerix.access.Access;
import com.fennerix.access.AccessControlList;
import com.fennerix.access.CrudAction;
import com.fennerix.users.CurrentUser;
import com.fennerix.users.User;
import com.fennerix.users.UserGroup;
import com.fennerix.users.UserRole;
import com.fennerix.users.UserType;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Checks one request against the bundled policy, or against a policy file.
 *
 * Arguments: user id, comma-separated group ids, action, resource, [policy file]
 */
public class AccessExample {

	public static void main(String[] args) {
		// Four arguments are required; exit status 2 marks a usage error, kept apart from status 1
		// for a policy file that cannot be read.
		if (args.length < 4) {
			System.err.println("usage: AccessExample <user> <group,...> <create|read|update|delete> <resource> [policy file]");
			System.exit(2);
		}
		// Constructing a CurrentUser registers it for this thread, with no token and no session
		// handler. Splitting "g1,g2" gives the groups [g1, g2].
		new CurrentUser(new ExampleUser(args[0], Arrays.asList(args[1].split(","))), null, null);
		if (args.length > 4) {
			// try-with-resources closes the reader; a malformed policy line makes read throw an
			// IOException that names its line number.
			try (Reader reader = new FileReader(args[4])) {
				Access.setACL(AccessControlList.read(reader));
			} catch (IOException e) {
				System.err.println(e.getMessage());
				System.exit(1);
			}
		}
		// valueOf needs the exact lower-case constant name, such as read; any other spelling
		// throws IllegalArgumentException.
		boolean allowed = Access.isAllowed(CrudAction.valueOf(args[2]), args[3]);
		System.out.println(allowed ? "allowed" : "denied");
	}

	/** The caller's own user: an id and its groups. */
	static class ExampleUser implements User {
		private final String id;
		private final List<String> groupIds;

		ExampleUser(String id, List<String> groupIds) {
			this.id = id;
			this.groupIds = groupIds;
		}

		public String getId() { return id; }
		public String getUsername() { return id; }
		public Collection<String> getGroupIds() { return groupIds; }
		public boolean isPartOfGroup(String groupId) { return groupIds.contains(groupId); }
		public boolean isPartOfGroup(UserGroup group) { return isPartOfGroup(group.getId()); }
		public String getDescription() { return null; }
		public String getEmail() { return null; }
		public String getFirstName() { return null; }
		public String getLastName() { return null; }
		public String getFullName() { return id; }
		public boolean hasPassword() { return false; }
		public boolean isEnabled() { return true; }
		public boolean verifyPassword(String password) { return false; }
		public String detailedToString() { return id + " " + groupIds; }
		public Boolean isNew() { return false; }
		public UserRole getUserRole() { return null; }
		public UserType getUserType() { return null; }
		public void setUserType(UserType userType) { }
		public long getCreationDate() { return 0; }
		public String toString() { return id; }
	}
}
