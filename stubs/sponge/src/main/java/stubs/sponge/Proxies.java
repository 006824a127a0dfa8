// Stand-in helper: answers Sponge API interfaces with java.lang.reflect.Proxy, for just the methods called.
package stubs.sponge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.BiFunction;

final class Proxies {

    /** A handler's answer for a method it leaves alone: the interface's default body runs, or the call fails. */
    static final Object PASS = new Object();

    /** A handler that leaves every method alone. */
    static final Handler NONE = (self, name, args) -> PASS;

    /** What a builder's product was built from: each builder method's name and the arguments it got. */
    private static final Map<Object, Map<String, List<Object>>> BUILT = new WeakHashMap<>();

    interface Handler {
        Object call(Object self, String name, Object[] args) throws Throwable;
    }

    private Proxies() {}

    @SuppressWarnings("unchecked")
    static <T> T of(Class<T> type, Handler h) {
        return (T) Proxy.newProxyInstance(Proxies.class.getClassLoader(), new Class<?>[] {type}, (self, m, a) -> {
            Object[] args = a == null ? new Object[0] : a;
            if (m.getDeclaringClass() == Object.class) {
                return switch (m.getName()) {
                    case "equals" -> self == args[0];
                    case "hashCode" -> System.identityHashCode(self);
                    default -> type.getSimpleName();
                };
            }
            Object r = h.call(self, m.getName(), args);
            if (r != PASS) return r;
            if (m.isDefault()) return InvocationHandler.invokeDefault(self, m, a);
            throw new UnsupportedOperationException(m.toString());
        });
    }

    /** A builder that notes every call and returns itself; build() makes a product answered from the notes. */
    static <B> B builder(Class<B> type, Class<?> product, BiFunction<Map<String, List<Object>>, String, Object> answer) {
        Map<String, List<Object>> calls = new HashMap<>();
        return of(type, (self, name, args) -> {
            if (!name.equals("build") || args.length > 0) {
                calls.computeIfAbsent(name, k -> new ArrayList<>()).add(args.length == 1 ? args[0] : args);
                return self;
            }
            Object made = of(product, (s, n, a) -> answer.apply(calls, n));
            BUILT.put(made, calls);
            return made;
        });
    }

    /** The last argument given to a builder method, or null. */
    @SuppressWarnings("unchecked")
    static <T> T last(Map<String, List<Object>> calls, String name) {
        List<Object> list = calls.get(name);
        return list == null ? null : (T) list.get(list.size() - 1);
    }

    static Map<String, List<Object>> calls(Object built) {
        return BUILT.get(built);
    }
}
