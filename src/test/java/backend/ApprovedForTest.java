package backend;

/** Test-only: stands for the review that approves a voice actor (vStatus 2), which no call of the app makes. */
public final class ApprovedForTest {

    public static void voiceActor(String customerId) {
        Store.users.get(customerId).put("vStatus", 2);
    }
}
