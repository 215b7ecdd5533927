/*
 * Inflates the permission screen layout, checks that the accept button and a fixed set of text
 * views exist, and builds a SimpleLayoutBinding that holds the root and the button. The accept
 * button gets a ClickDispatcher tied to this fragment. A launcher for requesting several runtime
 * permissions at once is registered while the fragment object is constructed, and its result goes
 * to a CallbackDispatcher. onCreateView must run before onViewCreated, which finds the
 * NavController from the binding's root view.
 */
package com.galbevia.lannodor_.ui.permitions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import app.callbacks3.CallbackDispatcher;

import com.galbevia.lannodor_.R;

import app.databinding.SimpleLayoutBinding;

import app.ui.listeners.ClickDispatcher;

public class PermissionFragment extends Fragment {

    /**
     * Null until onViewCreated finds the controller from the bound root view, so anything that
     * reads it earlier sees null.
     */
    public NavController navController;
    /**
     * Assigned only at the end of onCreateView, after every required view lookup has succeeded; if
     * a lookup fails, onCreateView throws and this field keeps whatever value it had.
     */
    public SimpleLayoutBinding binding;
    /**
     * Camera and audio-recording runtime permission names, in the String[] form that the
     * RequestMultiplePermissions contract takes as input.
     */
    public static final String[] permissions = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
    };
    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires. The contract's
     * result is a map from each permission name to a granted flag, and it is handed to the
     * CallbackDispatcher built with 10 and this fragment.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    new CallbackDispatcher(10, this));

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Reads binding.rootView, so binding must already have been set by onCreateView. A null binding here
        // would throw.
        navController = Navigation.findNavController(binding.rootView);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the container is passed so the root's layout parameters can be
        // resolved.
        View v = inflater.inflate(R.layout.fragment_permission, container, false);
        // id is overwritten before each lookup, so when a lookup returns null the nesting falls
        // through to the end with id still naming the first missing view.
        int id = R.id.btn_accept;
        Button button = (Button) ViewBindings.findChildViewById(v, id);
        // Each nested check stops at the first absent view. The text views are only checked for
        // presence, and none of them is passed to the binding.
        if (button != null) {
            id = R.id.textView23;
            TextView textView23 = (TextView) ViewBindings.findChildViewById(v, id);
            if (textView23 != null) {
                id = R.id.textView25;
                TextView textView25 = (TextView) ViewBindings.findChildViewById(v, id);
                if (textView25 != null) {
                    id = R.id.textView26;
                    TextView textView26 = (TextView) ViewBindings.findChildViewById(v, id);
                    if (textView26 != null) {
                        id = R.id.textView27;
                        TextView textView27 = (TextView) ViewBindings.findChildViewById(v, id);
                        if (textView27 != null) {
                            id = R.id.textView29;
                            TextView textView29 = (TextView) ViewBindings.findChildViewById(v, id);
                            if (textView29 != null) {
                                id = R.id.textView30;
                                TextView textView30 = (TextView) ViewBindings.findChildViewById(v, id);
                                if (textView30 != null) {
                                    id = R.id.textView31;
                                    TextView textView31 = (TextView) ViewBindings.findChildViewById(v, id);
                                    if (textView31 != null) {
                                        id = R.id.textView32;
                                        TextView textView32 = (TextView) ViewBindings.findChildViewById(v, id);
                                        if (textView32 != null) {
                                            id = R.id.textView33;
                                            TextView textView33 = (TextView) ViewBindings.findChildViewById(v, id);
                                            if (textView33 != null) {
                                                id = R.id.textView34;
                                                TextView textView34 = (TextView) ViewBindings.findChildViewById(v, id);
                                                if (textView34 != null) {
                                                    id = R.id.textView35;
                                                    TextView textView35 = (TextView) ViewBindings.findChildViewById(v, id);
                                                    if (textView35 != null) {
                                                        id = R.id.textView36;
                                                        TextView textView36 = (TextView) ViewBindings.findChildViewById(v, id);
                                                        if (textView36 != null) {
                                                            id = R.id.textView37;
                                                            TextView textView37 = (TextView) ViewBindings.findChildViewById(v, id);
                                                            if (textView37 != null) {
                                                                id = R.id.textView38;
                                                                TextView textView38 = (TextView) ViewBindings.findChildViewById(v, id);
                                                                if (textView38 != null) {
                                                                    id = R.id.textView39;
                                                                    TextView textView39 = (TextView) ViewBindings.findChildViewById(v, id);
                                                                    if (textView39 != null) {
                                                                        id = R.id.textView39458;
                                                                        TextView textView3945 = (TextView) ViewBindings.findChildViewById(v, id);
                                                                        if (textView3945 != null) {
                                                                            id = R.id.textView394f58;
                                                                            TextView textView394f5 = (TextView) ViewBindings.findChildViewById(v, id);
                                                                            if (textView394f5 != null) {
                                                                                id = R.id.textView40;
                                                                                TextView textView40 = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                if (textView40 != null) {
                                                                                    id = R.id.textView494;
                                                                                    TextView textView494 = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                    if (textView494 != null) {
                                                                                        id = R.id.textView49f4;
                                                                                        TextView textView49f4 = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                        if (textView49f4 != null) {
                                                                                            id = R.id.textView6;
                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                            if (textView6 != null) {
                                                                                                // The cast requires the layout's root to be a
                                                                                                // ConstraintLayout; any other root type throws
                                                                                                // ClassCastException here.
                                                                                                binding = new SimpleLayoutBinding((ConstraintLayout) v, button);
                                                                                                // The listener is attached only after every required
                                                                                                // view has been found, so a layout that lacks one of
                                                                                                // them never gets a listener.
                                                                                                button.setOnClickListener(new ClickDispatcher(17, this));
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
                }
            }
        }
        // Reached only when some lookup returned null. For example, if textView25 is absent, id
        // still equals R.id.textView25, so getResourceName returns that view's full resource name
        // and the exception message carries it.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
