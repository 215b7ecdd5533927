// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served): accounts kept in memory for the
// process; email/password and Google-credential sign-in, sign-up, password reset and sign-out, answered as Tasks.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static FirebaseAuth instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> usersByIdToken = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase(Locale.US);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return failure("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        if (usersByEmail.containsKey(key))
            return failure("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        if (password.length() < 6)
            return failure("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
        FirebaseUser user = new FirebaseUser(newUid(), email);
        usersByEmail.put(key, user);
        passwords.put(key, password);
        return signIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase(Locale.US);
        if (!usersByEmail.containsKey(key))
            return failure("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
        if (!passwords.get(key).equals(password))
            return failure("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        return signIn(usersByEmail.get(key));
    }

    /** One account per Google ID token; its email comes from the token's claims when it is a JWT. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // This stub does not verify the token, unlike the real SDK, which checks the credential
        // with the server; any unseen string makes a new account.
        FirebaseUser user = usersByIdToken.get(credential.idToken);
        if (user == null) {
            JSONObject claims = claims(credential.idToken);
            user = new FirebaseUser(newUid(), claims.optString("email", null));
            usersByIdToken.put(credential.idToken, user);
        }
        return signIn(user);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!usersByEmail.containsKey(email.toLowerCase(Locale.US)))
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        // This stub sends no email and only succeeds, while the real SDK has the server send a
        // reset email.
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * The returned Task is already complete, unlike the real SDK, whose sign-in Tasks complete
     * only after a server round trip.
     */
    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    private static Task<AuthResult> failure(String code, String message) {
        return Tasks.forException(new FirebaseAuthException(code, message));
    }

    private String newUid() {
        char[] uid = new char[28];
        for (int i = 0; i < uid.length; i++) uid[i] = UID_CHARS.charAt(random.nextInt(UID_CHARS.length()));
        return new String(uid);
    }

    private static JSONObject claims(String idToken) {
        String[] parts = idToken.split("\\.");
        try {
            if (parts.length == 3) return new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // not a JWT: the account has no email
        }
        return new JSONObject();
    }
}
