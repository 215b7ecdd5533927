// Part of the stand-in for firebase-database (not served): converts Java values to the stored form
// (TreeMap / String / Boolean / Long / Double) and back, with Firebase's bean naming rules, and orders keys and values.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    /** Keys that are 32-bit integers first, in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private Values() {
    }

    private static Integer intKey(String s) {
        if (!s.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long v = Long.parseLong(s);
        return v == (int) v ? (int) v : null;
    }

    /** Order of values in queries: null, false, true, numbers, strings, objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    static void checkKey(String key) {
        // Keys with ASCII control characters pass this check, unlike the real SDK, which rejects
        // them as well.
        if (key.isEmpty() || key.matches(".*[./#$\\[\\]].*"))
            throw new DatabaseException("Invalid Firebase Database path or key: " + key
                    + ". Keys must be non-empty and must not contain '/', '.', '#', '$', '[', or ']'");
    }

    /** base + the segments of a slash-separated path; ".info" is allowed as the first segment from the root. */
    static List<String> append(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            if (!(out.isEmpty() && seg.equals(".info"))) checkKey(seg);
            out.add(seg);
        }
        return out;
    }

    static Object get(Object node, List<String> segs) {
        for (String seg : segs) node = node instanceof Map ? ((Map<?, ?>) node).get(seg) : null;
        return node;
    }

    static Object number(Number n) {
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.2e18 ? (Object) (long) d : (Object) d;
        }
        return n.longValue();
    }

    /** A Java value in the stored form; ServerValue placeholders are kept for the write to resolve. */
    static Object toStore(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) return number((Number) v);
        // A Character is stored as a one-letter String here, unlike the real mapper, which throws
        // DatabaseException and asks for Strings.
        if (v instanceof Character) return v.toString();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Map && ((Map<?, ?>) v).containsKey(".sv")) return v;
        if (v instanceof List) {
            Map<String, Object> m = new LinkedHashMap<>();
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) m.put(String.valueOf(i), list.get(i));
            v = m;
        }
        if (!(v instanceof Map)) v = beanToMap(v);
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            // A non-string map key is turned into a String here, unlike the real mapper, which
            // throws DatabaseException for it.
            String key = String.valueOf(e.getKey());
            checkKey(key);
            Object child = toStore(e.getValue());
            if (child != null) out.put(key, child);
        }
        return out.isEmpty() ? null : out;
    }

    /** Property name of an accessor without its prefix: its leading run of capitals in lower case. */
    static String propertyName(String s) {
        int i = 0;
        while (i < s.length() && Character.isUpperCase(s.charAt(i))) i++;
        return s.substring(0, i).toLowerCase(Locale.US) + s.substring(i);
    }

    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            for (Method m : bean.getClass().getMethods()) {
                String n = m.getName();
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getReturnType() == void.class
                        || m.getDeclaringClass() == Object.class || m.isBridge()) continue;
                String prop = n.startsWith("get") && n.length() > 3 ? propertyName(n.substring(3))
                        : n.startsWith("is") && n.length() > 2 ? propertyName(n.substring(2)) : null;
                if (prop != null) out.put(prop, m.invoke(bean));
            }
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()))
                    out.putIfAbsent(f.getName(), f.get(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to serialize " + bean.getClass().getName(), e);
        }
        return out;
    }

    /** The stored value as plain Java: HashMap for objects. */
    static Object copy(Object node) {
        // A node keyed 0, 1, 2 stays a HashMap here, unlike the real SDK. The real SDK returns
        // such a node as an ArrayList when its integer keys fill more than half the slots up to
        // the largest key.
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
        return out;
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
        return Object.class;
    }

    private static Type typeArg(Type t, int i) {
        if (!(t instanceof ParameterizedType)) return Object.class;
        Type a = ((ParameterizedType) t).getActualTypeArguments()[i];
        return a instanceof WildcardType ? ((WildcardType) a).getUpperBounds()[0] : a;
    }

    private static DatabaseException fail(Object o, Type t) {
        return new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to " + rawClass(t).getSimpleName());
    }

    /** The stored value converted to the given type (deserialisation). */
    static Object convert(Object o, Type type) {
        if (o == null) return null;
        Class<?> c = rawClass(type);
        if (c == Object.class) return copy(o);
        if (c == String.class || c == Boolean.class || c == boolean.class) {
            if (o instanceof String && c == String.class || o instanceof Boolean && c != String.class) return o;
            throw fail(o, type);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!(o instanceof Number)) throw fail(o, type);
            Number n = (Number) o;
            if (c == Long.class || c == long.class) return n.longValue();
            if (c == Integer.class || c == int.class) {
                if (n.longValue() != n.intValue()) throw new DatabaseException("Numeric value out of 32-bit integer range: " + n);
                return n.intValue();
            }
            if (c == Float.class || c == float.class) return n.floatValue();
            if (c == Double.class || c == double.class || c == Number.class) return n.doubleValue();
            throw fail(o, type);
        }
        if (c.isEnum()) {
            if (!(o instanceof String)) throw fail(o, type);
            for (Object constant : c.getEnumConstants()) if (((Enum<?>) constant).name().equals(o)) return constant;
            throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + o + "\"");
        }
        if (!(o instanceof Map)) throw fail(o, type);
        Map<?, ?> m = (Map<?, ?>) o;
        if (Map.class.isAssignableFrom(c)) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) out.put((String) e.getKey(), convert(e.getValue(), typeArg(type, 1)));
            return out;
        }
        if (c == List.class || c == Collection.class || c == ArrayList.class) {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<?, ?> e : m.entrySet()) {
                Integer i = intKey((String) e.getKey());
                if (i == null || i < 0) throw fail(o, type);
                while (out.size() <= i) out.add(null);
                out.set(i, convert(e.getValue(), typeArg(type, 0)));
            }
            return out;
        }
        return mapToBean(m, c);
    }

    private static Object mapToBean(Map<?, ?> m, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create " + cls.getName(), e);
        }
        try {
            for (Map.Entry<?, ?> e : m.entrySet()) setProperty(bean, (String) e.getKey(), e.getValue());
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize " + cls.getName(), e);
        }
        return bean;
    }

    /** Through a setter whose property name matches, else a field of that name; an unknown name is skipped. */
    private static void setProperty(Object bean, String name, Object value) throws ReflectiveOperationException {
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String n = m.getName();
                if (n.startsWith("set") && n.length() > 3 && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())
                        && propertyName(n.substring(3)).equals(name)) {
                    m.setAccessible(true);
                    m.invoke(bean, convert(value, m.getGenericParameterTypes()[0]));
                    return;
                }
            }
        }
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(bean, convert(value, f.getGenericType()));
                    return;
                }
            }
        }
    }
}
