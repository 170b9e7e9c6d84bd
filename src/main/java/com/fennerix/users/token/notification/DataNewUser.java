/*
 * Carries the details of a newly created user: the creator, the new user, a type label, a
 * password, a password link and an expiry time, all fixed at construction and read back through
 * getters.
 */
package com.fennerix.users.token.notification;

import com.fennerix.users.User;

/**
 * A user which was created and is linked to token. The invite information can be accessed from here.
 *
 */
public class DataNewUser {

    private User creator;
    private User user;
    private String password;
    private String userType;
    private String passwordLink;
    private String expiryTime;

    /**
     * The parameter order puts userType before password, unlike the field declarations, so callers
     * must pass them in this sequence.
     */
    public DataNewUser(final User creator, final User user, final String userType,
            final String password, final String passwordLink, final String expiryTime) {
        this.creator = creator;
        this.user = user;
        this.userType = userType;
        this.password = password;
        this.passwordLink = passwordLink;
        this.expiryTime = expiryTime;
    }

    public User getCreator() { return creator; }
    public String getExpiryTime() { return expiryTime; }
    public String getPassword() { return password; }
    public String getPasswordLink() { return passwordLink; }
    public User getUser() { return user; }
    public String getUserType() { return userType; }

    @Override
    public String toString() {
        // Skips any null part and never includes the password, password link or new user; with
        // only userType "Invited" set it yields "New User / UserType: Invited".
        final StringBuilder builder = new StringBuilder("New User");
        builder.append(creator != null ? " / Creator: " + creator.getEmail() : "");
        builder.append(userType != null ? " / UserType: " + userType : "");
        builder.append(expiryTime != null ? " / Expiry: " + expiryTime : "");
        return builder.toString();
    }

}
