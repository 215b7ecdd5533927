/*
 * Builds the settings screen view after checking that each required child of the layout exists,
 * then fills it from stored data. The calls depend on lifecycle order: onCreateView sets binding;
 * onViewCreated reads the NavController from it and loads the SelfUserBean; onResume, which needs
 * both, loads a SettingsBean, queues a ParamRequest whose callbacks share one ProfileCallback, and
 * writes counters, a computed rating percentage, the profile image, the verification badge and
 * click listeners into the bound views. The Volley queue is reused across resumes and stopped in
 * onDestroy, and binding is cleared in onDestroyView.
 */
package com.galbevia.lannodor_.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import app.callbacks2.ActionClickListener;

import app.callbacks3.CallbackDispatcher;

import clicks.ClickHandler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;

import app.prefs.PreferenceStore;

import app.databinding.SettingsBinding;

import app.ui.listeners.ClickDispatcher;

import profile.ProfileCallback;
import profile.SettingsClickListener;

import requests.ParamRequest;
import requests.UserRequestListener;

import java.text.DecimalFormat;

/**
 * Profile and settings screen. It shows the stored user's counters and a derived rating
 * percentage, wires the menu buttons, and queues a request built from stored app data each time
 * onResume runs.
 */
public class SettingsFragment extends Fragment {

    /**
     * Blank final constant, so it must be assigned exactly once; the static initializer below does
     * that with 0.
     */
    public static final int defaultValue;
    public NavController navController;
    public SettingsBinding binding;
    public MainActivity mainActivity;
    public Context context;
    /**
     * Loaded in onViewCreated and read by onResume, which does not reload it.
     */
    public SelfUserBean selfUser;
    /**
     * Created lazily by the first onResume and reused by later ones; onDestroy stops it and sets
     * it to null so that a new queue is built if onResume runs again.
     */
    private RequestQueue requestQueue;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // binding must already exist here; it is set in onCreateView.
        navController = Navigation.findNavController(binding.rootView);
        context = getContext();
        // The returned instance is discarded. The call comes before the static loadObject, and
        // onResume keeps the same order.
        PreferenceStore.getInstance(getContext());
        // onResume dereferences selfUser without a check, so a SelfUserBean must be stored under
        // user_self_data before onResume runs.
        selfUser = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // id is overwritten before each lookup, so after a failed lookup it still names the view
        // that was missing.
        int id = R.id.btn_call_history;
        TextView callHistoryButton = (TextView) ViewBindings.findChildViewById(v, id);
        // btn_down, btn_edit_profile, btn_edit_profile3, btn_up and linearLayout13 must exist for
        // the binding to be built, but they are not passed to SettingsBinding.
        if (callHistoryButton != null) {
            id = R.id.btn_down;
            ImageView downButton = (ImageView) ViewBindings.findChildViewById(v, id);
            if (downButton != null) {
                id = R.id.btn_edit_profile;
                TextView editProfileButton = (TextView) ViewBindings.findChildViewById(v, id);
                if (editProfileButton != null) {
                    id = R.id.btn_edit_profile3;
                    TextView editProfile3Button = (TextView) ViewBindings.findChildViewById(v, id);
                    if (editProfile3Button != null) {
                        id = R.id.btn_favorite;
                        TextView favoriteButton = (TextView) ViewBindings.findChildViewById(v, id);
                        if (favoriteButton != null) {
                            id = R.id.btn_logout;
                            TextView logoutButton = (TextView) ViewBindings.findChildViewById(v, id);
                            if (logoutButton != null) {
                                id = R.id.btn_up;
                                ImageView upButton = (ImageView) ViewBindings.findChildViewById(v, id);
                                if (upButton != null) {
                                    id = R.id.civ_profile;
                                    CircularImageView circularImageView = (CircularImageView) ViewBindings.findChildViewById(v, id);
                                    if (circularImageView != null) {
                                        id = R.id.iv_verification;
                                        ImageView verificationImageView = (ImageView) ViewBindings.findChildViewById(v, id);
                                        if (verificationImageView != null) {
                                            id = R.id.linearLayout13;
                                            LinearLayout linearLayout13 = (LinearLayout) ViewBindings.findChildViewById(v, id);
                                            if (linearLayout13 != null) {
                                                id = R.id.lv_profile;
                                                ConstraintLayout profileConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(v, id);
                                                if (profileConstraintLayout != null) {
                                                    id = R.id.tv_local_time;
                                                    TextView localTimeTextView = (TextView) ViewBindings.findChildViewById(v, id);
                                                    if (localTimeTextView != null) {
                                                        id = R.id.tv_user_calls;
                                                        TextView userCallsTextView = (TextView) ViewBindings.findChildViewById(v, id);
                                                        if (userCallsTextView != null) {
                                                            id = R.id.tv_user_display_name;
                                                            TextView userDisplayNameTextView = (TextView) ViewBindings.findChildViewById(v, id);
                                                            if (userDisplayNameTextView != null) {
                                                                id = R.id.tv_user_display_username;
                                                                TextView userDisplayUsernameTextView = (TextView) ViewBindings.findChildViewById(v, id);
                                                                if (userDisplayUsernameTextView != null) {
                                                                    id = R.id.tv_user_minutes;
                                                                    TextView userMinutesTextView = (TextView) ViewBindings.findChildViewById(v, id);
                                                                    if (userMinutesTextView != null) {
                                                                        id = R.id.tv_user_ratings;
                                                                        TextView userRatingsTextView = (TextView) ViewBindings.findChildViewById(v, id);
                                                                        if (userRatingsTextView != null) {
                                                                            id = R.id.tv_user_ratings_down;
                                                                            TextView userRatingsDownTextView = (TextView) ViewBindings.findChildViewById(v, id);
                                                                            if (userRatingsDownTextView != null) {
                                                                                id = R.id.tv_user_ratings_percentage;
                                                                                TextView userRatingsPercentageTextView = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                if (userRatingsPercentageTextView != null) {
                                                                                    // The root cast requires fragment_settings to have a
                                                                                    // ConstraintLayout root; the other arguments are the
                                                                                    // found views that onResume later reads through the
                                                                                    // binding.
                                                                                    binding = new SettingsBinding((ConstraintLayout) v, callHistoryButton, favoriteButton, logoutButton, circularImageView, verificationImageView, profileConstraintLayout, localTimeTextView, userCallsTextView, userDisplayNameTextView, userDisplayUsernameTextView, userMinutesTextView, userRatingsTextView, userRatingsDownTextView, userRatingsPercentageTextView);
                                                                                    return binding.rootView;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, a layout without btn_logout
        // leaves id at R.id.btn_logout, and the message carries that view's resource name.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, any use of binding throws until onCreateView builds a new one.
        binding = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The check covers a fragment destroyed before any onResume created a queue. stop() halts
        // the queue's dispatchers, and the null lets a later onResume create a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The cast throws ClassCastException unless the host activity is a MainActivity.
        // mainActivity then serves as the Context for the preferences, the Volley queue, the
        // request listener and Glide.
        mainActivity = (MainActivity) getActivity();
        PreferenceStore.getInstance(mainActivity);

        // settingsData is dereferenced right away, so a SettingsBean must be stored under app_data
        // before onResume runs.
        SettingsBean settingsData = PreferenceStore.loadObject(SettingsBean.class, "app_data");

        ProfileCallback profileCallback = new ProfileCallback(this);
        // VolleyLog.DEBUG is a static flag, so this turns off Volley's debug logging for the whole
        // process, not just for this request.
        VolleyLog.DEBUG = false;
        // The request is queued on every call to onResume, so each return to this screen sends it again.
        ParamRequest postRequest = new ParamRequest(
                settingsData.getUtcDate(),
                new CallbackDispatcher(8, profileCallback),
                new UserRequestListener(mainActivity, 2, profileCallback)
        );
        // The first attempt gets a 30000 ms timeout; Volley's default retry count and backoff
        // multiplier govern the attempts after it.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mainActivity);
        }
        // Responses and errors reach the CallbackDispatcher and UserRequestListener built above,
        // and both wrap the same ProfileCallback created for this fragment.
        requestQueue.add(postRequest);

        binding.tvUserDisplayName.setText(selfUser.getName());
        binding.tvUserDisplayUsername.setText(selfUser.getUsername());
        // The int counters go through String.valueOf because TextView.setText(int) would treat the
        // number as a string resource ID.
        binding.tvUserRatings.setText(String.valueOf(selfUser.getRating()));
        binding.tvUserRatingsDown.setText(String.valueOf(selfUser.getRatingDown()));
        binding.tvUserCalls.setText(String.valueOf(selfUser.getOpentalks()));
        binding.tvUserMinutes.setText(String.valueOf(selfUser.getTalkingmin()));

        int currentSuccessfulCalls = selfUser.getOpentalks();
        int currentCalltime = selfUser.getTalkingmin();
        int currentUpvote = selfUser.getRating();
        int currentDownvote =selfUser.getRatingDown();
        String format;
        // The sum adds talk minutes to the call count, and it serves as the denominator for the
        // acceptance share below.
        int totalCalls = currentCalltime + currentSuccessfulCalls;
        // Checking totalCalls avoids dividing by zero. With currentUpvote at zero the result is
        // forced to "0" even when the acceptance share is positive, so the vote ratio below only
        // runs with a nonzero upvote count.
        if (totalCalls== 0 || currentUpvote == 0) {
            format = "0";
        } else {
            // Weighted score: 40% call acceptance, 60% upvote ratio
            double accepatnce=  ((double) currentSuccessfulCalls / totalCalls ) * 0.4;
            // Worked example: opentalks 6 and talkingmin 14 give totalCalls 20 and an acceptance
            // share of 6/20 × 0.4 = 0.12; 9 upvotes and 1 downvote give 9/10 × 0.6 = 0.54; the sum
            // 0.66 times 100 is shown as 66%.
            double vote=  ((double)currentUpvote/(currentUpvote + currentDownvote)) * 0.6;
            // Pattern "0" keeps no decimals and uses DecimalFormat's default HALF_EVEN rounding,
            // so 66.5 becomes 66 while 67.5 becomes 68.
            DecimalFormat df = new DecimalFormat("0");
            double ratingPercentage = (accepatnce+vote) * 100;
            format = df.format(ratingPercentage );
        }

        binding.tvUserRatingsPercentage.setText(format +"%");

        // Glide.with on the activity ties the image load to that activity's lifecycle; the source
        // is whatever selfUser.getProfile() returns.
        Glide.with(mainActivity)
                .load(selfUser.getProfile())
                .into(binding.civProfile);
        // Listeners are set in onResume, so each resume replaces the previous listeners with new
        // instances.
        binding.civProfile.setOnClickListener(new SettingsClickListener(this, 1));

        // The code uses GONE rather than INVISIBLE, so the badge of an unverified user takes up no
        // layout space.
        if (selfUser.isVerified()) {
            binding.ivVerification.setVisibility(View.VISIBLE);
        } else {
            binding.ivVerification.setVisibility(View.GONE);
        }

        binding.btnLogout.setOnClickListener(new SettingsClickListener(this, 0));
        binding.lvProfile.setOnClickListener(new ActionClickListener(21,this));
        binding.btnFavorite.setOnClickListener(new ClickHandler(19,this));
        binding.btnCallHistory.setOnClickListener(new ClickDispatcher(18,this));
    }
}
