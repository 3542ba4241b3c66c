// Stand-in for the app's backend: answers a declared endpoint that has no route table entry. What a signed-in user
// (or a guest) sends to such a path is kept and merged into the next reply from the same path; with nothing kept the
// reply is the empty value of the type the app's interface declares for it (see BackendServer).
package backend;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Fallback {

    static Object handle(BackendServer.Req r, Type type) {
        if (type == null && !BackendServer.DECLARED.isEmpty() && !BackendServer.DECLARED.containsKey(r.path)) {
            boolean declared = false;
            for (String p = r.path; p.indexOf('/') >= 0 && !declared; p = p.substring(p.indexOf('/') + 1)) {
                declared = BackendServer.DECLARED.containsKey(p);
            }
            if (!declared) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no such endpoint: " + r.path);
            }
        }
        Map<String, Object> me = r.meOrNull();
        String who = me == null ? "" : (String) me.get("customerId");
        Map<String, String> kept = Store.records.computeIfAbsent(r.path, k -> new HashMap<>()).get(who);
        Map<String, String> now = new LinkedHashMap<>(r.p);
        if (kept != null) {
            kept.forEach(now::putIfAbsent);
        }
        Store.records.get(r.path).put(who, now);
        Class<?> c = raw(type);
        if (c == null) {
            return null;
        }
        if (Iterable.class.isAssignableFrom(c) || c.isArray()) {
            return new ArrayList<>();
        }
        if (c == String.class) {
            return "";
        }
        if (Number.class.isAssignableFrom(c)) {
            return 0;
        }
        if (c == Boolean.class) {
            return false;
        }
        return kept == null ? new LinkedHashMap<>() : kept;
    }

    private static Class<?> raw(Type t) {
        if (t instanceof ParameterizedType) {
            t = ((ParameterizedType) t).getRawType();
        }
        if (t instanceof java.lang.reflect.GenericArrayType) {
            return Object[].class;
        }
        return t instanceof Class ? (Class<?>) t : null;
    }
}
