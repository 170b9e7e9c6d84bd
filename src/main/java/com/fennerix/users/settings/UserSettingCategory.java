/*
 * Groups user settings into categories, each with an ID equal to its constant name and a title.
 */
package com.fennerix.users.settings;

public enum UserSettingCategory {
    /** E-mail settings or other tracker settings. */
    TRACKER("Tracker settings");

    private String title;

    private UserSettingCategory(String title) { this.title = title; }

    public String getId() { return toString(); }
    public String getTitle() { return title; }
}
