/*
 * Hosts a WebView that loads a URL from the fragment arguments, with JavaScript, DOM storage and
 * content and file access enabled and the HTTP cache bypassed. While its view exists, it keeps the
 * device awake and shown over the lock screen and holds audio focus on the voice-call stream.
 * setAudioRoute switches that audio between default output, speakerphone and Bluetooth SCO.
 * onCreateView builds the binding, the main-thread handler and the wake lock, and onViewCreated
 * takes audio focus and sets up the page. onResume and onPause start and stop a repeating
 * keep-alive post, and onDestroyView gives back the focus, the wake lock and the window flags.
 */
package com.galbevia.lannodor_.ui.web;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;

import databinding.WebViewBinding;

import app.ui.listeners.ClickDispatcher;

import app.call.handlers.AudioFocusFragmentListener;
import app.call.handlers.ConsumeLongClickListener;

import androidx.viewbinding.ViewBindings;

import webclients.DismissKeyguardCallback;
import webclients.PageWebViewClient;
import webclients.UrlWebViewClient;
import webclients.WebChromeHandler;
import webclients.WebDownloadListener;
import webclients.WebViewArgs;

public class WebViewFragment extends Fragment {

    public static final int REQUEST_CODE = 0;
    /**
     * Has the same type as the callback WebChromeClient.onShowFileChooser hands out for selected
     * file URIs.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * A main-looper handler created in onCreateView. onResume and onPause rely on it already
     * existing.
     */
    public Handler handler;
    public Runnable keepAliveRunnable;
    public AudioManager audioManager;
    public WebViewBinding binding;
    /**
     * Set in setupWebView from the layout's web_view, so it is the same view the binding holds.
     */
    public WebView webView;
    public Bundle savedState;
    private AudioFocusFragmentListener audioFocusListener;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onPause() {
        super.onPause();
        // removeCallbacks drops every pending post of this runnable, which also ends its
        // self-rescheduling chain.
        handler.removeCallbacks(keepAliveRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first run comes 11 × 60 × 1000 = 660000 ms after resuming.
        handler.postDelayed(keepAliveRunnable, 11 * 60 * 1000);
    }

    /**
     * saveState writes the page's back/forward history into outState. onViewCreated later passes
     * that same bundle to setupWebView for restoreState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        ((WebView) binding.webView).saveState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MainActivity mainActivity = (MainActivity) getActivity();
        Bundle args = getArguments();
        // Exclusive focus is requested on the voice-call stream. onDestroyView abandons it.
        audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusFragmentListener(1, this);
        audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);
        // Without arguments there is no URL, so setupWebView is skipped and the WebView stays
        // empty.
        if (args != null) {
            WebViewArgs loginDetails = WebViewArgs.fromBundle(args);
            String url = loginDetails.url;
            setupWebView(savedInstanceState, url);
        }
    }

    /**
     * Only 1, 2 and 3 change anything; any other value leaves routing as it is. Route 1 turns off
     * both speakerphone and SCO, leaving the system's default output. Route 2 turns on the
     * speakerphone with SCO off. Route 3 turns off the speaker and brings up a Bluetooth SCO link.
     */
    public final void setAudioRoute(int route) {
        switch (route) {
            case 1: {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
                break;
            }
            case 2: {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                break;
            }
            case 3: {
                audioManager.setSpeakerphoneOn(false);
                // startBluetoothSco connects asynchronously, so audio may not move to the headset
                // right away.
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                break;
            }
        }
    }

    /**
     * Called from onViewCreated after onCreateView has built the binding, because it reads
     * binding.root and binding.loadingLayout.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(Bundle savedInstanceState, String url) {
        ConstraintLayout layout = (ConstraintLayout) binding.root;
        webView = layout.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        WebView.setWebContentsDebuggingEnabled(false);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        webSettings.setSupportZoom(false);
        boolean isSearch = webView.canGoBack();
        LinearLayout lvLoading = (LinearLayout) binding.loadingLayout;
        lvLoading.setVisibility(View.GONE);
        // Appends a marker to the default user agent, so "Mozilla/5.0 (...)" becomes "Mozilla/5.0
        // (...) [App Android/2.4.4]".
        webSettings.setUserAgentString(String.format("%s [%s/%s]",
                webSettings.getUserAgentString(),
                "App Android",
                "2.4.4"));
        // Long presses are handed to ConsumeLongClickListener, and the view is also marked as not
        // long-clickable.
        webView.setOnLongClickListener(new ConsumeLongClickListener(2));
        webView.setLongClickable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets page media start playing without a tap first.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebViewClient(new UrlWebViewClient(this, url));
        webView.setWebChromeClient(new WebChromeHandler(this));
        // On recreation the saved history is restored and url is not loaded again; only a fresh
        // start loads url.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Binds the layout by hand: i is updated before each lookup, so the exception below names the
     * first missing view. Once the binding exists, this also sets up the keep-alive runnable, the
     * wake lock, the keyguard request and the window flags, which onDestroyView undoes.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        int i = R.id.btn_search_by_username;
        TextView viewById = (TextView) ViewBindings.findChildViewById(view, R.id.btn_search_by_username);
        if (viewById != null) {
            i = R.id.et_search_by_username;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.et_search_by_username);
            if (editText != null) {
                i = R.id.linearLayout10;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout10);
                if (linearLayout != null) {
                    i = R.id.lv_connect;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lv_connect);
                    if (linearLayout2 != null) {
                        i = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                        if (progressBar != null) {
                            i = R.id.web_view;
                            WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.web_view);
                            if (webView != null) {
                                binding = new WebViewBinding((ConstraintLayout) view, viewById,
                                        editText, linearLayout, linearLayout2, webView);
                                savedState = savedInstanceState;
                                // Bound to the main looper, so keepAliveRunnable runs on the UI
                                // thread.
                                this.handler = new Handler(Looper.getMainLooper());
                                // Reschedules itself every 11 minutes while posted
                                this.keepAliveRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.postDelayed(this, 11 * 60 * 1000);
                                    }
                                };

                                // onDestroyView releases the lock, or it lapses after 10 minutes
                                // (600000 ms), while the keep-alive runs every 11 minutes.
                                PowerManager pm = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
                                // For this class, the wake-lock tag is "WebViewFragment", the
                                // class's simple name.
                                String TAG = this.getClass().getSimpleName();
                                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                                        | PowerManager.ON_AFTER_RELEASE
                                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                                wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

                                KeyguardManager km = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);

                                // requestDismissKeyguard exists from API 27 (O_MR1). On older
                                // versions, only the window flags below act on the lock screen.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                    KeyguardManager.KeyguardDismissCallback keyguardDismissCallback = new DismissKeyguardCallback();
                                    km.requestDismissKeyguard(requireActivity(), keyguardDismissCallback);
                                }
                                // These flags go on the host activity's window, so
                                // onDestroyView clears them.
                                requireActivity().getWindow().addFlags(
                                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                                // The search button's clicks go to ClickDispatcher, which is given
                                // this fragment.
                                binding.btnSearchByUsername.setOnClickListener(new ClickDispatcher(19, this));
                                return (ConstraintLayout) binding.root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a layout without progressBar
        // leaves i at R.id.progressBar, and the message ends with that view's resource name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the requestAudioFocus call in onViewCreated and uses the same listener
        // object.
        audioManager.abandonAudioFocus(audioFocusListener);
        // isHeld is checked because the timed lock may already have lapsed, and releasing a wake
        // lock that is not held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Clears the same flags added in onCreateView, so the activity window stops staying on and
        // showing over the lock screen once this view is gone.
        requireActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        webView.destroy();
    }
}
