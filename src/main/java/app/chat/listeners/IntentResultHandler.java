package app.chat.listeners;

import android.content.Intent;

import com.galbevia.lannodor_.ui.feeds.personal_chat.CallChatActivity;

/**
 * Forwards the Intent to the activity's imagePickerLauncher. arg must be an Intent or the cast
 * throws.
 */
public final class IntentResultHandler implements s9.l_2 {
    public final CallChatActivity activity;

    public IntentResultHandler(CallChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object c(Object arg) {
        Intent it = (Intent) arg;
        activity.imagePickerLauncher.a(it);
        return g9.h_2.a;
    }
}
