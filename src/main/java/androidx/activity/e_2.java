/*
 * Small static helpers with no shared state: a linear value mapping, string joining, a one-element
 * dispatcher iterator, methods that only throw, and int-to-name lookups for two sets of codes.
 * Each method stands alone and they can be called in any order.
 */
package androidx.activity;

import com.google.android.gms.measurement.internal.zzge;

import dispatchers.AndroidMainDispatcherSource;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.internal.l_2;

public final class e_2 {
    /**
     * Shifts value by offset, scales it, then adds base; for example value 10, offset 2, scale 3
     * and base 1 give (10 - 2) * 3 + 1 = 25.
     */
    public static float a(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    /**
     * Appends the number's decimal form to prefix, so "id" and 42 give "id42"; a null prefix
     * throws NullPointerException in the StringBuilder constructor.
     */
    public static String b(String prefix, long number) {
        return new StringBuilder(prefix).append(number).toString();
    }

    public static String c(String first, String second) {
        return first + second;
    }

    public static StringBuilder d(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder e(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Seeded from first, so a null first throws NullPointerException instead of being appended as
     * "null" the way d and e would.
     */
    public static StringBuilder f(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    // Provides the main dispatcher factories without a service lookup.
    public static Iterator g() {
        try {
            // The returned iterator yields exactly one factory.
            return Arrays.asList(new l_2[]{new AndroidMainDispatcherSource()}).iterator();
        } catch (Throwable error) {
            // Any failure while building the list is rethrown as ServiceConfigurationError with
            // the same message and the original as cause.
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    public static void h(int index, int size, Class type) {
        // Throws NullPointerException whatever the arguments; index, size and type are never read.
        throw new NullPointerException();
    }

    public static void i(zzge logSource, String message) {
        // Passes message to zza on the object reached through zzay().zzd().
        logSource.zzay().zzd().zza(message);
    }

    // Fails with a ClassCastException for any non-null object.
    public static void j(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }

    // Name of a path merge mode.
    public static String k(int mode) {
        if (mode == 1) {
            return "MERGE";
        }
        if (mode == 2) {
            return "ADD";
        }
        if (mode == 3) {
            return "SUBTRACT";
        }
        if (mode == 4) {
            return "INTERSECT";
        }
        if (mode == 5) {
            return "EXCLUDE_INTERSECTIONS";
        }
        // Any mode outside 1 to 5 returns the four-letter string "null", not a null reference.
        return "null";
    }

    // Name of a run reason.
    public static String l(int reason) {
        if (reason == 1) {
            return "INITIALIZE";
        }
        if (reason == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (reason == 3) {
            return "DECODE_DATA";
        }
        // Any reason outside 1 to 3 returns the string "null", as in k.
        return "null";
    }
}
