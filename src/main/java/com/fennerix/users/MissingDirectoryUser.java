package com.fennerix.users;

/**
 * a user from a directory service that used to exist but no longer does
 * <p>
 *
 */
public interface MissingDirectoryUser extends DirectoryUser {
}
