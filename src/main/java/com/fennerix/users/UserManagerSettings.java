package com.fennerix.users;

/**
 * User manager settings.
 */
public class UserManagerSettings {

    /** Copy the interests from the user with the ID specified in this setting to the new user. */
    public final static String NEW_USER_COPY_FROM_ID = "newUserCopyFromUserId";

    /** Copy the interests from the user specified in {@link #NEW_USER_COPY_FROM_ID}. */
    public final static String NEW_USER_COPY_INTERESTS = "newUserCopyInterests";

    /** Copy the follow interest from the user specified in {@link #NEW_USER_COPY_FROM_ID}. */
    public final static String NEW_USER_COPY_FOLLOWS = "newUserCopyFollows";

    /** Copy the muted interest from the user specified in {@link #NEW_USER_COPY_FROM_ID}. */
    public final static String NEW_USER_COPY_MUTED = "newUserCopyMuted";

    /** Copy both the follows and muted interest from the user specified in {@link #NEW_USER_COPY_FROM_ID}
     * @deprecated Use {@link #NEW_USER_COPY_FOLLOWS} and {@link #NEW_USER_COPY_MUTED}.
     */
    @Deprecated
    public final static String NEW_USER_COPY_FOLLOWS_AND_MUTED = "newUserCopyFollowsAndMuted";

    /**
     * The last timestamp of user activity.
     */
    public final static String LAST_USER_ACTIVITY = "userTimestamp";

    /**
     * The last timestamp of user activity in the UI.
     * @see #LAST_USER_ACTIVITY
     */
    public final static String LAST_USER_ACTIVITY_UI = "userTimestampUI";

}
