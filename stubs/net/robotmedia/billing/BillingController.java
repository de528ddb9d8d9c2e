/*
 * Stand-in for Android Billing Library's BillingController: no store and nothing paid. Billing is
 * supported, restoring marks the observers restored, every purchase request is answered as cancelled by
 * the user, and the transactions are only those a test adds with addTransaction.
 */
package net.robotmedia.billing;

import android.content.Context;

import net.robotmedia.billing.model.Transaction;

import java.util.ArrayList;
import java.util.List;

public class BillingController {

	private static final List<IBillingObserver> observers = new ArrayList<IBillingObserver>();
	private static final List<Transaction> transactions = new ArrayList<Transaction>();

	private BillingController() {
	}

	public static void registerObserver(IBillingObserver observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public static void checkBillingSupported(Context context) {
		for (IBillingObserver observer : new ArrayList<IBillingObserver>(observers)) {
			observer.onBillingChecked(true);
		}
	}

	public static void restoreTransactions(Context context) {
		for (IBillingObserver observer : new ArrayList<IBillingObserver>(observers)) {
			observer.onTransactionsRestored();
		}
	}

	public static void requestPurchase(Context context, String itemId, boolean confirm) {
		for (IBillingObserver observer : new ArrayList<IBillingObserver>(observers)) {
			observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_USER_CANCELED);
		}
	}

	public static List<Transaction> getTransactions(Context context) {
		return new ArrayList<Transaction>(transactions);
	}

	/**
	 * Test hook: records a transaction, as if the store had reported it. No game or stand-in code calls it.
	 */
	public static void addTransaction(Transaction transaction) {
		transactions.add(transaction);
	}
}
