package profile;

import com.galbevia.lannodor_.ui.settings.SettingsFragment;

/**
 * Carries the settings screen to the server-time response, which shows the time in its binding's
 * tvLocalTime while the view exists.
 */
public final class ProfileCallback {
    public final SettingsFragment fragment;

    public ProfileCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
