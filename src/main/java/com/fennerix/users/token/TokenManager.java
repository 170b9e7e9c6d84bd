package com.fennerix.users.token;

import com.fennerix.users.User;

import java.security.SignatureException;
import java.util.Collection;

/**
 * Used for managing access and verification tokens.
 *
 */
public interface TokenManager {

    /**
     * Create a new token for a given user.
     * @param user user for creating invite for.
     * @param validityLength if not null, the token validity.
     * @param purpose the purpose of the token (e.g. password reset or API access).
     * @return returned created token.
     */
    public AccessToken createToken(final User user, final Integer validityLength, final AccessPurpose purpose);

    /**
     * Read a given access token.
     * @param tokenId the token to read.
     * @return read token.
     */
    public AccessToken getToken(final String tokenId);

    /**
     * Validate a given token string.
     * @param token token string to validate.
     * @return the valid token.
     * @throws SignatureException token not valid.
     */
    public AccessToken validateToken(final String token) throws SignatureException;

    /**
     * Invalidate a certain access token.
     * @param token token to invalidate.
     */
    public void invalidateToken(final AccessToken token);

    /**
     * List all available tokens.
     * @return the list of tokens.
     */
    public Collection<AccessToken> listTokens();

}
