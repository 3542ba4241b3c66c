package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** Test-only: gifts given yesterday, which no call of the app can date: moves the gifts a user sent one day back. */
public final class YesterdayForTest {

    public static void giftsSentBy(String customerId) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        synchronized (Store.giftLog) {
            for (Map<String, Object> g : Store.giftLog) {
                if (customerId.equals(g.get("from"))) {
                    g.put("time", LocalDateTime.parse((String) g.get("time"), f).minusDays(1).format(f));
                    g.put("millis", (Long) g.get("millis") - 86400000L);
                }
            }
        }
    }
}
