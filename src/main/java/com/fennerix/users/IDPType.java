/*
 * Identity provider kinds, each carrying a short key returned by getIdpType.
 */
package com.fennerix.users;

public enum IDPType {
	MICROSOFT_AZURE("azure"), GOOGLE("google");
	
	private String idpType;
	
	IDPType(String idpType) {
		setIdpType(idpType);
	}
	
	public String getIdpType() {
		return idpType;
	}
	
	public void setIdpType(String idpType) {
		this.idpType = idpType;
	}
}
