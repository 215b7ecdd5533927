package app.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

/**
 * Binds fragment_home. HomeFragment builds it after looking up every view; the fields carry the
 * names HomeFragment and its click handlers read them by.
 */
public final class FragmentHomeBinding {
  @NonNull
  public final ConstraintLayout root;

  /** btn_audio_call. */
  @NonNull
  public final Chip primaryButton;

  /** btn_video_call. */
  @NonNull
  public final Chip secondaryButton;

  /** btn_requests, opens the invite dialog. */
  @NonNull
  public final LinearLayout detailsLayout;

  /** progressBar, shown until the first user list arrives. */
  @NonNull
  public final ProgressBar divider;

  /** rv_call_recycler_view, the "Top picks" list. */
  @NonNull
  public final RecyclerView separator;

  /** sw_talk_now, the ready-to-talk switch, under both names its users read it by. */
  @NonNull
  public final SwitchCompat statusText;

  @NonNull
  public final SwitchCompat switchStatus;

  public FragmentHomeBinding(@NonNull ConstraintLayout root, @NonNull Chip btnAudioCall,
      @NonNull LinearLayout btnRequests, @NonNull Chip btnVideoCall,
      @NonNull LinearLayout linearLayout4, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCallRecyclerView,
      @NonNull SwitchCompat swTalkNow, @NonNull TextView textView2, @NonNull TextView tittle2,
      @NonNull TextView tvFriendName2, @NonNull TextView tvInstantTalk) {
    this.root = root;
    this.primaryButton = btnAudioCall;
    this.detailsLayout = btnRequests;
    this.secondaryButton = btnVideoCall;
    this.divider = progressBar;
    this.separator = rvCallRecyclerView;
    this.statusText = swTalkNow;
    this.switchStatus = swTalkNow;
  }
}
