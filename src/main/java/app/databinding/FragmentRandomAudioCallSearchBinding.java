package app.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds fragment_random_audio_call_search. RandomAudioCallSearch looks the views up itself and
 * passes in the five it keeps. The cancel dispatcher names the same views differently:
 * startButton is btnSearch, cancelButton is btnCancel, searchProgress is progressBar and
 * searchingText is tvTittle.
 */
public final class FragmentRandomAudioCallSearchBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTittle;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final TextView searchingText;

  public FragmentRandomAudioCallSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSearch, @NonNull ProgressBar progressBar,
      @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSearch = btnSearch;
    this.progressBar = progressBar;
    this.tvTittle = tvTittle;
    this.startButton = btnSearch;
    this.cancelButton = btnCancel;
    this.searchProgress = progressBar;
    this.searchingText = tvTittle;
  }
}
