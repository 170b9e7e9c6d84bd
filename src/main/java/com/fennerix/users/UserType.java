package com.fennerix.users;

/**
 * The type of user.
 * <p>
 * This can be:
 * <ol>
 * <li><code>vScope</code>: a user defined in the local user repository, valid for vScope login</li>
 * <li><code>DirectoryService</code>: user defined in a directory service and not in any other user repository</li>
 * <li><code>MissingDirectoryService</code>: user found in the directory service configuration but not in any user
 * repository</li>
 * <li><code>SSO</code>: user defined in SSO and enabled for the current licensee without a user defined in
 * the local user repository</li>
 * <li><code>Invited</code>: user invited to vScope by an external company and the invite has not yet expired</li>
 * </ol>
 */
public enum UserType {

    /** User defined in local user repository. */
    vScope,

    /** User found in a directory service (but not defined in local user repository). */
    DirectoryService,

    /** User found in directory service configuration but does not exist in any user repository. */
    MissingDirectoryService,

    /** User defined only in SSO configuration found. */
    SSO,

    /** External user invited to vScope and invite has not yet expired. */
    Invited

}
