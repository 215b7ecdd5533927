package com.galbevia.lannodor_.prelogin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import app.callbacks2.SignUpConfirmListener;
import app.databinding.ActivitySignUpBinding;
import app.prefs.PreferenceStore;

/**
 * Creates an account. After the user confirms, SignUpConfirmListener checks that the username is
 * free, then the account, the Users/<uid> profile and the Usernames entry are written and
 * MainActivity opens.
 */
public class SignUpActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public ActivitySignUpBinding binding;
    public FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        PreferenceStore.getInstance(this);
        auth = FirebaseAuth.getInstance();
        binding.signUpButton.setOnClickListener(view -> {
            String username = binding.usernameField.getText().toString().trim();
            RadioButton genderButton = findViewById(binding.genderGroup.getCheckedRadioButtonId());
            if (TextUtils.isEmpty(binding.nameField.getText().toString().trim()) || TextUtils.isEmpty(username)
                    || TextUtils.isEmpty(binding.emailField.getText().toString().trim())
                    || TextUtils.isEmpty(binding.passwordField.getText().toString().trim()) || genderButton == null) {
                Toast.makeText(this, "Please fill in all fields", Toast.LENGTH_SHORT).show();
                return;
            }
            // SignUpConfirmListener hands its third argument on as the gender of the new profile.
            new AlertDialog.Builder(this)
                    .setTitle("Create account")
                    .setMessage("Create the account @" + username + "?")
                    .setPositiveButton("Create", new SignUpConfirmListener(this, username, genderButton.getText().toString()))
                    .setNegativeButton("Cancel", null)
                    .show();
        });
    }
}
