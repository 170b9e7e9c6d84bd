/*
 * Tests the lookups on default and bundled group ids: names, descriptions, membership checks, rank
 * pruning and parent groups.
 */
package com.fennerix.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class GroupIDsTest {

	@Test
	void defaultGroupsAreNamedAndRanked() {
		assertEquals("Admin", DefaultGroupIDs.getDefaultGroupName("vscope-admins"));
		assertTrue(DefaultGroupIDs.getDefaultGroupDescription("vscope-viewers").startsWith("Can view"));
		assertTrue(DefaultGroupIDs.isDefaultGroup("vscope-contributors"));
		// A null group is not a default group, and an unknown id has no name.
		assertFalse(DefaultGroupIDs.isDefaultGroup((UserGroup) null));
		assertNull(DefaultGroupIDs.getDefaultGroupName("other"));

		Set<String> ids = new LinkedHashSet<>(List.of("vscope-viewers", "x", "vscope-admins", "vscope-users"));
		// Only the highest-ranked default id survives, beside all other ids, in input order: of
		// viewers, admins and users, only admins stays.
		assertEquals(List.of("x", "vscope-admins"), List.copyOf(DefaultGroupIDs.removeLowerRankGroupIds(ids)));
		assertEquals(Set.of("vscope-users", "x"),
				DefaultGroupIDs.removeLowerRankGroupIds(Set.of("vscope-viewers", "vscope-users", "x")));
		Set<String> none = Set.of("x");
		// Without default ids, the set comes back unchanged.
		assertEquals(none, DefaultGroupIDs.removeLowerRankGroupIds(none));

		// Contributors have the users group as parent; other ids add nothing, and admins have no
		// parent.
		assertEquals(Set.of("vscope-users"), DefaultGroupIDs.getAllParentGroups(List.of("vscope-contributors", "x")));
		assertEquals(Set.of(), DefaultGroupIDs.getAllParentGroups(List.of("vscope-admins")));
		assertTrue(DefaultGroupIDs.containsMinOneDefaultGroup(Set.of("x", "vscope-viewers")));
		assertFalse(DefaultGroupIDs.containsMinOneDefaultGroup(Set.of("x")));
	}

	@Test
	void bundledGroupsAreNamedAndRecognised() {
		assertEquals("IT Service Editors", BundledGroupIDs.getBundledGroupName("vscope-it-service-editors"));
		assertTrue(BundledGroupIDs.getBundledGroupDescription("vscope-service-card-viewers").contains("read access"));
		assertTrue(BundledGroupIDs.isBundledGroup("vscope-service-card-viewers"));
		assertFalse(BundledGroupIDs.isBundledGroup("vscope-admins"));
		assertFalse(BundledGroupIDs.isBundledGroup((UserGroup) null));
		// A null id yields a null description rather than an exception.
		assertNull(BundledGroupIDs.getBundledGroupDescription(null));
	}
}
