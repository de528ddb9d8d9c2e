/* Stand-in for Android Billing Library's BillingRequest: only its ResponseCode answers. */
package net.robotmedia.billing;

public class BillingRequest {

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}
