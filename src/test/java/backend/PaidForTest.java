package backend;

/** Test-only: stands for a payment that went through, which the payment stand-in never reports. */
public final class PaidForTest {

    public static void credit(String customerId, long coins) {
        Store.credit(customerId, coins);
    }
}
