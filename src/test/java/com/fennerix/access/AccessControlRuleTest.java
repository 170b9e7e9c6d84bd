/*
 * Tests a rule's text form, and rules built in code and appended to a list whose order decides the
 * verdict.
 */
package com.fennerix.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennerix.access.AccessControlRule.Verdict;
import com.fennerix.users.TestUser;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class AccessControlRuleTest {

	@Test
	void rulesParseAndPrintTheSameText() {
		for (String text : List.of("deny group:g read,update on a.b:owner", "allow everybody all on all",
				"allow user:ann create on regex:x/.*:owner")) {
			assertEquals(text, AccessControlRule.fromString(text).get(0).toString());
		}
		// ALL and * are both read as all, but single action names must be lower case, so READ
		// throws.
		assertEquals("allow everybody all on all", AccessControlRule.fromString("allow everybody ALL on *").get(0).toString());
		assertThrows(IllegalArgumentException.class, () -> AccessControlRule.fromString("allow everybody READ on x"));
	}

	@Test
	void builtRulesAreAddedAfterTheOnesBefore() {
		AccessControlList acl = new AccessControlList();
		// The arguments are subject type, subject name, action mask, path elements, owner flag and
		// verdict; the second constructor takes a Pattern instead, which prints as regex:.
		acl.addRule(new AccessControlRule(SubjectType.user, "ann", CrudAction.read.getMask(),
				new String[] { "x" }, false, Verdict.deny));
		acl.addRules(List.of(new AccessControlRule(SubjectType.everybody, null, CrudAction.allMask(),
				Pattern.compile("x(/.*)?"), false, Verdict.allow)));
		assertEquals("allow everybody all on regex:x(/.*)?", acl.rules.get(1).toString());
		// ANN is stopped by the earlier deny; BOB falls through to the regex, which matches x/y.
		assertFalse(acl.isAllowed(new TestUser("ann"), CrudAction.read, "x.y", null));
		assertTrue(acl.isAllowed(new TestUser("bob"), CrudAction.read, "x.y", null));
	}
}
