/*
 * Click listener that dismisses the dialog it was built with. Both branches of the kind switch
 * call dismiss, so kind changes nothing the user sees. The dialog must be non-null, or the click
 * throws.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;

import com.galbevia.lannodor_.prelogin.LoginActivity;
import com.galbevia.lannodor_.ui.feeds.personal_chat.PrivateChatFragment;

public final class DialogDismissListener implements View.OnClickListener {
    private final int kind;
    private final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                int value = PrivateChatFragment.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
        }
    }
}
