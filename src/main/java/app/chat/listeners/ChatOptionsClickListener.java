/*
 * Handles two private chat controls, chosen by kind. Kind 0 opens the image picker with cropping,
 * an oval crop and both image providers, and hands the built intent to CallLauncherCallback. Other
 * kinds show a popup anchored to the menu button that holds a single Clear Chat item.
 */
package app.chat.listeners;

import android.view.View;
import android.widget.PopupMenu;

import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatActivity;

public final class ChatOptionsClickListener implements View.OnClickListener {
    public final int kind;
    public final PrivateChatActivity activity;

    public ChatOptionsClickListener(PrivateChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                final PrivateChatActivity activity = this.activity;
                com.github.drjacky.imagepicker.ImagePicker.Builder builder = new com.github.drjacky.imagepicker.ImagePicker.Builder(activity);
                builder.crop();
                builder.cropOval();
                builder.provider(com.github.drjacky.imagepicker.constant.ImageProvider.BOTH);
                builder.createIntentFromDialog(new CallLauncherCallback(activity));
                return;
            }
            default: {

                final PrivateChatActivity activity = this.activity;
                PopupMenu popup = new PopupMenu(activity, activity.binding.btnMenu);
                // Item id 0 is the id ClearChatMenuListener checks before it confirms. The
                // ClearChatMenuListener is built with kind 1, which casts its target to
                // PrivateChatActivity.
                popup.getMenu().add(0, 0, 0, "Clear Chat");
                popup.setOnMenuItemClickListener(new ClearChatMenuListener(1, activity));
                popup.show();
                return;
            }
        }
    }
}
