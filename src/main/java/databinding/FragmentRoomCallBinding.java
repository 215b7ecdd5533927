package databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_room_call, bound by RoomCallFragment.onCreateView. The room's listeners name
 * several views by what they do there, so some views are held under two or three fields:
 * the page (mwebview) is roomWebView and webView, the scrolling room part (main_layout) is
 * roomLayout, scrollView and chatScroll, the page progress bar is loadingLayout and loadingView,
 * the delete button is menuButton and the leave button is toggleButton. The three section
 * headers (chatBtn, speakersBtn, listenersBtn) fold the settings section (lv_settings), the
 * speaker list and the listener list, turning their arrows (imageView12, 13 and 14). chatBtn is
 * shown once the user has joined (delayedView, controlsLayout).
 */
public final class FragmentRoomCallBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final LinearLayout callconnect;

  @NonNull
  public final LinearLayout chatBtn;

  @NonNull
  public final LinearLayout delayedView;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView txtOnline;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final ImageView toggleArrow;

  @NonNull
  public final ImageView infoArrow;

  @NonNull
  public final ImageView menuArrow;

  @NonNull
  public final LinearLayout leaveBtn;

  @NonNull
  public final LinearLayout toggleButton;

  @NonNull
  public final SwitchCompat listenOnlySwitch;

  @NonNull
  public final LinearLayout listenersBtn;

  @NonNull
  public final TextView txtListeners;

  @NonNull
  public final LinearLayout toggleLayout;

  @NonNull
  public final ScrollView roomLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ScrollView chatScroll;

  @NonNull
  public final WebView roomWebView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar loadingLayout;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView speakersList;

  @NonNull
  public final RecyclerView infoLayout;

  @NonNull
  public final TextView roomTittle;

  @NonNull
  public final ImageView speakerBtn;

  @NonNull
  public final LinearLayout speakersBtn;

  @NonNull
  public final TextView txtSpeakers;

  @NonNull
  public final RecyclerView usersList;

  @NonNull
  public final RecyclerView menuLayout;

  public FragmentRoomCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView btnSettings, @NonNull LinearLayout callconnect,
      @NonNull LinearLayout chatBtn, @NonNull TextView connectedUsersBtn,
      @NonNull TextView hostName, @NonNull ImageView imageView12, @NonNull ImageView imageView13,
      @NonNull ImageView imageView14, @NonNull LinearLayout leaveBtn,
      @NonNull SwitchCompat listenOnly, @NonNull LinearLayout listenersBtn,
      @NonNull TextView listenerstext, @NonNull LinearLayout lvSettings,
      @NonNull ScrollView mainLayout, @NonNull WebView mwebview, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewspeaker, @NonNull TextView roomTittle,
      @NonNull ImageView speakerBtn, @NonNull LinearLayout speakersBtn,
      @NonNull TextView speakrstext, @NonNull RecyclerView userlist) {
    this.rootView = rootView;
    this.menuButton = btnDelete;
    this.btnSettings = btnSettings;
    this.callconnect = callconnect;
    this.chatBtn = chatBtn;
    this.delayedView = chatBtn;
    this.controlsLayout = chatBtn;
    this.txtOnline = connectedUsersBtn;
    this.hostName = hostName;
    this.toggleArrow = imageView12;
    this.infoArrow = imageView13;
    this.menuArrow = imageView14;
    this.leaveBtn = leaveBtn;
    this.toggleButton = leaveBtn;
    this.listenOnlySwitch = listenOnly;
    this.listenersBtn = listenersBtn;
    this.txtListeners = listenerstext;
    this.toggleLayout = lvSettings;
    this.roomLayout = mainLayout;
    this.scrollView = mainLayout;
    this.chatScroll = mainLayout;
    this.roomWebView = mwebview;
    this.webView = mwebview;
    this.loadingLayout = progressBar;
    this.loadingView = progressBar;
    this.speakersList = recyclerViewspeaker;
    this.infoLayout = recyclerViewspeaker;
    this.roomTittle = roomTittle;
    this.speakerBtn = speakerBtn;
    this.speakersBtn = speakersBtn;
    this.txtSpeakers = speakrstext;
    this.usersList = userlist;
    this.menuLayout = userlist;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
