/*
 * Inflates activity_sign_up unattached and keeps its seven named children and ScrollView root as
 * final fields. inflate resolves the children in a fixed order and throws NullPointerException
 * naming the first absent ID. Otherwise it builds the object through the private constructor, and
 * getRoot hands the root to ViewBinding callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbevia.lannodor_.R;

/**
 * Binds activity_sign_up: the account fields, the gender choice and the sign-up button.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * The layout's top element, cast to ScrollView in inflate and returned by getRoot.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final EditText usernameField;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final EditText descriptionField;

  /**
   * Bound to rg_gender. No field is kept for the individual radio buttons, so the choice has to be
   * read through this group.
   */
  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final Button signUpButton;

  /**
   * Private, so every instance comes from inflate with all seven children found.
   */
  private ActivitySignUpBinding(@NonNull ScrollView rootView, @NonNull EditText nameField,
      @NonNull EditText usernameField, @NonNull EditText emailField,
      @NonNull EditText passwordField, @NonNull EditText descriptionField,
      @NonNull RadioGroup genderGroup, @NonNull Button signUpButton) {
    this.rootView = rootView;
    this.nameField = nameField;
    this.usernameField = usernameField;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.descriptionField = descriptionField;
    this.genderGroup = genderGroup;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached. The caller attaches root.
    View rootView = inflater.inflate(R.layout.activity_sign_up, null, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break leaves id on the failed lookup and jumps to the throw. For example, if rg_gender is
    // absent, five lookups pass and the message names rg_gender.
    missingId: {
      id = R.id.et_name;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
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

      id = R.id.et_description;
      EditText descriptionField = ViewBindings.findChildViewById(rootView, id);
      if (descriptionField == null) {
        break missingId;
      }

      id = R.id.rg_gender;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // The cast needs a ScrollView at the layout's top. Any other root type throws
      // ClassCastException here.
      return new ActivitySignUpBinding((ScrollView) rootView, nameField, usernameField,
          emailField, passwordField, descriptionField, genderGroup, signUpButton);
    }
    // The resource name of the failed ID, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
