/*
 * Keeps an enabled flag set at construction, a copy-on-write list b and an optional listener c;
 * b(boolean) stores the new flag first, then passes it to c when c is set.
 */
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class j_2 {
    public final CopyOnWriteArrayList<a_2> b = new CopyOnWriteArrayList<>();
    public j0.a_2<Boolean> c;
    public boolean a;

    public j_2(boolean enabled) {
        this.a = enabled;
    }

    public abstract void a();

    public final void b(boolean enabled) {
        this.a = enabled;
        j0.a_2<Boolean> listener = this.c;
        if (listener != null) {
            listener.accept(Boolean.valueOf(enabled));
        }
    }
}
