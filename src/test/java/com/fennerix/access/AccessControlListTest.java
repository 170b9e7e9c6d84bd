/*
 * Tests reading, writing and evaluating access policies. Policy text is parsed with
 * AccessControlList.read, inspected through the package-visible rules list, written back, and
 * checked with isAllowed for a user, an action, a dotted path and an optional owner. Only the
 * static debug flag and the logger level are shared between tests, so they must be restored.
 */
package com.fennerix.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fennerix.users.TestUser;
import com.fennerix.users.User;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class AccessControlListTest {

	static final User ANN = new TestUser("ann", "vscope-admins");
	static final User BOB = new TestUser("bob", "vscope-users");
	static final User DOTTED = new TestUser("j.doe", "vscope-users");

	static AccessControlList policy(String text) throws IOException {
		return AccessControlList.read(new StringReader(text));
	}

	static List<String> lines(AccessControlList acl) {
		List<String> lines = new ArrayList<>();
		acl.rules.forEach(rule -> lines.add(rule.toString()));
		return lines;
	}

	@Test
	void readSkipsCommentsAndBlanksAndExpandsALineInOrder() throws IOException {
		// One line with two subjects and two resources expands to four rules, subjects outermost;
		// blank lines and comment lines, even lines of spaces only, yield none.
		AccessControlList acl = policy("# policy\n\n  \nallow user:ann,group:g read,delete on a.b,c:owner\n");
		assertEquals(List.of(
				"allow user:ann read,delete on a.b",
				"allow user:ann read,delete on c:owner",
				"allow group:g read,delete on a.b",
				"allow group:g read,delete on c:owner"), lines(acl));
	}

	@Test
	void aBadLineFailsTheWholeReadNamingItsLineNumber() {
		// Line numbers count blank and comment lines too, so the bad subject on the fourth
		// physical line is reported as line:4, and the whole read fails.
		IOException e = assertThrows(IOException.class,
				() -> policy("allow user:ann read on a\n\n# comment\nallow nobody read on a\n"));
		assertTrue(e.getMessage().contains("line:4"), e.getMessage());
		assertThrows(IOException.class, () -> policy("allow user:ann read"));
	}

	@Test
	void writeGivesHeaderAndOneLineARuleThatReadsBack() throws IOException {
		AccessControlList acl = policy("deny user:ann,user:bob update on a.*.c\nallow everybody all on all");
		StringWriter out = new StringWriter();
		// write returns the number of rules, not of lines: the deny line expands to two rules,
		// plus one allow, which gives 3. The header is a comment line that read skips.
		assertEquals(3, acl.write(out));
		String text = out.toString();
		assertTrue(text.startsWith("# vScope Access Control Policy"), text);
		assertEquals(lines(acl), lines(policy(text)));
	}

	@Test
	void aWrittenRegexRuleStillMatchesWhenReadBack() throws IOException {
		// The regex is matched without regard to case against the path with its dots turned into
		// slashes, so reports.weekly matches while reports.weekly.old does not, because [a-z]+
		// stops at the slash.
		AccessControlList acl = policy("allow user:j.doe read on regex:REPORTS/[a-z]+");
		assertTrue(acl.isAllowed(DOTTED, CrudAction.read, "reports.weekly", null));
		StringWriter out = new StringWriter();
		acl.write(out);
		AccessControlList back = policy(out.toString());
		assertTrue(back.isAllowed(DOTTED, CrudAction.read, "reports.weekly", null));
		assertFalse(back.isAllowed(DOTTED, CrudAction.read, "reports.weekly.old", null));
	}

	@Test
	void firstMatchingRuleWinsElseDefaultDeny() throws IOException {
		// ANN hits the deny rule first; BOB reaches the allow rule, which covers x.y as a child of
		// x. No rule grants update, and an empty list denies everything.
		AccessControlList acl = policy("deny user:ann read on x\nallow everybody read on x");
		assertFalse(acl.isAllowed(ANN, CrudAction.read, "x", null));
		assertTrue(acl.isAllowed(BOB, CrudAction.read, "x.y", null));
		assertFalse(acl.isAllowed(BOB, CrudAction.update, "x", null));
		assertFalse(new AccessControlList().isAllowed(ANN, CrudAction.read, "x", null));
	}

	@Test
	void groupRulesMatchDirectAndParentGroups() throws IOException {
		// Belonging to a group whose parent is the users group also counts, while the lower-ranked
		// viewers group does not.
		AccessControlList acl = policy("allow group:vscope-users read on x");
		assertTrue(acl.isAllowed(BOB, CrudAction.read, "x", null));
		assertTrue(acl.isAllowed(new TestUser("cid", "vscope-contributors"), CrudAction.read, "x", null));
		assertFalse(acl.isAllowed(new TestUser("vic", "vscope-viewers"), CrudAction.read, "x", null));
	}

	@Test
	void pathsAreKeyedByPrefixWithStarElements() throws IOException {
		// A star stands for exactly one element, and a rule matches its path or anything beneath
		// it: a.q.c.d passes, a.b.d fails at c, and a.b and the empty path are too short.
		AccessControlList acl = policy("allow everybody read on a.*.c");
		assertTrue(acl.isAllowed(BOB, CrudAction.read, "a.b.c", null));
		assertTrue(acl.isAllowed(BOB, CrudAction.read, "a.q.c.d", null));
		assertFalse(acl.isAllowed(BOB, CrudAction.read, "a.b.d", null));
		assertFalse(acl.isAllowed(BOB, CrudAction.read, "a.b", null));
		assertFalse(acl.isAllowed(BOB, CrudAction.read, "", null));
	}

	@Test
	void ownerRulesNeedTheSubjectToOwnTheResource() throws IOException {
		// The owner passed in must be the subject itself, and no owner means a denial. DOTTED
		// shows the star taking a whole user id even when that id holds dots.
		AccessControlList acl = policy("allow everybody update on users.*.prefs:owner");
		assertTrue(acl.isAllowed(BOB, CrudAction.update, "users.bob.prefs", BOB));
		assertFalse(acl.isAllowed(BOB, CrudAction.update, "users.ann.prefs", ANN));
		assertFalse(acl.isAllowed(BOB, CrudAction.update, "users.bob.prefs", null));
		assertTrue(acl.isAllowed(DOTTED, CrudAction.update, "users.j.doe.prefs", DOTTED));
	}

	@Test
	void regexRulesMatchTheWholeSlashJoinedPathIgnoringCase() throws IOException {
		// The pattern must cover the whole path, so an extra leading element makes the match fail.
		AccessControlList acl = policy("allow everybody read on regex:Objects/BACNET/.*");
		assertTrue(acl.isAllowed(BOB, CrudAction.read, "objects.bacnet.device", null));
		assertFalse(acl.isAllowed(BOB, CrudAction.read, "vscope.objects.bacnet.device", null));
	}

	@Test
	void devLicenceRuleStaysOffAndOtherLicencesThrow() throws IOException {
		// A dev licence rule never applies because CustomerUtil.isDevLicense is false; another
		// licence type reads without error but throws once it is evaluated.
		assertFalse(policy("allow license:dev all on all").isAllowed(ANN, CrudAction.read, "x", null));
		AccessControlList other = policy("allow license:pro all on all");
		assertThrows(RuntimeException.class, () -> other.isAllowed(ANN, CrudAction.read, "x", null));
	}

	@Test
	void debugTracesEachDecisionThroughTheLogger() throws IOException {
		// Decisions are traced through Logger.debug, which logs at FINE, so the level is lowered
		// and a handler collects the messages. The finally block resets the static flag, the level
		// and the handler for the other tests.
		Logger jul = Logger.getLogger(AccessControlList.class.getName());
		List<String> messages = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) { messages.add(record.getMessage()); }
			public void flush() { }
			public void close() { }
		};
		Level level = jul.getLevel();
		jul.addHandler(handler);
		jul.setLevel(Level.FINE);
		AccessControlList.debug = true;
		try {
			AccessControlList acl = policy("allow user:bob read on x");
			acl.isAllowed(BOB, CrudAction.read, "x", null);
			acl.isAllowed(ANN, CrudAction.read, "x", null);
		} finally {
			AccessControlList.debug = false;
			jul.setLevel(level);
			jul.removeHandler(handler);
		}
		assertEquals(List.of("bob read on x allowed by rule: allow user:bob read on x",
				"ann read on x denied by default (no rules matching)"), messages);
	}
}
