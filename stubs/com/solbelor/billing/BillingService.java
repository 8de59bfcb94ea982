/* Stand-in for the store's billing service: a purchase is answered UNPAID; only a test's own call to
 * setPaid makes it answer PAID. */
package com.solbelor.billing;

public final class BillingService {
    public static final int UNPAID = 0;
    public static final int PAID = 1;

    private static boolean paid;

    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Buys the item at the given row of the price list and answers PAID or UNPAID. */
    public static synchronized int purchase(int item) {
        return paid ? PAID : UNPAID;
    }
}
