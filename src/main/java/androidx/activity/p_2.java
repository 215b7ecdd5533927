/*
 * Bundles unrelated static helpers with thin implementations of several library callback
 * interfaces. The static methods do integer scaling, string concatenation, a one-element provider
 * iterator, a zero check that throws, and four mappings from small int codes to constant names.
 * The instance methods pass their argument on to Firebase code, except a, which does nothing. No
 * method reads or writes instance state.
 */
package androidx.activity;

import android.content.Context;

import com.google.android.gms.measurement.internal.zzge;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import h4.s_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class p_2 implements x3.h_2, s_2.a_2, TextInputLayout.f_2, LibraryVersionComponent.VersionExtractor, s5.b_2, x3.e_2 {

    public p_2(int i) {
    }

    /**
     * Multiplies before dividing, with integer truncation: b(7, 3, 2, 1) gives 21 / 2 + 1 = 11.
     * The product can overflow int, and a zero divisor throws ArithmeticException.
     */
    public static int b(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static String c(String str, int i) {
        // c("id", 5) yields "id5"; d concatenates its three strings in the same way.
        return new StringBuilder(str).append(i).toString();
    }

    public static String d(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static Iterator e() {
        try {
            // Any Throwable raised while building the ca.b_2 is rethrown as
            // ServiceConfigurationError, with the original kept as its cause.
            return Arrays.asList(new ba.s_2[]{new ca.b_2()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static void f(int i, String str) {
        // Throws only when i is 0, after passing the new exception and t9.g_2's class name to
        // t9.g_2.i; any other i returns quietly.
        if (i == 0) {
            NullPointerException nullPointerException = new NullPointerException(t9.g_2.h(str));
            t9.g_2.i(t9.g_2.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static void g(zzge zzge, String str) {
        zzge.zzay().zzk().zza(str);
    }

    public static void h(Object obj) {
        // throw null raises NullPointerException, so every call ends in that exception.
        throw null;
    }

    public static String i(int i) {
        // Codes 1 to 3 map to names; any other code returns the four-letter string "null", not a
        // null reference, so i(4) gives "null". j, k and l follow the same pattern for codes 1 to
        // 7, 1 to 6 and 1 to 8.
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "ADDING";
        }
        if (i == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static String j(int i) {
        if (i == 1) {
            return "PRE_COMP";
        }
        if (i == 2) {
            return "SOLID";
        }
        if (i == 3) {
            return "IMAGE";
        }
        if (i == 4) {
            return "NULL";
        }
        if (i == 5) {
            return "SHAPE";
        }
        if (i == 6) {
            return "TEXT";
        }
        if (i == 7) {
            return "UNKNOWN";
        }
        return "null";
    }

    public static String k(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "RESOURCE_CACHE";
        }
        if (i == 3) {
            return "DATA_CACHE";
        }
        if (i == 4) {
            return "SOURCE";
        }
        if (i == 5) {
            return "ENCODE";
        }
        if (i == 6) {
            return "FINISHED";
        }
        return "null";
    }

    public static String l(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (i == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (i == 4) {
            return "LEFT";
        }
        if (i == 5) {
            return "RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        if (i == 7) {
            return "BOTTOM";
        }
        if (i == 8) {
            return "BASELINE";
        }
        return "null";
    }

    @Override
    public void a(Exception exc) {
    }

    @Override
    public Object apply(Object obj) {
        // Casts the argument first, so anything other than a MessagingClientEventExtension throws
        // ClassCastException.
        return ((MessagingClientEventExtension) obj).toByteArray();
    }

    @Override
    public String extract(Object obj) {
        // The argument must be a Context, or the cast throws ClassCastException.
        return FirebaseCommonRegistrar.a((Context) obj);
    }

    @Override
    public Object then(s5.j_2 task) {
        return FcmBroadcastProcessor.d(task);
    }
}
