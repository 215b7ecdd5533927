/*
 * Shows the signed-in user's stored profile for editing and sends a profile image URL to a server.
 * onCreateView binds the layout by hand and loads the user record from PreferenceStore. onResume
 * copies that record into the views and attaches the click handlers each time the fragment
 * returns. pickImage builds a picker intent whose result comes back through imagePickerLauncher.
 * Separately, uploadProfileImage posts the username and a given image URL with Volley, on a queue
 * kept in uploadQueue until onDestroy. pickImage needs the activity set in onResume, and
 * uploadProfileImage needs the selfUser loaded in onCreateView.
 */
package com.galbevia.lannodor_.ui.settings.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import app.callbacks3.ResultDispatcher;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

import com.bumptech.glide.Glide;
import com.github.drjacky.imagepicker.ImagePicker;
import com.github.drjacky.imagepicker.constant.ImageProvider;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.SettingsBean;

import databinding.EditProfileBinding;

import app.callbacks3.CallbackDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.prefs.PreferenceStore;

import profile.edit.EditProfileClickListener;

import requestlisteners.RequestErrorListener;

import app.ui.widgets.ClickHandler;

public class EditProfileFragment extends Fragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Set in onResume. It is true when the stored username is null or empty, which is the case
     * where lvUsernameDisplay is shown rather than tvUserName.
     */
    public boolean usernameHidden = false;
    /**
     * Set in onResume. It is true when the stored gender is null or empty, which is the case where
     * lvGenderDisplay is shown rather than tvUserGender.
     */
    public boolean genderHidden = false;
    /**
     * Built by hand in onCreateView. Every view that onResume and the upload code touch is reached
     * through it.
     */
    public EditProfileBinding binding;
    /**
     * Assigned from getActivity() in onResume and read by pickImage, so it is null until the
     * fragment has resumed once.
     */
    public MainActivity activity;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created. The dispatcher is given this fragment so the result can reach it.
     */
    public final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new CallbackDispatcher(11, this));
    /**
     * GetContent takes a MIME type string as its launch input. Like the launcher above, it is
     * registered during construction.
     */
    public final ActivityResultLauncher<String> cropLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new ResultDispatcher(8, this));
    /**
     * Loaded from the "user_self_data" entry in onCreateView and read by onResume and
     * uploadProfileImage.
     */
    public SelfUserBean selfUser;
    /**
     * The NavController found from the root view in onViewCreated.
     */
    public NavController profileHelper;
    /**
     * Created lazily on the first upload and reused for later ones. onDestroy stops it and clears
     * it.
     */
    private RequestQueue uploadQueue;

    /**
     * Runs on every resume, so text typed into the name and description fields is overwritten with
     * the stored record whenever the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity = (MainActivity) getActivity();
        String gender = selfUser.getGender();
        binding.etName.setText(selfUser.getName());
        binding.tvUserEmail.setText(selfUser.getEmail());
        Context context = requireContext();
        // Glide loads the stored profile image reference into the circular view asynchronously,
        // tied to this context's lifecycle.
        Glide.with(context)
                .load(selfUser.getProfile())
                .into(binding.civProfile);
        // Both civProfile and btnImageUpload use EditProfileClickListener with this fragment. They
        // are told apart only by the integer passed along.
        binding.civProfile.setOnClickListener(new EditProfileClickListener(this, 1));
        String description = selfUser.getDescription();
        String username = selfUser.getUsername();
        String gender1 = selfUser.getGender();
        // Only VISIBLE is set in either branch, so the other branch's view keeps whatever
        // visibility the layout or an earlier pass gave it. For example, a null username sets
        // usernameHidden to true and shows lvUsernameDisplay.
        if (username == null || username.isEmpty()) {
            usernameHidden = true;
            binding.lvUsernameDisplay.setVisibility(View.VISIBLE);
        } else {
            usernameHidden = false;
            binding.tvUserName.setVisibility(View.VISIBLE);
            binding.tvUserName.setText(selfUser.getUsername());
        }
        // Follows the same rule as the username block. A null or empty gender sets genderHidden
        // and shows lvGenderDisplay; otherwise the stored gender text goes into tvUserGender.
        if (gender1 == null || gender1.isEmpty()) {
            genderHidden = true;
            binding.lvGenderDisplay.setVisibility(View.VISIBLE);
        } else {
            genderHidden = false;
            binding.tvUserGender.setVisibility(View.VISIBLE);
            binding.tvUserGender.setText(selfUser.getGender());
        }
        // A null or empty description is replaced by the default_description_text string resource.
        if (description == null || description.isEmpty()) {
            binding.etDescription.setText(R.string.default_description_text);
        } else {
            binding.etDescription.setText(selfUser.getDescription());
        }
        // GONE rather than INVISIBLE, so for an unverified user the badge takes no space in the
        // layout.
        if (selfUser.isVerified()) {
            binding.ivVerification.setVisibility(View.VISIBLE);
        } else {
            binding.ivVerification.setVisibility(View.GONE);
        }
        // Listeners are reattached on every resume, and each call replaces the previous listener
        // on the same view.
        binding.btnSave.setOnClickListener(new ClickHandler(17, this));
        binding.btnImageUpload.setOnClickListener(new EditProfileClickListener(this, 0));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Needs the binding from onCreateView, because Navigation finds the controller through the
        // view hierarchy of binding.root.
        profileHelper = Navigation.findNavController(binding.root);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue ends its dispatcher threads. Setting it to null makes a later upload
        // build a fresh queue.
        if (uploadQueue != null) {
            uploadQueue.stop();
            uploadQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the stored username and the given image URL as request parameters to the upload URL
     * held in the saved app settings. The progress dialog opened first is passed to both
     * listeners, and nothing in this method closes it.
     */
    public final void uploadProfileImage(String imageUrl) {
        ProgressDialog progressDialog = ProgressDialog.show(requireContext(),
                "Sending...", "Please wait while the image is being uploaded. " +
                        "This may take some time depending on your internet connection.");
        String userName = selfUser.getUsername();
        // DEBUG is a static flag, so this turns off Volley's debug logging for the whole process,
        // not just this request.
        VolleyLog.DEBUG = false;
        // Called for its effect before the static loadObject below; the returned instance is not
        // kept.
        PreferenceStore.getInstance(getContext());
        // The upload endpoint comes from the SettingsBean stored under "app_data".
        SettingsBean appSettings = PreferenceStore.loadObject(SettingsBean.class, "app_data");
        ProfileUploadRequest request = new ProfileUploadRequest(appSettings.getProfileImageUploadUrl(),
                //success
                new ProfileUploadListener(this, 4, progressDialog),
                //error
                new RequestErrorListener(this, 5, progressDialog), userName, imageUrl);
        // Each attempt may wait 60000 ms (60 s) before timing out. The retry count and backoff
        // multiplier stay at Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (uploadQueue == null) {
            // Using the application context keeps this long-lived queue from holding on to the
            // fragment's context.
            uploadQueue = Volley.newRequestQueue(requireContext().getApplicationContext());
        }
        // add only enqueues the request. Volley calls the success or error listener later, on the
        // main thread, when the response or failure arrives.
        uploadQueue.add(request);
    }

    /**
     * The picker crops (to an oval) and offers both sources. The intent it builds goes to
     * imagePickerLauncher, so the result reaches the fragment's registered callback.
     */
    public final void pickImage() {
        MainActivity activity = this.activity;
        ImagePicker.Builder picker = new ImagePicker.Builder(activity);
        picker.crop();
        picker.cropOval();
        picker.provider(ImageProvider.BOTH);
        // The builder passes the intent to this callback instead of returning it, so the launch
        // has to happen inside the callback.
        picker.createIntentFromDialog(new Function1<Intent, Unit>() {
            @Override
            public final Unit invoke(Intent obj) {
                Intent intent = obj;
                EditProfileFragment.this.imagePickerLauncher.launch(intent);
                // Function1 must return a value, so Unit is returned.
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Looks up each required child in a fixed order, updating i before each lookup so it holds the
     * ID currently being checked. The user record is loaded only after every view has been found.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        int i = R.id.btn_image_upload;
        TextView viewById = (TextView) ViewBindings.findChildViewById(view, R.id.btn_image_upload);
        if (viewById != null) {
            i = R.id.btn_save;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_save);
            if (button != null) {
                i = R.id.civ_profile;
                CircularImageView circularImageView = (CircularImageView) ViewBindings.findChildViewById(view, R.id.civ_profile);
                if (circularImageView != null) {
                    i = R.id.et_description;
                    EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.et_description);
                    if (editText != null) {
                        i = R.id.et_name;
                        EditText editText2 = (EditText) ViewBindings.findChildViewById(view, R.id.et_name);
                        if (editText2 != null) {
                            i = R.id.et_screen_tittle;
                            // et_screen_tittle and scrollView2 are only checked for presence; they
                            // are not passed to the binding.
                            if (((TextView) ViewBindings.findChildViewById(view, R.id.et_screen_tittle)) != null) {
                                i = R.id.et_user_name;
                                EditText editText3 = (EditText) ViewBindings.findChildViewById(view, R.id.et_user_name);
                                if (editText3 != null) {
                                    i = R.id.iv_verification;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_verification);
                                    if (imageView != null) {
                                        i = R.id.lv_gender_display;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lv_gender_display);
                                        if (linearLayout != null) {
                                            i = R.id.lv_username_display;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lv_username_display);
                                            if (linearLayout2 != null) {
                                                i = R.id.scrollView2;
                                                if (((ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView2)) != null) {
                                                    i = R.id.spGender;
                                                    Spinner spinner = (Spinner) ViewBindings.findChildViewById(view, R.id.spGender);
                                                    if (spinner != null) {
                                                        i = R.id.tv_user_email;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_user_email);
                                                        if (textView != null) {
                                                            i = R.id.tv_user_gender;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_user_gender);
                                                            if (textView2 != null) {
                                                                i = R.id.tv_user_name;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_user_name);
                                                                if (textView3 != null) {
                                                                    binding = new EditProfileBinding((ConstraintLayout) view,
                                                                            viewById, button, circularImageView, editText, editText2,
                                                                            editText3, imageView, linearLayout, linearLayout2, spinner,
                                                                            textView, textView2, textView3);
                                                                    PreferenceStore.getInstance(requireContext());
                                                                    // Loaded here, before the view is returned, so that
                                                                    // onResume, which runs later in the lifecycle, finds
                                                                    // selfUser set.
                                                                    selfUser = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
                                                                    return binding.root;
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
        // Reached only when a lookup returned null. For example, a layout without btn_save leaves
        // i at R.id.btn_save, so the message ends with that view's resource name in the form
        // "package:id/btn_save".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
