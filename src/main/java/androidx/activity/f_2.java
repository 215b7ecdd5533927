/*
 * Delivers a result, found by request code, to a registered callback or keeps it for later. run
 * maps q to a key, then hands the value to the entry's callback only if that key can be removed
 * from registry.e right now. With no entry or no callback, the value is stored in registry.g under
 * the key and the key is dropped from registry.h.
 */
package androidx.activity;

import contract.ResultContract;

public final class f_2 implements Runnable {
    public final ComponentActivity$b s;
    public final int q;
    public final ResultContract.ImmediateResult r;

    public f_2(ComponentActivity$b registry, int requestCode, ResultContract.ImmediateResult result) {
        this.s = registry;
        this.q = requestCode;
        this.r = result;
    }

    @Override
    public final void run() {
        Object obj = this.r.value;
        androidx.activity.result.f_2 registry = this.s;
        String str = (String) registry.b.get(this.q);
        // A request code with no key drops the result entirely.
        if (str != null) {
            androidx.activity.result.f_2.a_2 entry = (androidx.activity.result.f_2.a_2) registry.f.get(str);
            if (entry != null) {
                androidx.activity.result.b_2 callback = entry.a;
                if (callback != null) {
                    // If the key is not in registry.e, the result is neither delivered nor stored.
                    if (registry.e.remove(str)) {
                        callback.a(obj);
                        return;
                    }
                    return;
                }
            }
            registry.h.remove(str);
            registry.g.put(str, obj);
        }
    }
}
