/*
 * Kotlin Function1 adapter that receives an Intent, passes it to the activity's
 * imagePickerLauncher and returns Unit, as a Kotlin caller expects.
 */
package app.chat.listeners;

import android.content.Intent;

import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallLauncherCallback implements Function1 {

    private final PrivateChatActivity activity;

    public CallLauncherCallback(PrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        Intent it = (Intent) value;
        // Throws before launch is reached if the intent is null.
        Intrinsics.checkNotNullParameter(it, "it");
        activity.imagePickerLauncher.launch(it);
        return Unit.INSTANCE;
    }
}
