package backend;

/** Test-only: stands for the reviews that certify a user as a voice actor (vStatus 2, real name checked: identityStatus 2), which no app call makes. */
public final class VoiceActorForTest {

    public static void certify(String customerId) {
        Store.users.get(customerId).put("vStatus", 2);
        Store.users.get(customerId).put("identityStatus", 2);
    }
}
