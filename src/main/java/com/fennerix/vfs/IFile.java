package com.fennerix.vfs;

/**
 * A stored file, as UserManager hands out avatars; its implementations are the caller's.
 */
public interface IFile {
}
