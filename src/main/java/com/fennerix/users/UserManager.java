package com.fennerix.users;

import com.fennerix.ldap.LDAPAuthResult;
import com.fennerix.ldap.LDAPGroup;
import com.fennerix.ldap.LDAPServiceException;
import com.fennerix.ldap.LDAPServiceSettings;
import com.fennerix.ldap.LDAPUser;
import com.fennerix.ldap.LdapAttributeFilter;
import com.fennerix.users.settings.UserSettingsManager;
import com.fennerix.vfs.IFile;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * manages all users and usergroups in the local DB and in LDAP
 * <p>
 *
 */
public interface UserManager {
	boolean addActiveDirectoryUser(DirectoryUser directoryUser);

	UserGroup addGroup(String id, String name, String description) throws Exception;

	/**
	 * Several adjacent String parameters (password, description, firstName, lastName, email)
	 * compile with any two swapped, so keep the order exactly.
	 */
	User addUser(String id, String username, String password, String description,
			String firstName, String lastName, String email, Boolean isNew, UserRole userRole, UserType userType, IDPType idpType, String ldapEmail, boolean enabled
			) throws Exception;

	/**
	 * Group comes before user here, as in removeUserFromGroup and isUserInGroup(UserGroup, User).
	 */
	void addUserToGroup(UserGroup group, User user) throws Exception;

	void deleteAvatar(User user) throws IOException;

	void deleteAvatar(UserGroup group) throws IOException;

	IFile getAvatarImage(User attachedUser);

	/**
	 * The size bounds are boxed, so null can be passed; the IFile overloads return the stored file
	 * instead of an image.
	 */
	BufferedImage getAvatarImage(User user, Integer maxWidth,
			Integer maxHeight, Color backgroundColor) throws IOException;

	IFile getAvatarImage(UserGroup attachedUserGroup);

	BufferedImage getAvatarImage(UserGroup group, Integer maxWidth,
			Integer maxHeight, Color backgroundColor) throws IOException;

	String getAvatarUrl(User user, boolean isThumbnail);

	String getAvatarUrl(UserGroup group, boolean isThumbnail);

	/**
	 * non-admin user that will be used when no user is logged in
	 * @return the default user
	 */
	User getDefaultUser();

	UserGroup getGroupById(String id);

	/**
	 * 
	 * @param dn DN of group in ldap
	 * @return groups list of groups that represent the group in ldap
	 */
	List<UserGroup> getGroupsForLDAPGroup(String dn);

	List<String> getGroupUserIds(UserGroup group);

	String getInformation();

	/**
	 * The last time the user has been active in the system
	 * 
	 * @param userId The user that has been active
	 * @return lastActivity 
	 */
	Long getLastActivityForUser(String userId);

	boolean getLDAPEnabledState();

	/**
	 * 
	 * @return a map of those groups that are broken mappings to ldap groups 
	 */
	Map<UserGroup, List<String>> getBrokenLDAPGroupMappings();

	/**
	 * returns remote LDAP groups mapped to Groups present in vScope
	 * @param userGroup supply group filter or null for all
	 * @return map from UserGroup to LDAPGroup
	 */
	Map<UserGroup, List<LDAPGroup>> getLDAPGroupMap(Collection<String> userGroup);

	/**
	 * max_wait is a boxed Long; the ByAttribute variants document null as accepted.
	 */
	List<LDAPGroup> getLDAPGroups(String nameFilter,
			Collection<String> returnedAttributes, Long max_wait) throws LDAPServiceException;

	/**
	 * list LDAP groups found by attributes
	 * 
	 * @param filters AND filters to match or empty list to include all groups
	 * @param returnedAttributes filter the response attributes or empty to include all
	 * @param max_wait wait timeout or null
	 * @return list of matching groups
	 * @throws LDAPServiceException if there are connection issues
	 */
	List<LDAPGroup> getLDAPGroupsByAttribute(Collection<LdapAttributeFilter> filters,
			Collection<String> returnedAttributes, Long max_wait) throws LDAPServiceException;

	LDAPServiceSettings getLDAPServiceSettings();

	/**
	 * queries LDAP for a single user
	 * @param username user id at server
	 * @return the user
	 */
	LDAPUser getLDAPUser(String username) throws LDAPServiceException;
	
	/**
	 * get avatar on LDAP entity
	 * @param dn distinguished name of user
	 * @return bytes with file content, null if no avatar was found
	 * @throws LDAPServiceException if there is an access issue
	 */
	byte[] getLDAPUserAvatarBytes(String dn) throws LDAPServiceException;

	/**
	 * get avatar on LDAP entity
	 * @param dn distinguished name of user
	 * @return image bitmap with image, null if no avatar was found
	 * @throws LDAPServiceException if there is an access issue
	 */
	BufferedImage getLDAPUserAvatarImage(String dn, Integer maxWidth, Integer maxHeight, Color backgroundColor) throws LDAPServiceException, IOException;

	/**
	 * 
	 * @param returnedAttributes limit the attributes or empty to return everything
	 */
	LDAPUser getLDAPUserByDn(String dn,
			Collection<String> returnedAttributes, Long timeout
			) throws LDAPServiceException;

	List<LDAPUser> getLDAPUsers(String nameFilter,
			Collection<String> returnedAttributes, Long max_wait) throws LDAPServiceException;

	/**
	 * list LDAP users found by attributes
	 * 
	 * @param filters AND filters to match or empty list to include all users
	 * @param returnedAttributes filter the response attributes or empty to include all
	 * @param max_wait wait timeout or null
	 * @return list of matching users
	 * @throws LDAPServiceException if there are connection issues
	 */
	List<LDAPUser> getLDAPUsersByAttribute(Collection<LdapAttributeFilter> filters,
			Collection<String> returnedAttributes, Long max_wait) throws LDAPServiceException;

	List<User> getLocalAdmins();
	
	/**
	 * Checks configuration for settings what to do about new users.
	 */
	Map<String,Object> getNewUserSettings();

	/**
	 * The parameter is named ldapEmail; getExistingUserByEmail and getExistingLDAPUserByEmail are
	 * the lookups documented to return only enabled users.
	 */
	User getUserByEmail(String ldapEmail);
	
	DirectoryUser getDirectoryUserByEmail(String ldapEmail);
	
	/**
	 * find user by email address and return if it's enabled
	 * NB! It does not include LDAP users
	 * 
	 * @param email
	 * @return User or null
	 */
	User getExistingUserByEmail(String email);

	/**
	 * find user by email address and return if it's enabled
	 * Users found in directory service are included
	 * 
	 * @param email
	 * @return User or null
	 */
	User getExistingLDAPUserByEmail(String email);

	/**
	 * Can return null; UserInfo.getLastActivity checks for that before reading the email.
	 */
	User getUserById(String id);
	
	
	User convertUser(User user, UserType userType, IDPType idpType, String ldapEmail);
	

	User getUserByUsername(String username);

	UserInfo getUserInfo(String userId);

	UserSettingsManager getUserSettingsManager();

	/**
	 * @param user normal or ldap user
	 * @return true if the given user is provisioned via local accounts or LDAP service 
	 * 		and verifyPassword(String) can be invoked
	 */
	boolean hasPassword(User user) throws Exception;

	boolean isDeletable(User user);

	boolean isGuestAccessAllowed();
	
	/**
	 * Unlike the object overload, the ids come user first, then group.
	 */
	boolean isUserInGroup(String userId, String groupId);
	
	boolean isUserInGroup(UserGroup group, User user);

	void LDAPClearCaches();

	Collection<UserGroup> listGroups(String usernameFilter);

	Collection<User> listNonDefaultUsers();

	/**
	 * Returns a Set, while the filtered overload returns a Collection in an implementation-defined
	 * order.
	 */
	Set<User> listUsers();

	/**
	 * lists the users with a implementation dependent order
	 * @param filter optional filter of name
	 * @param onlyEnabledUsers true to only fetch enabled users
	 * @param includeLdapUsers adds LDAP logins unless they have a local profile already
	 * @return list of users
	 */
	Collection<User> listUsers(String filter, boolean onlyEnabledUsers, boolean includeLdapUsers);

	boolean removeGroup(UserGroup group) throws Exception;

	/**
	 * removeUser returns a User and removeGroup a boolean; both can throw any Exception.
	 */
	User removeUser(User user) throws Exception;

	void removeUserFromGroup(UserGroup group, User user) throws Exception;
	
	void removeUserFromAllGroups(User user) throws Exception;

	void resetPassword(User user) throws Exception;

	boolean setAvatarImage(User user, String fileName,
			InputStream newImage) throws IOException;

	boolean setAvatarImage(UserGroup group, String fileName,
			InputStream newImage) throws IOException;

	/**
	 * IllegalArgumentException is unchecked, so this throws clause does not force callers to
	 * handle it.
	 */
	void setGuestAccessAllowed(boolean allowed) throws IllegalArgumentException;

	/**
	 * Paired with getLDAPEnabledState.
	 */
	void setLDAPEnabledState(boolean state);

	/**
	 * update ldap groups that the user occurs in
	 * @param userDN user dn
	 * @param dnsOfGroups group DNs that are linked to the user in ldap
	 */
	void setLDAPGroups(String userDN, Collection<String> dnsOfGroups);

	/**
	 * set LDAP settings
	 * @param settings the LDAP config
	 * @throws IOException if the settings could not be stored
	 * @throws LDAPServiceException if there is a connection / authentication failure
	 */
	LDAPServiceSettings setLDAPServiceSettings(LDAPServiceSettings settings) throws IOException, LDAPServiceException;
	
	/**
	 * Set settings for new users
	 * @param enable true to enable the user access
	 * @param makeAdmin true to make user admin
	 * @param useDirectoryService true to use directory service like LDAP, Active Directory...  
	 */
	void setNewUserSettings(String groupId,
			Boolean enable, Boolean makeAdmin, Boolean useDirectoryService) throws Exception;

	/**
	 * The three-argument overload also receives the current password.
	 */
	void setPassword(User user, String password) throws Exception;

	void setPassword(User user, String password, String currentPassword) throws Exception;

	/**
	 * Takes save and verifyUser flags and returns the authentication result, whereas
	 * setLDAPServiceSettings returns the settings.
	 */
	LDAPAuthResult testLDAPService(LDAPServiceSettings settings, boolean save, boolean verifyUser) throws LDAPServiceException;

	UserGroup updateGroup(String groupId, String name, String description) throws Exception;

	/**
	 * Takes one fullName instead of first and last names; its adjacent String parameters swap
	 * silently, as in addUser.
	 */
	User updateUser(String id, String fullName, String description, String password,
			String email, UserRole userRole, UserType userType, Boolean isNew,
			IDPType idpType, String ldapEmail) throws Exception;

	/**
	 * UserInfo's update methods return new objects, so pass the returned instance here, not the
	 * original.
	 */
	UserInfo updateUserInfo(User user, UserInfo userInfo);

	/**
	 * Returns a String and reports failure through the checked UserManagerException.
	 */
	String inviteUser(String userEmail) throws UserManagerException;
	
	User convertToDirectoryUser(User user, DirectoryUser directoryUser) throws UserManagerException;
}
