package com.galbevia.lannodor_.friends;

import androidx.fragment.app.Fragment;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.TestUsers;

/** Opens MainActivity on a bottom-navigation tab, for the friends tests. */
final class Screens {
    private Screens() {
    }

    /** Launches MainActivity for the signed-in user and taps the bottom-navigation item tabId. */
    static MainActivity open(int tabId) {
        MainActivity main = TestUsers.<MainActivity>launchMain().get();
        main.binding.navView.setSelectedItemId(tabId);
        TestUsers.idle();
        return main;
    }

    /** The fragment the navigation host shows once the main looper is idle. */
    static <T extends Fragment> T current(MainActivity main) {
        TestUsers.idle();
        return TestUsers.current(main);
    }
}
