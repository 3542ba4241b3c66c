package backend;

/** Test-only: two users who became partners, as a heart-pick round's results would make them. */
public final class RelationForTest {

    public static void pair(String a, String b) {
        PalRoutes.pair(a, b);
    }
}
