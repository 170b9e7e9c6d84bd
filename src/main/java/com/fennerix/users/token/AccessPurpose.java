package com.fennerix.users.token;

/**
 * Purpose of access token.
 *
 */
public enum AccessPurpose {

    /** For setting password. */
    SET_PASSWORD,

    /** For API access. */
    API_ACCESS;

}
