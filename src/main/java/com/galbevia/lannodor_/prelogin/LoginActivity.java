package com.galbevia.lannodor_.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.l_2;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import app.callbacks2.ActionCompleteListener;
import app.callbacks2.TaskCompleteListener;
import app.databinding.ActivityLoginBinding;
import app.prefs.PreferenceStore;
import app.ui.listeners.UiListener;

/**
 * The launcher. It fetches the settings on a worker thread (l_2 kind 14), which then runs the
 * login checks (h_2 kind 7): clone check, network check and device ban. A signed-in user with a
 * stored profile goes straight on to MainActivity; everyone else gets the sign-in buttons.
 */
public class LoginActivity extends AppCompatActivity implements UiListener {
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_STATE = 0;
    // Request code of the Google sign-in screen.
    public static final int requestCode = 9001;

    public ActivityLoginBinding binding;
    public FirebaseAuth auth;
    public SelfUserBean currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        auth = FirebaseAuth.getInstance();
        currentUser = PreferenceStore.getInstance(this).loadObject(SelfUserBean.class, "user_self_data");
        // The settings download is blocking network I/O, so it runs off the main thread.
        new Thread(new l_2(14, this)).start();
    }

    /** Email sign-in from the login button (clicks.ClickHandler kind 1). */
    @Override
    public void handleClick() {
        String email = binding.emailField.getText().toString().trim();
        String password = binding.passwordField.getText().toString().trim();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Enter your email and password", Toast.LENGTH_SHORT).show();
            return;
        }
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new TaskCompleteListener(0, this));
    }

    /** Opens Google's account chooser; the result arrives in onActivityResult. */
    public void signInWithGoogle() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), requestCode);
    }

    @Override
    protected void onActivityResult(int code, int resultCode, @Nullable Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code == requestCode) {
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(account -> auth.signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                            .addOnCompleteListener(new TaskCompleteListener(0, this)))
                    .addOnFailureListener(e -> Toast.makeText(this, "Google sign in failed.", Toast.LENGTH_SHORT).show());
        }
    }

    /** Asks for the account's email and sends the password reset mail to it. */
    public static class ForgotPasswordFragment extends DialogFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_forgot_password, container, false);
            EditText emailField = view.findViewById(R.id.et_reset_email);
            Button sendButton = view.findViewById(R.id.btn_send_reset);
            sendButton.setOnClickListener(v -> {
                String email = emailField.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(requireContext(), "Enter your email", Toast.LENGTH_SHORT).show();
                    return;
                }
                FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(new ActionCompleteListener(0, this));
            });
            return view;
        }

        public void dismissDialog() {
            dismiss();
        }
    }
}
