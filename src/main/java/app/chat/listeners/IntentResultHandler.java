/*
 * A Kotlin Function1 that launches the Intent it receives through the call chat activity's
 * imagePickerLauncher, then returns Unit.
 */
package app.chat.listeners;

import android.content.Intent;

import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

public final class IntentResultHandler implements kotlin.jvm.functions.Function1 {
    public final CallChatActivity activity;

    public IntentResultHandler(CallChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg) {
        // An argument that is not an Intent throws ClassCastException here.
        Intent it = (Intent) arg;
        activity.imagePickerLauncher.launch(it);
        return kotlin.Unit.INSTANCE;
    }
}
