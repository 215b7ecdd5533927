/*
 * LiveData observer whose kind chooses one of two jobs. Kind 0 compares a version string with the
 * built-in 83 and, when a higher one arrives, shows a full-screen update dialog that cannot be
 * cancelled. Any other kind rebuilds OldFriendsFragment's list from a list of friend keys. target
 * is cast in each branch and must match the kind.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbevia.lannodor_.MainActivity;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsAdapter;
import com.galbevia.lannodor_.ui.feeds.old_friend.OldFriendsFragment;

import app.listeners.MenuActionClickListener;

import java.util.ArrayList;

public final class MultiObserver implements Observer {
    public final int kind;
    public final Object target;

    public MultiObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                final MainActivity activity = (MainActivity) target;
                String version = (String) value;

                // A null version does nothing, and a non-numeric one makes parseInt throw
                // NumberFormatException.
                if (version != null) {
                    int latestVersion = Integer.parseInt(version);
                        // The comparison is strictly greater: "84" shows the dialog, while "83" or
                        // lower returns without one.
                        if (83 < latestVersion) {

                            View appUpdateDiloageLayoutBinding = LayoutInflater.from(activity).inflate(R.layout.app_update_diloage, null, false);

                            // every view of the update layout must be present
                            int missingId = R.id.btn_update;
                            Button updateBtn = (Button) ViewBindings.findChildViewById(appUpdateDiloageLayoutBinding, R.id.btn_update);
                            if (updateBtn != null) {
                                missingId = R.id.lt_animation;
                                if ((LottieAnimationView) ViewBindings.findChildViewById(appUpdateDiloageLayoutBinding, R.id.lt_animation) != null) {
                                    missingId = R.id.textView13;
                                    if ((TextView) ViewBindings.findChildViewById(appUpdateDiloageLayoutBinding, R.id.textView13) != null) {
                                        missingId = R.id.textView14;
                                        if ((TextView) ViewBindings.findChildViewById(appUpdateDiloageLayoutBinding, R.id.textView14) != null) {

                                            // Reached only when all four views exist; the inflated
                                            // root itself becomes the dialog's content.
                                            ConstraintLayout root = (ConstraintLayout) appUpdateDiloageLayoutBinding;

                                            final Dialog dialog = new Dialog(activity);
                                            dialog.setContentView(root);
                                            // Because the dialog is not cancelable, Back and
                                            // touches outside it do not dismiss it; the update
                                            // button is the only view given a listener here.
                                            dialog.setCancelable(false);

                                            Window window = dialog.getWindow();
                                            window.setGravity(Gravity.CENTER);

                                            // Fills the whole window over a transparent
                                            // background, so only the layout's own drawing shows.
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                            dialog.show();

                                            updateBtn.setOnClickListener(new MenuActionClickListener(activity, 1, dialog));
                                            return;
                                        }
                                    }
                                }
                            }
                            throw new NullPointerException("Missing required view with ID: "
                                    .concat(appUpdateDiloageLayoutBinding.getResources().getResourceName(missingId)));
                        }
                }
                return;
            }
            default: {
                final OldFriendsFragment f = (OldFriendsFragment) target;
                ArrayList arrayList = (ArrayList) value;
                Context requireContext = f.getContext();
                // A new adapter is built on every change, so the list is replaced rather than
                // updated; its friendKeys are then cleared and refilled with the incoming list.
                f.adapter = new OldFriendsAdapter(requireContext, new ArrayList(), f);
                f.adapter.friendKeys.clear();
                f.adapter.friendKeys.addAll(arrayList);
                // 1 is vertical orientation, and the layout is not reversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager((Context) f.getContext(), 1, false);
                ((RecyclerView) f.binding.recyclerView).setLayoutManager(layoutManager);
                ((RecyclerView) f.binding.recyclerView).setAdapter(f.adapter);
                // emptyView shows only when the incoming list has no entries.
                if (arrayList.size() > 0) {
                    f.binding.emptyView.setVisibility(View.GONE);
                } else {
                    f.binding.emptyView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
