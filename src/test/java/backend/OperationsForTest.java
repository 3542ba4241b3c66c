package backend;

/**
 * Test-only: what the operators publish from their console, which no call of the app does: a release, home pop-ups and the home tab's top
 * modules; and time passing with no app beating, which takes every user offline.
 */
public final class OperationsForTest {

    public static void publishRelease(String code, String versionNumber, String downloadUrl) {
        AppRoutes.release = Store.map("code", code, "versionNumber", versionNumber, "downloadUrl", downloadUrl, "forcedUpdate", "0");
    }

    public static void queueHomePopup(String imageUrl, String sourceUrl) {
        AppRoutes.homeDialogs.add(Store.map("headPortraitUrl", imageUrl, "sourceUrl", sourceUrl));
    }

    public static void publishHomeModule(String title, String url) {
        AppRoutes.homeModules.add(Store.map("title", title, "description", "", "iconUrl", "", "url", url));
    }

    /** The heartbeats so far lapse (users stay online two minutes after their last beat, and earlier tests' users beat). */
    public static void heartbeatsLapse() {
        for (java.util.Map<String, Object> u : Store.users.values()) {
            u.remove("lastHeartbeat");
        }
    }

    public static void clear() {
        AppRoutes.release = null;
        AppRoutes.homeDialogs.clear();
        AppRoutes.homeModules.clear();
    }
}
