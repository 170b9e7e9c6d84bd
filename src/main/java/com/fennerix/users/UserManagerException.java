package com.fennerix.users;

/**
 * Exception in the user management subsystem.
 * <p>
 * This includes exceptions with the manipulation of the user objects.
 */
public class UserManagerException extends Exception {
    
    /**
     * Fixed serial version so serialized instances stay readable; changing it breaks reading
     * previously serialized ones.
     */
    private static final long serialVersionUID = 2765260233386846078L;

    public UserManagerException() {
    }

    /**
     * Lets callers turn off suppression or stack trace capture.
     */
    public UserManagerException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public UserManagerException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserManagerException(String message) {
        super(message);
    }

    public UserManagerException(Throwable cause) {
        super(cause);
    }

}
