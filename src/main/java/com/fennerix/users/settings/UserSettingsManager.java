package com.fennerix.users.settings;

import java.util.List;
import java.util.Map;

/**
 * Manages the user settings.
 *
 */
public interface UserSettingsManager {

    /**
     * Get list of user settings.
     * @return user settings which can be set in vScope.
     */
    public List<UserSetting> getSettings();

    /**
     * Get a user setting either as set by user or a system default.
     * @param userId user ID.
     * @param setting the setting to read.
     * @return the read user setting.
     */
    public Object get(String userId, UserSetting setting);

    /**
     * Get a boolean user setting either as set by user or a system default.
     * @param userId user ID.
     * @param setting the setting to read.
     * @return the read user boolean setting.
     */
    public Boolean getBoolean(String userId, UserSetting setting);

    /**
     * Get a string user setting either as set by user or a system default.
     * @param userId user ID.
     * @param setting the setting to read.
     * @return the read user string setting.
     */
    public String getString(String userId, UserSetting setting);

    /**
     * Get a long user setting either as set by user or a system default.
     * @param userId user ID.
     * @param setting the setting to read.
     * @return the read user long setting.
     */
    public Long getLong(String userId, UserSetting setting);

    /**
     * Get a list of settings either as set by user or a system default.
     * @param userId user ID.
     * @param settings the setting to read.
     * @return the read settings.
     */
    public Map<String, Object> getSettings(String userId, UserSetting... settings);

    /**
     * Reset a certain user setting back to default as defined by system.
     * @param userId user ID.
     * @param setting the setting to reset.
     * @return If reset was successful.
     * @throws Exception if reset was not successful.
     */
    public boolean reset(String userId, UserSetting setting) throws Exception;

    /**
     * Sets a user setting and writes the change to permanent storage.
     * @param userId user ID.
     * @param setting the setting to write.
     * @param value the value to set to.
     * @return If write was successful.
     * @throws Exception if write was not successful.
     */
    public boolean set(String userId, UserSetting setting, Object value) throws Exception;

}
