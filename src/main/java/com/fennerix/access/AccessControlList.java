package com.fennerix.access;

import com.fennerix.access.AccessControlRule.Verdict;
import com.fennerix.logging.Logger;
import com.fennerix.logging.LoggerFactory;
import com.fennerix.users.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents an access control policy.
 */
public class AccessControlList {

	private final Logger log = LoggerFactory.getLogger(getClass());
	
	/**
	 * Read once from the acl.debug system property when the class loads. Being public, it can also
	 * be switched at run time.
	 */
	public static boolean debug = false;
	static {
		String prop = System.getProperty("acl.debug");
		if (prop != null) {
			debug = Boolean.parseBoolean(prop.toLowerCase());
		}
	}
	
	/** ACL rules */
	List<AccessControlRule> rules;
	
	/**
	 * Used only when no rule matches. New lists start at deny.
	 */
	Verdict defaultVerdict;
	
	
	/**
	 * Construct and initialize.
	 */
	public AccessControlList() {
		rules = new ArrayList<>();
		defaultVerdict = Verdict.deny;
	}
	
	/**
	 * Evaluate an access request against the rules and return the verdict.
	 * 
	 * @param subject Subject attempting the action.  Could be user, group, device, etc.
	 * @param action CRUD action to attempt.
	 * @param resource Fully qualified resource.  Ex: bacnet.object
	 * @param owner The subject that owns the resource.  Could be the subject or someone else.  Or null.
	 * @return true or false.
	 */
	public boolean isAllowed(User subject, CrudAction action, String resource, User owner) {
		String[] resourcePath = AccessControlRule.toPath(resource, owner);
		
		// Find first matching rule, starting at the top
		for (AccessControlRule acr : rules) {
			// Rules are tried in list order and the first non-null verdict wins, so a deny placed
			// above an allow overrides it.
			Verdict verdict = acr.getVerdict(subject, action, resourcePath, owner);
			if (verdict != null) {
				if (debug) {
					if (verdict == Verdict.allow) {
						log.debug(subject + " " + action + " on " + resource + " allowed by rule: " + acr);
					} else {
						log.debug(subject + " " + action + " on " + resource + " denied by rule: " + acr);
					}
				}
				return verdict == Verdict.allow;
			}
		}
		
		// No matching rule was found
		if (debug) {
			if (defaultVerdict == Verdict.allow) {
				log.debug(subject + " " + action + " on " + resource + " allowed by default (no rules matching)");
			} else {
				log.debug(subject + " " + action + " on " + resource + " denied by default (no rules matching)");
			}
		}
		
		return defaultVerdict == Verdict.allow;
	}
	
	/**
	 * Add a single ACL rule.
	 * 
	 * @param rule
	 */
	public void addRule(AccessControlRule rule) {
		rules.add(rule);
	}
	
	/**
	 * Add multiple ACL rules.
	 * 
	 * @param rules
	 */
	public void addRules(List<AccessControlRule> rules) {
		// Appended after the existing rules, so the new rules have lower priority.
		this.rules.addAll(rules);
	}
	
	/**
	 * Write the access control list.
	 * 
	 * @param writer
	 * @return number of rules written
	 */
	public int write(Writer writer) {
		int count = 0;
		PrintWriter pw = new PrintWriter(writer);
		pw.println("# vScope Access Control Policy");
		pw.println();
		// One line per stored rule, so a policy line that named several subjects or resources is
		// written back as several lines.
		for (AccessControlRule acr : rules) {
			pw.println(acr.toString());
			count++;
		}
		pw.flush();
		return count;
	}
	
	/**
	 * Read an access control list.
	 * 
	 * @param reader
	 * @return
	 * @throws IOException 
	 */
	public static AccessControlList read(Reader reader) throws IOException {
		
		AccessControlList acl = new AccessControlList();
		
		BufferedReader br = new BufferedReader(reader);
		
		String line;
		int lineNum = 0;
		while ((line = br.readLine()) != null) {
			// Counts every physical line, including comments and blanks, so error messages point
			// at the real file line (1-based).
			lineNum++;
			line = line.trim();
			if (line.isEmpty()) continue;
			if (line.startsWith("#")) continue;
			
			try {
				// One line can expand into several rules, which keep the order fromString
				// produced.
				List<AccessControlRule> rules = AccessControlRule.fromString(line);
				acl.addRules(rules);
			} catch (Exception e) {
				// Any parse error aborts the whole read, and no partial policy is returned.
				throw new IOException("Failed to parse access policy line:" + lineNum + " : " + line, e);
			}
		}
		
		return acl;
	}
}
