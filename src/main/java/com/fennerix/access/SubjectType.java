package com.fennerix.access;

/**
 * Rule subject type.
 *
 */
public enum SubjectType {
	/**
	 * The names appear verbatim in policy text, so renaming one changes the file format. A new
	 * type also needs a case in matchSubject.
	 */
	everybody, user, group, license;
}
