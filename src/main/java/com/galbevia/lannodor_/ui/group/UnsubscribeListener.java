/*
 * Reports the outcome of an unsubscribe task with a short toast, using the context of the row that
 * started it, which it reaches through the StopNotificationsClickListener it holds.
 */
package com.galbevia.lannodor_.ui.group;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The toast appears only when the task completes successfully.
 */
public final class UnsubscribeListener implements OnCompleteListener<Void> {
    public final StopNotificationsClickListener listener;

    public UnsubscribeListener(StopNotificationsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(final Task<Void> task) {
        if (task.isSuccessful()) {
            // The row's item view supplies the context, so the toast needs that view to still have
            // a valid context when the task completes.
            Toast.makeText(listener.holder.itemView.getContext(), "Unsubscribe Successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
