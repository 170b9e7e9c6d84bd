package com.fennerix.access;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Common CRUD actions.
 *
 */
public enum CrudAction {

	/**
	 * Each action is a distinct bit so masks can be OR'd together. All four give 0x0F.
	 */
	create(0x01),
	read(0x02),
	update(0x04),
	delete(0x08);
	
	private int mask;
	
	/**
	 * Constructor
	 */
	private CrudAction(int mask) {
		this.mask = mask;
	}
	
	public int getMask() {
		return mask;
	}
	
	/**
	 * Convert crud action to similar HTTP method.
	 * @return
	 */
	public String httpMethod() {
		switch (this) {
		case create:
			return "POST";
		case delete:
			return "DELETE";
		case read:
			return "GET";
		case update:
			return "PUT";
		default:
			return null;
		}
	}	
	
	/**
	 * Convert http method to equivelent crud action.
	 * 
	 * @param httpMethod
	 * @return
	 */
	public static CrudAction fromHttpMethod(String httpMethod) {
		// The comparison is case-sensitive. HEAD and OPTIONS count as read, and any other method
		// gives null.
		if (httpMethod.equals("GET")) return read;
		if (httpMethod.equals("PUT")) return update;
		if (httpMethod.equals("POST")) return create;
		if (httpMethod.equals("DELETE")) return delete;
		if (httpMethod.equals("HEAD")) return read;
		if (httpMethod.equals("OPTIONS")) return read;
		return null;
	}
	
	/**
	 * Get the mask including all CRUD actions.
	 * 
	 * @return
	 */
	public static int allMask() {
		int mask = 0;
		// Built from values(), so a new constant is included automatically.
		for (CrudAction action : CrudAction.values()) {
			mask |= action.getMask();
		}
		return mask;
	}
	
	/**
	 * Extract the crud actions that are part of an action mask.
	 * @param actionMask
	 * @return
	 */
	public static Collection<CrudAction> fromMask(int actionMask) {
		Collection<CrudAction> actions = new ArrayList<CrudAction>();
		for (CrudAction action : CrudAction.values()) {
			// Bits that belong to no action are ignored. Results follow declaration order, e.g.
			// 0x0A gives read, delete.
			if ((actionMask & action.getMask()) != 0) {
				actions.add(action);
			}
		}
		return actions;
	}
}
