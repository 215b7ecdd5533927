/*
 * Stores the web view screen's views as final fields set once; the caller finds and passes each
 * one.
 */
package databinding;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of fragment_web_view, found by WebViewFragment.onCreateView: the username search row, the
 * loading layout and the page.
 */
public final class WebViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnSearchByUsername;

  @NonNull
  public final EditText usernameInput;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final WebView webView;

  /**
   * searchLayout is taken but not kept, so the search row's container can't be reached from this
   * binding; only its button and input are stored.
   */
  public WebViewBinding(@NonNull ConstraintLayout root, @NonNull TextView btnSearchByUsername,
      @NonNull EditText usernameInput, @NonNull LinearLayout searchLayout,
      @NonNull LinearLayout loadingLayout, @NonNull WebView webView) {
    this.root = root;
    this.btnSearchByUsername = btnSearchByUsername;
    this.usernameInput = usernameInput;
    this.loadingLayout = loadingLayout;
    this.webView = webView;
  }
}
