// Stand-in for the Go binding's runtime (go.Seq), with only what the backend proxies call: the
// native backend it serves is not rebuilt, see NativeBackend in this folder.
package go;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Seq {
    public interface Proxy {
        int incRefnum();
    }

    /** References that Java holds on each Go object, by refnum. */
    private static final Map<Integer, Integer> refs = new ConcurrentHashMap<>();

    public static void touch() {}

    public static void trackGoRef(int refnum, Proxy proxy) {
        refs.merge(refnum, 1, Integer::sum);
    }

    public static void incGoRef(int refnum, Proxy proxy) {
        refs.merge(refnum, 1, Integer::sum);
    }
}
