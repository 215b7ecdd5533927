/*
 * Inflates activity_login with no parent and holds its nine named children plus the FrameLayout
 * root as final fields. inflate looks the children up one by one and throws on the first absent
 * ID. Otherwise it hands all ten views to the private constructor, so inflate is the only way to
 * get an instance. getRoot meets the ViewBinding contract and gives the top view to a caller to
 * attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbevia.lannodor_.R;

/**
 * Binds activity_login: the loading view shown while the login checks run, the sign-in content
 * shown after them, and the privacy policy link that works from the start.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the layout's top element, cast from the inflate result.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText passwordField;

  /**
   * Bound to btn_email_login. The field name differs from the layout ID.
   */
  @NonNull
  public final Button emailButton;

  @NonNull
  public final Button googleButton;

  /**
   * Bound to tv_forgot_password, which is a TextView even though the field is named as a button,
   * as are signUpButton and privacyButton.
   */
  @NonNull
  public final TextView forgotButton;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final TextView privacyButton;

  /**
   * Private, so instances come only from inflate after every child has been found.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout loadingLayout,
      @NonNull LinearLayout contentLayout, @NonNull EditText emailField,
      @NonNull EditText passwordField, @NonNull Button emailButton, @NonNull Button googleButton,
      @NonNull TextView forgotButton, @NonNull TextView signUpButton,
      @NonNull TextView privacyButton) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.contentLayout = contentLayout;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.emailButton = emailButton;
    this.googleButton = googleButton;
    this.forgotButton = forgotButton;
    this.signUpButton = signUpButton;
    this.privacyButton = privacyButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into LayoutParams, and
    // the view comes back unattached.
    View rootView = inflater.inflate(R.layout.activity_login, null, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any break skips the return and leaves id set to the lookup that failed. For example, if
    // tv_sign_up is absent, seven lookups pass and id is R.id.tv_sign_up.
    missingId: {
      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.btn_email_login;
      Button emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.btn_google;
      Button googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.tv_sign_up;
      TextView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      // The cast to FrameLayout requires the layout's top element to be one. Otherwise a
      // ClassCastException is thrown here.
      return new ActivityLoginBinding((FrameLayout) rootView, loadingLayout, contentLayout,
          emailField, passwordField, emailButton, googleButton, forgotButton, signUpButton,
          privacyButton);
    }
    // Turns the failed numeric ID back into its resource name, so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
