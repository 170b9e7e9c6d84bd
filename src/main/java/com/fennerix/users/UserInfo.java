/*
 * Per-user login and activity record. The update methods return a new UserInfo, so callers must
 * keep the result. The constructor copies the login list and the outer id map. Getters turn
 * missing counts and times into zero, and getLastActivity refreshes its cached value through the
 * UserManager.
 */
package com.fennerix.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class UserInfo {
	public static transient String ID_VSCOPE_ID = "vScopeId";
	
	private transient static final int MAX_LOGINS = 10;

	private Long loginCount;
	private Long firstLogin;
	/**
	 * Oldest first, because updateLastLogin appends. getFirstLastLogin reads index 0 and
	 * getLastLogin reads the last entry.
	 */
	private List<Long> lastLogin;
	private Map<String, Set<String>> knownIds;
	private Long lastActivity;
	private String creatorId;
	private Long outOfOffice;
	
	public UserInfo(Long loginCount, String creatorId, Long firstLogin, List<Long> lastLogin, Map<String, Set<String>> knownIds, Long lastActivity, Long outOfOffice) {
		this.loginCount = loginCount;
		this.creatorId = creatorId;
		this.firstLogin = firstLogin;
		this.lastLogin = (lastLogin != null ? new ArrayList<Long>(lastLogin) : null);
		this.knownIds = (knownIds != null ? new HashMap<String, Set<String>>(knownIds) : null);
		this.lastActivity = lastActivity;
		this.outOfOffice = outOfOffice;
	}
	
	public Map<String, Set<String>> getKnownIds() {
		return (knownIds != null ? new HashMap<String, Set<String>>(knownIds) : new HashMap<String, Set<String>>());
	}
	
	public Long getLoginCount() {
		return loginCount != null ? loginCount : 0;
	}
	
	public Long getFirstLogin() {
		return firstLogin != null ? firstLogin : 0;
	}
	
	public Long getFirstLastLogin() {
		return lastLogin != null && !lastLogin.isEmpty() ? lastLogin.get(0) : 0;
	}
	
	public Long getLastLogin() {
		return lastLogin != null && !lastLogin.isEmpty() ? lastLogin.get(lastLogin.size()-1) : 0;
	}
	
	public Long getLastActivity(UserManager manager, String userId) {
		long now = System.currentTimeMillis();
		// The cached value is reused for ten minutes. When it is null or older, the manager is
		// asked by id, and then by email if that gave nothing.
		if(lastActivity == null || now - lastActivity >= 600000) // 10 mins
		{
			Long logLastActivity = manager.getLastActivityForUser(userId);
			if (logLastActivity == null) {
				User user = manager.getUserById(userId);
				if (user != null && user.getEmail() != null)
					logLastActivity = manager.getLastActivityForUser(user.getEmail());
			}

			// Keeps the later of the cached and logged times, so a null log result never clears a
			// known value. With neither, it falls back to the last login, or 0.
			if (lastActivity == null) {
				lastActivity = logLastActivity;
			} else if (logLastActivity != null) {
				lastActivity = Long.max(lastActivity, logLastActivity);
			}
		}
		return lastActivity != null ? lastActivity: getLastLogin();
	}
	
	public UserInfo updateLoginCount() {	
		return new UserInfo(getLoginCount() + 1, creatorId, firstLogin, lastLogin, knownIds, lastActivity, getOutOfOffice());
	}
	
	public UserInfo updateKnownIds(Map<String, String> userIdentifiers) {
		if(userIdentifiers == null)
			return this;
		Map<String, Set<String>> id = getKnownIds();
		Map<String, Set<String>> updated = new HashMap<String, Set<String>>();
		for(Map.Entry<String, String> e : userIdentifiers.entrySet()) {
			String key = e.getKey();
			String value = e.getValue();
			Set<String> values = id.get(key);
			// Known keys missing from the new identifiers are dropped, and each kept key gets its
			// old values plus the new one. Example: {email:[a]} with {email:b} gives
			// {email:[a,b]}. A null value with no prior values drops the key.
			values = (values != null ? new LinkedHashSet<String>(values) : new LinkedHashSet<String>());
			if(value != null)
				values.add(value);
			if(values != null && !values.isEmpty())
				updated.put(key, values);
		}
		return new UserInfo(loginCount, creatorId, firstLogin, lastLogin, updated, lastActivity, getOutOfOffice());
	}
	
	public UserInfo updateLastLogin() {
		// Also sets firstLogin on this instance before copying.
		if(this.firstLogin == null)
			this.firstLogin = System.currentTimeMillis();
		List<Long> logins = new ArrayList<Long>();
		if(lastLogin != null) {
			logins.addAll(lastLogin);
		}
		logins.add(System.currentTimeMillis());
		// At most MAX_LOGINS times are kept. Example: ten stored plus one new makes eleven, so the
		// oldest is removed.
		while(logins.size() > MAX_LOGINS)
			logins.remove(0); // remove oldest
		return new UserInfo(getLoginCount(), creatorId, firstLogin, logins, knownIds, lastActivity, getOutOfOffice());
	}
	
	public boolean setCreatorId(String creatorId) {
		// Only the first non-null creator is accepted, and later calls return false without
		// changing it.
		if(this.creatorId == null && creatorId != null && !Objects.equals(this.creatorId, creatorId)) {
			this.creatorId = creatorId;
			return true;
		}
		return false;
	}
	
	public String getCreatorId() {
		return creatorId;
	}
	
	public UserInfo updateOutOfOffice(Long outOfOffice) {
		return new UserInfo(getLoginCount(), creatorId, firstLogin, lastLogin, knownIds, lastActivity, outOfOffice);
	}

	public Long getOutOfOffice() {
		if (outOfOffice == null) 
			return null;
		// A time at or before now reads as null. The update methods copy through this getter, so
		// an expired value is dropped in the copy.
		return outOfOffice > System.currentTimeMillis() ? outOfOffice : null;
	}
	
}
