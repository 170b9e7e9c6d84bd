package com.fennerix.users.settings;

/**
 * Contains different user settings which can be changed by user.
 * <p>
 * This is the basis for a user profile.
 * <p>
 * A setting contains a category, a default setting and a ID.
 *
 */
public enum UserSetting {

    /** Will send an e-mail if the user follows an issue and there are new comments, history entries or similar. */
    tracker_follow_emails_enabled(UserSettingCategory.TRACKER, Boolean.class, true),

    /** Will send an e-mail overview of followed issues periodically. */
    tracker_follow_overview_emails_enabled(UserSettingCategory.TRACKER, Boolean.class, true),

    /** Will send e-mails with details (diff) if won't send only the basics for follow e-mails. */
    tracker_emails_detailed(UserSettingCategory.TRACKER, Boolean.class, true),

    /** Will send periodic e-mail report of newly created records and updated entries. */
    tracker_periodic_emails_enabled(UserSettingCategory.TRACKER, Boolean.class, true),

    /** Include the licensee name in the e-mail subject of status reports. */
    tracker_email_subject_licensee(UserSettingCategory.TRACKER, Boolean.class, false);

    private UserSettingCategory category;
    private Class<?> settingType;
    private Object defaultSetting;

    /**
     * The generic parameter makes the default's type match settingType, e.g. Boolean.class with
     * true; a mismatched default will not compile.
     */
    private <T> UserSetting(UserSettingCategory category, Class<T> settingType, T defaultSetting) {
        this.category = category;
        this.settingType = settingType;
        this.defaultSetting = defaultSetting;
    }

    public UserSettingCategory getCategory() { return category; }
    public Object getDefaultSetting() { return defaultSetting; }
    /**
     * The ID is the constant name, so renaming a constant changes its ID and any lookup by the old
     * name.
     */
    public String getSettingId() { return toString(); }
    public Class<?> getSettingType() { return settingType; }

}
