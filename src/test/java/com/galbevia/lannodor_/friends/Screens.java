package com.galbevia.lannodor_.friends;

import androidx.fragment.app.Fragment;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.TestUsers;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.google.firebase.auth.FirebaseAuth;

import app.prefs.PreferenceStore;

/** Opens MainActivity on a bottom-navigation tab and switches the signed-in user, for the friends tests. */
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

    /** The fragment the navigation host shows now. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T current(MainActivity main) {
        TestUsers.idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Signs user in with the auth stand-in and stores them as user_self_data, as sign-in does. */
    static void signIn(SelfUserBean user) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(user.getEmail(), TestUsers.PASSWORD);
        PreferenceStore.putObject(user, "user_self_data", SelfUserBean.class);
    }
}
