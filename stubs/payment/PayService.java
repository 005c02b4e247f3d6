// Stand-in for the payment SDK (not rebuilt): a payment answers unpaid, unless a test's own call
// to setPaidForTest() made the next one answer paid.
package payment;

public final class PayService {

    private static boolean paidNext;

    /** Tests only: the next payment answers paid. */
    public static void setPaidForTest() {
        paidNext = true;
    }

    /** Asks to pay; true when paid. */
    public static boolean pay() {
        boolean paid = paidNext;
        paidNext = false;
        return paid;
    }
}
