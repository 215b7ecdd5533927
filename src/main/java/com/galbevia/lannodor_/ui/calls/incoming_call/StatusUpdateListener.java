/*
 * Success callback for a Task<Void> whose empty body ignores the result.
 */
package com.galbevia.lannodor_.ui.calls.incoming_call;

import com.google.android.gms.tasks.OnSuccessListener;

public final class StatusUpdateListener implements OnSuccessListener<Void> {
    @Override
    public void onSuccess(Void aVoid) {

    }
}
