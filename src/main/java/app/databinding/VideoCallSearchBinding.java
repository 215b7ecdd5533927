/*
 * Holds the views of the video call search screen as public final fields passed in by the caller.
 * Three of the fields are second names for views already stored (startButton, cancelButton,
 * searchingText), so code using either name works on the same widget. The layout holds both the
 * search controls and an ongoing-call panel (lvOngoingCall, with mic and speaker buttons), and the
 * caller switches which part is visible.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds fragment_video_call_search. VideoCallSearch looks the views up itself and passes them in.
 * The search and cancel dispatchers name the same views differently: startButton is btnSearch,
 * cancelButton is btnCancel, searchingText and tvStatus are tv_tittle.
 */
public final class VideoCallSearchBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ConstraintLayout lvOngoingCall;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView speakerBtn;

  @NonNull
  public final TextView tvStatus;

  /**
   * This is a separate view from tvStatus; it is not aliased.
   */
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView searchingText;

  /**
   * Only ten views are passed in; the aliases are filled from btnSearch, btnCancel and tvStatus,
   * so they always point at the same objects as those fields.
   */
  public VideoCallSearchBinding(@NonNull ConstraintLayout root, @NonNull Button btnCancel,
      @NonNull Button btnSearch, @NonNull ConstraintLayout lvOngoingCall, @NonNull ImageView micBtn,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView speakerBtn, @NonNull TextView tvStatus, @NonNull TextView tvDescription) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnSearch = btnSearch;
    this.lvOngoingCall = lvOngoingCall;
    this.micBtn = micBtn;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.speakerBtn = speakerBtn;
    this.tvStatus = tvStatus;
    this.tvDescription = tvDescription;
    this.startButton = btnSearch;
    this.cancelButton = btnCancel;
    this.searchingText = tvStatus;
  }
}
