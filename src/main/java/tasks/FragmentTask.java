package tasks;

import com.galbevia.lannodor_.ui.web.WebViewFragment;

/**
 * Names the WebViewFragment whose loading layout androidx.activity.h_2's default kind shows;
 * webclients.UrlWebViewClient posts it when a page starts loading.
 */
public final class FragmentTask {
    public final WebViewFragment fragment;

    public FragmentTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
