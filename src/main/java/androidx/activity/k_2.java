/*
 * Receives a value through accept and, depending on the kind given at construction, hands it to
 * one of three targets: a back-press dispatcher, a t_2 with a new Configuration, or a d0_2 with an
 * Integer.
 */
package androidx.activity;

import android.content.res.Configuration;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.t_2;

public final class k_2 implements j0.a_2 {
    public final int a;
    public final Object b;

    public k_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // j0.a_2
    public final void accept(Object obj) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                OnBackPressedDispatcher onBackPressedDispatcher = (OnBackPressedDispatcher) target;
                Boolean bool = (Boolean) obj;
                // getClass() throws NullPointerException here if the dispatcher is null, before
                // g0.a_2.a() is asked.
                onBackPressedDispatcher.getClass();
                if (g0.a_2.a()) {
                    onBackPressedDispatcher.c();
                    return;
                }
                return;
            case 1:
                t_2.h((t_2) target, (Configuration) obj);
                return;
            default:
                d0_2 manager = (d0_2) target;
                Integer num = (Integer) obj;
                // Only the value 80 leads to l(false), and only when K() is true; num is unboxed
                // only after K() returns true, so a null Integer throws only then.
                if (manager.K() && num.intValue() == 80) {
                    manager.l(false);
                    return;
                }
                return;
        }
    }
}
