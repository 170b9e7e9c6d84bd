package com.fennerix.users;

/**
 * represents a vScope user
 * 
 *
 */
public interface EditableUser extends User {
	void setDescription(String description);
	/**
	 * Takes a boxed Boolean, so null is accepted besides true and false; setEnabled takes a
	 * primitive.
	 */
	void setIsNew(Boolean isNew);

	/**
	 * 
	 * @param email
	 * @throws IllegalArgumentException if the email is rejected
	 */
	void setEmail(String email) throws IllegalArgumentException;
	void setEnabled(boolean enabled);
	void setFirstName(String firstName);
	void setLastName(String lastName);
	void setPassword(String passwordHash);
	void setUsername(String username);
	void setUserRole(UserRole userRole);
}
