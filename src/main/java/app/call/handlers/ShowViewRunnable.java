/*
 * Shows the fragment's extraButton by setting its visibility to VISIBLE when run; the fragment's
 * binding must be non-null at that moment.
 */
package app.call.handlers;

import android.view.View;

import com.galbevia.lannodor_.ui.calls.incoming_call.IncomingVideoCallFragment;

/**
 * Runnable that makes the fragment's user image visible.
 */
public class ShowViewRunnable implements Runnable {
    
    public final IncomingVideoCallFragment fragment;
    
    public ShowViewRunnable(IncomingVideoCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.binding.extraButton.setVisibility(View.VISIBLE);
    }
}
