/*
 * Firebase value listener that matches the user with a waiting call entry. With no entries, it
 * sets searching to true and creates the user's own entry through createCallEntry. Otherwise it
 * clears searching and, for each child not keyed by the signed-in uid, writes this user's id as
 * incoming and sets status 1 on that child under "Video Call Final". It then posts a delayed v0
 * built with this listener, 7 and the child.
 */
package app.videocall;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.v0;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.ui.calls.new_video_call.VideoCallSearch;

import java.util.Objects;

public final class CallSearchListener implements ValueEventListener {
    public final VideoCallSearch search;

    public CallSearchListener(VideoCallSearch search) {
        this.search = search;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.getChildrenCount() > 0) {
            search.searching = false;
            for (DataSnapshot child : snapshot.getChildren()) {
                // The user's own entry is not joined: finding it calls createCallEntry instead,
                // and the loop moves on to the next child.
                if (Objects.equals(child.getKey(), search.auth.getUid())) {
                    VideoCallSearch.createCallEntry(search);
                    continue;
                }
                search.binding.progressBar.setVisibility(View.GONE);

                // Every other child is joined, so with several waiting entries each one gets this
                // user's id as incoming and status 1.
                DatabaseReference ref = search.database.getReference().child("Video Call Final");

                String key = child.getKey();
                Objects.requireNonNull(key);

                ref.child(key).child("incoming").setValue(search.userId);
                search.database.getReference().child("Video Call Final").child(child.getKey()).child("status").setValue(1);
                // The delay is 1300 ms, counted from when the writes are issued. new Handler()
                // binds to the looper of the calling thread.
                new Handler().postDelayed(new v0(
                        this, 7, child), 1300);
            }
        } else {
            search.searching = true;
            VideoCallSearch.createCallEntry(search);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {}
}
