/*
 * Stand-in for the payment provider (a billing stand-in): no real payment SDK is available here.
 * It answers "unpaid" unless a test's own call to setPaidForTest(true) marked payments as paid;
 * the app never sets it.
 */
package pay;

public class PayProvider {

	private static boolean paid = false;

	public static boolean pay(String orderNo, String amount) {
		return paid;
	}

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}
}
