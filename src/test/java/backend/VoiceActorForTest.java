package backend;

/** Test-only: stands for the review that certifies a user as a voice actor (vStatus 2), which no app call makes. */
public final class VoiceActorForTest {

    public static void certify(String customerId) {
        Store.users.get(customerId).put("vStatus", 2);
    }
}
