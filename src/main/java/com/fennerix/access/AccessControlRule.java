package com.fennerix.access;

import com.fennerix.customer.CustomerUtil;
import com.fennerix.users.DefaultGroupIDs;
import com.fennerix.users.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Single access control rule.
 *
 */
public class AccessControlRule {

	/** Type of subject in the rule. */
	SubjectType subjectType;
	
	/** ID of the subject in the rule.  Could be user id, group name, etc */
	String subjectId;

	/** One or more action bitmasks.  Use allMask() for all actions. */
	int actionMask;
	
	/** One or more Resource path */
	String[] path;
	
	/** OR, a regular expression used to match a resource */
	Pattern pathPattern;

	/** Resource must belong to the matched subject */
	boolean matchOwner;
	
	/** Does this rule allow or deny the action. */
	Verdict verdict;
	
	/**  
	 * Temporary stand-in for an owner id containing dots while a resource is split into its path. */
	private static final String USERID_PLACEHOLDER = "###userid###";
	
	/** Allow or deny */
	public static enum Verdict { allow, deny }
	
	
	/** Constructor accepting a regular expression instead of a hard path
	 * 
	 * @param subjectType
	 * @param subjectId
	 * @param actionMask
	 * @param pathPattern
	 * @param matchOwner
	 * @param verdict
	 */
	public AccessControlRule(SubjectType subjectType, String subjectId, int actionMask,
			Pattern pathPattern, boolean matchOwner, Verdict verdict) {
		
		this.subjectType = subjectType;
		this.subjectId = subjectId;
		this.actionMask = actionMask;
		this.pathPattern = pathPattern;
		this.matchOwner = matchOwner;
		this.verdict = verdict;		
	}
	
	/**
	 * Default constructor.
	 * 
	 * @param subjectType Type of the subject.  Ex: user, group, etc.
	 * @param subjectId ID of the subject
	 * @param actionMask Mask of the actions to allow or deny.
	 * @param path Path of the resource.  Ex:  objects.bacnet.device
	 * @param matchOwner Does the user/subject id need to match the owner of the resource.
	 * @param verdict Allow or deny
	 */
	public AccessControlRule(SubjectType subjectType, String subjectId, int actionMask,
			String[] path, boolean matchOwner, Verdict verdict) {
		
		this.subjectType = subjectType;
		this.subjectId = subjectId;
		this.actionMask = actionMask;
		this.path = path;
		this.matchOwner = matchOwner;
		this.verdict = verdict;
	}
	
	/**
	 * Get the verdict if this rule matches the attempted access request.  If not matching, return null.
	 * 
	 * @param subject
	 * @param action
	 * @param resource
	 * @param owner
	 * @return
	 */
	public Verdict getVerdict(User subject, CrudAction action, String[] resource, User owner) {
		// Checks run subject, action, resource, then owner. Any miss returns null so the caller
		// tries the next rule.
		if (!matchSubject(subject)) return null;
		if (!matchAction(action)) return null;
		if (!matchResource(resource)) return null;
		if (matchOwner) {
			// Rule requires resource owner to be same as subject
			if (owner == null) return null;
			// A null owner never satisfies an owner rule. Ids are compared with equals, so the
			// match is case-sensitive.
			if (!subject.getId().equals(owner.getId())) return null;
		}
		
		return verdict;
	}
	
	/**
	 * Check if the user is a match for the rule.
	 * 
	 * @param user
	 * @return
	 */
	public boolean matchSubject(User user) {
		// An everybody rule ignores subjectId.
		switch (subjectType) {
		case everybody:
			return true;
		case user:
			return subjectId.equals(user.getId());
		case group:
			// Direct membership is checked first, then any parent of the user's groups as given by
			// DefaultGroupIDs.
			if (user.getGroupIds().contains(subjectId)) {
				return true;
			} else {
				// Check parent groups
				if (DefaultGroupIDs.getAllParentGroups(user.getGroupIds()).contains(subjectId)) {
					return true;
				} else {
					return false;
				}
			}
		case license:
			// Only "dev" is understood. fromString does not check license ids, so any other id
			// fails only here, when the rule is evaluated.
			if (subjectId.equals("dev")) {
				return CustomerUtil.isDevLicense;
			} else {
				throw new RuntimeException("Unhandled license subject type: " + subjectId + " > " + this);
			}
		default:
			throw new RuntimeException("Unhandled subject type: " + subjectType + " > " + this);
		}
	}
	
	/**
	 * Check if the action is a match for the rule.
	 * 
	 * @param action
	 * @return
	 */
	public boolean matchAction(CrudAction action) {
		// Every bit of the action must be in the rule mask. Example: a mask of 0x06 (read, update)
		// matches read (0x02) but not create (0x01).
		if ((actionMask & action.getMask()) == action.getMask()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Check if the resource is a match for the rule.
	 * 
	 * @param resource
	 * @return
	 */
	public boolean matchResource(String[] resource) {
		
		// If no explicit resource rule was specified, then this match passes.
		// If resource not specified, match fails.
		if (path == null && pathPattern == null) return true;
		// Only reached when the rule names a resource, so a request without one cannot satisfy it.
		if (resource == null) return false;
		
		// If a regular expression is specified, use it to match the resource path.
		if (pathPattern != null) {
			// Convert the specified resource to a fully qualified path
			String resourceStr = toString(resource, "/");
			// Elements are joined with "/" rather than ".", so patterns must use "/" separators,
			// e.g. objects/bacnet/.* for ["objects","bacnet","device"]. matches() requires the
			// whole string to match.
			Matcher matcher = pathPattern.matcher(resourceStr);
			if (matcher.matches()) {
				return true;
			} else {
				return false;
			}
		}
		
		// Step through each resource specified in the rule
		if (path != null) {
			for (int i = 0; i < path.length; i++) {
				
				// A wildcard element matches whatever is at this position
				if (path[i].equals("*")) {
					// A "*" is skipped before the length check, so the rule objects.* also matches
					// the one-element resource ["objects"].
					continue;
				}
				
				// If no remaining elements in the resource, then there's a partial match so match fails.
				if (i >= resource.length) return false;
				
				// Check if elements match, if not then match fails.
				if (!path[i].equals(resource[i])) return false;
			}
			
			// Everything in the rule matched; any further resource elements are not checked.
		}
		
		// The rule path acts as a prefix: objects.bacnet matches objects.bacnet.device, but not
		// objects alone.
		return true;
	}

	
	/**
	 * String representation of the rule.
	 */
	@Override
	public String toString() {
		
		// allow|deny <subjectType>[:<id>] <crud,...>|all on <resource>|regex:<pattern>|all[:owner]
		
		String str = verdict.name();
		
		// name() is parsed back by SubjectType.valueOf in fromString.
		str += " " + subjectType.name();
		if (subjectId != null) {
			str += ":" + subjectId;
		}
		
		if (actionMask == CrudAction.allMask()) {
			str += " all";
		} else {
			Collection<CrudAction> actions = CrudAction.fromMask(actionMask);
			boolean first = true;
			for (CrudAction action : actions) {
				if (first) {
					str += " " + action;
					first = false;
				} else {
					str += "," + action;
				}
			}
		}
		
		str += " on";
		if (path != null) {
			str += " " + toString(path, ".");
		} else if (pathPattern != null) {
			str += " regex:" + pathPattern.toString();
		} else {
			str += " all";
		}
		
		if (matchOwner) {
			str += ":owner";
		}		
		
		return str;
	}
	
	/**
	 * Convert a resource into a java-friendly array.
	 * @param resource
	 * @return
	 */
	static String[] toPath(String resource) {
		return toPath(resource, null);
	}
	
	/**
	 * Convert a resource into a java-friendly array.
	 * 
	 * @param resource
	 * @param owner
	 * @return
	 */
	static String[] toPath(String resource, User owner) {

		// Returns null rather than an empty array, and matchResource treats null as no resource.
		if (resource == null || resource.isEmpty()) return null;
		
		// Check for single dot or no dot
		int pos = resource.indexOf('.');
		if (pos < 0) {
			return new String[] { resource };
		}
		
		// Replace any owner id that contains a dot
		boolean hasDotId = false;
		if (owner != null && owner.getId().contains(".")) {
			// Example: owner "j.doe" and resource "users.j.doe.prefs" becomes
			// "users.###userid###.prefs", splits into three elements, and the id is restored,
			// giving ["users","j.doe","prefs"]. Every occurrence of the id is replaced, not only
			// whole elements.
			resource = resource.replace(owner.getId(), USERID_PLACEHOLDER);
			hasDotId = true;
		}
		
		// Split string on dots the old-fashioned way (not fast, but easy)
		String[] path = new String[resource.length() + 1];
		int count = 0;
		int start = 0;
		pos = resource.indexOf('.', start);
		// Two adjacent dots give an empty element. A trailing dot adds none, because the
		// last-element step below needs text after it.
		while (pos > 0) {
			path[count] = resource.substring(start, pos);
			count++;
			start = pos + 1;
			pos = resource.indexOf('.', start);
		}
		
		// Fill in last element
		if (start < resource.length()) {
			path[count] = resource.substring(start, resource.length());
			count++;
		}
		
		// Replace ID placeholder with actual ID
		if (hasDotId) {
			for (int i = 0; i < path.length; i++) {
				if (path[i] != null) {
					path[i] = path[i].replace(USERID_PLACEHOLDER, owner.getId());
				}
			}
		}
		
		// Resize the array to number of elements found
		path = Arrays.copyOf(path, count);
		
		return path;
	}
	
	/**
	 * Convert an array of strings into a single string joined by a character.
	 * 
	 * @param elements
	 * @param joinChar
	 * @return
	 */
	static String toString(String[] elements, String joinChar) {
		// Example: ["objects","bacnet"] with "/" gives "objects/bacnet".
		if (elements == null || elements.length == 0) return null;
		
		String str = null;
		for (String element : elements) {
			if (str == null) {
				str = element;
			} else {
				str += joinChar + element;
			}
		}
		
		return str;
	}
	
	/**
	 * Convert a string rule into one or more java-freindly rules.
	 * 
	 * @param ruleStr
	 * @return
	 */
	public static List<AccessControlRule> fromString(String ruleStr) {
		// allow|deny <subjectType>[:<id>],... <crud,...>|all on <resource>[:owner],...
		 
		StringTokenizer tok = new StringTokenizer(ruleStr, " ");
		
		// Tokens are split on spaces only. A missing token throws NoSuchElementException, and
		// anything after the fifth token is ignored. Verdict names are case-sensitive.
		Verdict verdict = Verdict.valueOf(tok.nextToken());
		String subjectStr = tok.nextToken();
		String actionStr = tok.nextToken();
		/* on */ tok.nextToken();
		String resourceStr = tok.nextToken();
		
		List<AccessControlRule> list = new ArrayList<AccessControlRule>();

		// Subjects
		String[] subjectTypeList = subjectStr.split(",");
		// Each subject is combined with each resource, so "user:a,user:b read on x,y" yields four
		// rules, ordered by subject first.
		for (String subjectTypeStr : subjectTypeList) {
			SubjectType subjectType = null;
			String subjectId = null;
			int indexOf = subjectTypeStr.indexOf(':');
			// A colon at index 0 is not treated as a separator, so the whole text goes to valueOf
			// and fails.
			if (indexOf > 0) {
				subjectType = SubjectType.valueOf(subjectTypeStr.substring(0, indexOf));
				subjectId = subjectTypeStr.substring(indexOf + 1);
			} else {
				subjectType = SubjectType.valueOf(subjectTypeStr);
			}
			
			// Actions
			int actionMask = 0;
			// Only "all" is case-insensitive. Individual actions must match the enum names
			// exactly.
			if (actionStr.toLowerCase().equals("all")) {
				actionMask = CrudAction.allMask();
			} else {
				String[] actionTypeList = actionStr.split(",");
				for (String actionTypeStr : actionTypeList) {
					CrudAction action = CrudAction.valueOf(actionTypeStr);
					actionMask |= action.getMask();
				}
			}
			
			// Resources
			String[] resourceTypeList = resourceStr.split(",");
			for (String resourceTypeStr : resourceTypeList) {
				
				// Allow match against owner
				boolean matchOwner = false;
				if (resourceTypeStr.endsWith(":owner")) {
					// The suffix is removed before the regex check, so "regex:...:owner" works.
					// Because resources are split on commas, a pattern cannot contain a comma.
					resourceTypeStr = resourceTypeStr.substring(0, resourceTypeStr.length() - ":owner".length());
					matchOwner = true;
				}
				
				// Check if a regex is specified
				if (resourceTypeStr.startsWith("regex:")) {
					String regex = resourceTypeStr.substring(6);
					// Compiled case-insensitive, unlike path elements, which are compared exactly.
					Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
					AccessControlRule rule = new AccessControlRule(subjectType, subjectId, actionMask, pattern, matchOwner, verdict);
					list.add(rule);
					continue;
				}
				
				String[] path = null;
				// Each of these spellings means any resource, stored as a null path.
				if (resourceTypeStr.isEmpty() || resourceTypeStr.equals("all") || resourceTypeStr.equals("*") || resourceTypeStr.equals("any")) {
					path = null;
				} else {
					path = AccessControlRule.toPath(resourceTypeStr);
				}
				AccessControlRule rule = new AccessControlRule(subjectType, subjectId, actionMask, path, matchOwner, verdict);
				list.add(rule);
			}
		}
		
		return list;
	}
	
}
