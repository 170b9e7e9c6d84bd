/*
 * Records which user acted at which instant, as a user id and a millisecond timestamp. Two actions
 * are equal only when both values match.
 */
package com.fennerix.users;

import java.util.Date;

public class UserAction {
	private String userId;
	private long timestamp;
	
	public UserAction() {
		
	}
	
	public UserAction(String userId, long timestamp) {
		this.userId = userId;
		this.timestamp = timestamp;
	}
	
	/**
	 * Stamps the current time, and the user must be non-null.
	 */
	public UserAction(User user) {
		this(user.getId(), new Date().getTime());
	}

	public String getUserId() {
		return userId;
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit timestamp into 32 bits by XORing its two halves, the same mix that
		// Long.hashCode uses.
		result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UserAction other = (UserAction) obj;
		if (timestamp != other.timestamp)
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		// Renders id@date, with the date in the JVM's default time zone.
		return userId + "@" + new Date(timestamp);
	}
	

}
