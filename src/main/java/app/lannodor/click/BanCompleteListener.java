/*
 * Reports the outcome of the ban write made by BanConfirmListener with a short toast on the
 * adapter's context.
 */
package app.lannodor.click;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class BanCompleteListener implements OnCompleteListener {

    public final TopPikAdapter adapter;
    public final int position;

    public BanCompleteListener(TopPikAdapter topPikAdapter, int pos) {
        adapter = topPikAdapter;
        position = pos;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        if (!task.isSuccessful()) {
            Toast.makeText(adapter.context, "Ban failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is read from the adapter's users list when the task completes, using the
        // position captured when the listener was made.
        Toast.makeText(adapter.context, "Ban Successfully " + adapter.users.get(position).getName(), Toast.LENGTH_SHORT).show();
    }
}
