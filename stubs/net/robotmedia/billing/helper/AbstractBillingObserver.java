/*
 * Stand-in for Android Billing Library's AbstractBillingObserver: an observer for an activity that keeps
 * the "transactions restored" mark in the default SharedPreferences, so it holds across activities.
 */
package net.robotmedia.billing.helper;

import android.app.Activity;
import android.preference.PreferenceManager;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.IBillingObserver;
import net.robotmedia.billing.model.Transaction;

public abstract class AbstractBillingObserver implements IBillingObserver {

	private static final String KEY_TRANSACTIONS_RESTORED = "net.robotmedia.billing.transactionsRestored";

	protected final Activity activity;

	public AbstractBillingObserver(Activity activity) {
		this.activity = activity;
	}

	public boolean isTransactionsRestored() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(KEY_TRANSACTIONS_RESTORED, false);
	}

	@Override
	public void onTransactionsRestored() {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(KEY_TRANSACTIONS_RESTORED, true).apply();
	}

	@Override
	public abstract void onBillingChecked(boolean supported);

	@Override
	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	@Override
	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);
}
