package com.fennerix.customer;

/**
 * Licence check for the customer's installation. No developer licence is installed with this
 * library, so the flag is false and stays so: no key, property or setting turns it on.
 */
public class CustomerUtil {

	/** True only on an installation holding a developer licence. */
	public static final boolean isDevLicense = false;
}
