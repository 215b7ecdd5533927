/*
 * Holds the views of the feeds screen as public final fields, all set from constructor arguments.
 * The binding does no lookup of its own: the caller finds each view and passes it in, and the
 * fields keep those exact objects. The three MaterialButton fields and the toggle group are stored
 * separately, so code that reacts to a selection reads the group while code that styles a button
 * reads the button field.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Views of fragment_feeds, found by FeedsFragment.onCreateView: the old-friends button, the
 * Friends / Received / Requests toggle group with its three buttons, the list, its loading view and
 * the empty text.
 */
public final class FragmentFeedsBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button btnOldFriends;

  @NonNull
  public final MaterialButton friendsButton;

  @NonNull
  public final MaterialButton receivedButton;

  @NonNull
  public final MaterialButton requestButton;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final TextView emptyView;

  public FragmentFeedsBinding(@NonNull ConstraintLayout root, @NonNull Button btnOldFriends,
      @NonNull MaterialButton friendsButton, @NonNull MaterialButton receivedButton,
      @NonNull MaterialButton requestButton, @NonNull ProgressBar loadingView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButtonToggleGroup toggleGroup,
      @NonNull TextView emptyView) {
    this.root = root;
    this.btnOldFriends = btnOldFriends;
    this.friendsButton = friendsButton;
    this.receivedButton = receivedButton;
    this.requestButton = requestButton;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.toggleGroup = toggleGroup;
    this.emptyView = emptyView;
  }
}
