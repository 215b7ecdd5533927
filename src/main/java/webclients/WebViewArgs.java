package webclients;

import android.os.Bundle;

/**
 * Arguments of the web page screen: the page address under "url", put there by the dashboard's WEB
 * tile (app/callbacks2/ActionClickListener case 12).
 */
public final class WebViewArgs {
    public final String url;

    public WebViewArgs(String url) {
        this.url = url;
    }

    public static WebViewArgs fromBundle(Bundle bundle) {
        return new WebViewArgs(bundle.getString("url"));
    }
}
