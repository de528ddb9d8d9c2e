/* Stand-in for Android Billing Library's IBillingObserver: the callbacks BillingController gives its observers. */
package net.robotmedia.billing;

import net.robotmedia.billing.model.Transaction;

public interface IBillingObserver {

	void onBillingChecked(boolean supported);

	void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);

	void onTransactionsRestored();
}
