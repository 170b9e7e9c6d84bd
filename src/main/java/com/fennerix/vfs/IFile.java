package com.fennerix.vfs;

/**
 * A stored file, as UserManager hands out avatars; UserManager and its files are the caller's.
 */
public interface IFile {
}
