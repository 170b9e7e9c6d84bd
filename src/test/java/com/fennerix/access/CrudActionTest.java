/*
 * Checks the mapping between actions, HTTP methods and bit masks.
 */
package com.fennerix.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class CrudActionTest {

	@Test
	void actionsMapToHttpMethodsAndMasks() {
		for (CrudAction action : CrudAction.values()) {
			assertEquals(action, CrudAction.fromHttpMethod(action.httpMethod()));
		}
		assertEquals("PUT", CrudAction.update.httpMethod());
		// HEAD maps to read, and method names are case-sensitive.
		assertEquals(CrudAction.read, CrudAction.fromHttpMethod("HEAD"));
		assertNull(CrudAction.fromHttpMethod("get"));
		assertEquals(0x0F, CrudAction.allMask());
		// 0x0A | 0x10 yields read and delete; the 0x10 bit lies outside allMask and adds nothing.
		assertEquals(List.of(CrudAction.read, CrudAction.delete), CrudAction.fromMask(0x0A | 0x10));
	}
}
