/*
 * Holds the room list screen's views as public final fields that the caller looks up and passes to
 * the constructor. The binding does no inflation or id lookup itself, so the views must come from
 * an already inflated fragment_room.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_room, looked up by RoomFragment.onCreateView.
 */
public final class FragmentRoomBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button createRoomButton;

  @NonNull
  public final Button btnRemoveBan;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView roomsRecycler;

  /**
   * Bound from tv_no_friends; shown when no room is running.
   */
  @NonNull
  public final TextView emptyView;

  /**
   * Arguments are stored in the same order they are declared, and nothing is checked for null
   * despite the annotations.
   */
  public FragmentRoomBinding(@NonNull ConstraintLayout root, @NonNull Button createRoomButton,
      @NonNull Button btnRemoveBan, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView roomsRecycler, @NonNull TextView emptyView) {
    this.root = root;
    this.createRoomButton = createRoomButton;
    this.btnRemoveBan = btnRemoveBan;
    this.progressBar = progressBar;
    this.roomsRecycler = roomsRecycler;
    this.emptyView = emptyView;
  }
}
