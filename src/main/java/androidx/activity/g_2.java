/*
 * Reports an IntentSender.SendIntentException back through the registry as the result for the
 * request code it was built with.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

public final class g_2 implements Runnable {
    public final ComponentActivity$b s;
    public final int q;
    public final IntentSender.SendIntentException r;

    public g_2(ComponentActivity$b registry, int requestCode, IntentSender.SendIntentException sendIntentException) {
        this.s = registry;
        this.q = requestCode;
        this.r = sendIntentException;
    }

    @Override
    public final void run() {
        ComponentActivity$b registry = this.s;
        int requestCode = this.q;
        IntentSender.SendIntentException sendIntentException = this.r;
        // The exception rides in the intent as an extra under the SEND_INTENT_EXCEPTION key, with
        // the INTENT_SENDER_REQUEST action marking the intent.
        Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException);
        // Passes 0 as the second argument, the same value as Activity.RESULT_CANCELED.
        registry.a(requestCode, 0, intent);
    }
}
