package com.fennerix.users.token;

/**
 * A temporary access or verification token used to access vScope.
 *
 */
public interface AccessToken {

    /**
     * Token ID.
     * @see TokenManager#createToken(com.fennerix.users.User, Integer, AccessPurpose)
     */
    public String getTokenId();

    /**
     * ID of the user the token belongs to.
     */
    public String getUserId();

    /**
     * Expiry timestamp of token.
     * @see TokenManager#createToken(com.fennerix.users.User, Integer, AccessPurpose)
     */
    public long getExpiration();

    /**
     * Last used timestamp.
     * @return last used timestamp. Null if never used.
     */
    public Long getLastUsed();

    /**
     * Purpose of token. Only this purpose can be used for the given token.
     * @see TokenManager#createToken(com.fennerix.users.User, Integer, AccessPurpose)
     */
    public AccessPurpose getPurpose();

    /**
     * Encode a token back to a string.
     * @see TokenManager#validateToken(String)
     */
    public String encode();

}
