/*
 * Shows one friend's name, picture and favorite state in a bottom sheet, and hands each button to
 * a listener object that receives this fragment and works through its public fields. The caller
 * sets friend and sessionListener before show. onViewCreated copies them into user and
 * callListener, builds both FRIENDS references and keeps a value listener on my side of the pair;
 * that listener decides which friend buttons are visible. onDismiss removes the listener. The
 * button listeners call back into setFavorite and showConfirmDialog.
 */
package app.calls;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.FriendsBean;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import com.galbevia.lannodor_.bean.model.FavoriteBean;
import com.galbevia.lannodor_.history.HistoryDatabaseClass;

import app.callbacks2.ActionClickListener;
import app.callbacks2.DialogDismissListener2;
import app.databinding.BottomSheetFriendInviteBinding;
import app.firebase.FirebaseRefs;
import app.listeners.CallbackListener;
import app.listeners.DialogActionClickListener;
import app.listeners.ViewActionClickListener;
import app.prefs.PreferenceStore;
import clicks.ClickHandler;

/**
 * Friend sheet opened from a talk-now audio call (AudioCallFragment's ongoing-call row): favorite,
 * friend request, accept, cancel, unfriend and "switch room", which reloads the call page. The
 * buttons shown follow FRIENDS/<me>/<friend>. friend and sessionListener are set before show.
 */
public class FriendInviteFragment extends BottomSheetDialogFragment {
    /**
     * friend is set by the caller, and user is the same object, copied in onViewCreated for the
     * listeners that read it.
     */
    public TopPikUserBean friend, user;
    public CallSessionListener sessionListener;
    public CallbackListener callListener;
    public BottomSheetFriendInviteBinding binding;
    /**
     * These are my side and the friend's side of the same pair; only my side is watched for the
     * status.
     */
    public DatabaseReference myFriendRef, theirFriendRef;
    public ValueEventListener statusListener;
    /**
     * Starts false, is then set from the local favorite row in onViewCreated, and later by
     * setFavorite.
     */
    public boolean isFavorite = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BottomSheetFriendInviteBinding.inflate(inflater, container);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a friend there is nothing to show, so the sheet closes before any reference or
        // listener exists, and onDismiss then finds statusListener null.
        if (friend == null) {
            dismiss();
            return;
        }
        user = friend;
        callListener = sessionListener;
        PreferenceStore.getInstance(requireContext());
        // The stored self user supplies my uid for both friend paths and is passed to the add and
        // accept listeners.
        SelfUserBean selfUser = PreferenceStore.loadObject(SelfUserBean.class, "user_self_data");
        myFriendRef = FirebaseRefs.reference("FRIENDS").child(selfUser.getuId()).child(friend.getuId());
        theirFriendRef = FirebaseRefs.reference("FRIENDS").child(friend.getuId()).child(selfUser.getuId());

        binding.tvInviteUserDisplayName.setText(friend.getName());
        Glide.with(requireContext()).load(friend.getProfile()).into(binding.ivInviteUserProfile);
        FavoriteBean favoriteBean = HistoryDatabaseClass.getInstance(requireContext()).getFavoriteDao().findByUId(friend.getuId());
        // A missing row counts as not favorite. No row gives the secondary tint; a row with
        // favorite true gives the heart color.
        isFavorite = favoriteBean != null && favoriteBean.isFavorite();
        binding.favoriteButton.setBackgroundTintList(ColorStateList.valueOf(requireContext().getResources()
                .getColor(isFavorite ? R.color.heart : R.color.md_theme_light_secondary)));

        // Each listener gets this fragment and an action kind, so the work of each button happens
        // outside this class.
        binding.favoriteButton.setOnClickListener(new CallButtonClickListener(this, 0));
        binding.btnAddFriend.setOnClickListener(new ViewActionClickListener(this, 1, selfUser));
        binding.btnAddFriendAccept.setOnClickListener(new FriendActionClickListener(this, 0, selfUser));
        binding.btnAddFriendCancel.setOnClickListener(new ClickHandler(4, this));
        binding.btnUnfriend.setOnClickListener(new CallButtonClickListener(this, 1));
        binding.btnSwitchRoom.setOnClickListener(new ActionClickListener(2, this));

        // The status on my side picks the buttons. No entry shows add only, RECEIVE shows accept
        // and cancel, REQUESTED shows cancel only, and FRIENDS shows unfriend only. Any other
        // status hides all four.
        statusListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String status = snapshot.exists() ? snapshot.getValue(FriendsBean.class).getStatus() : null;
                binding.btnAddFriend.setVisibility(status == null ? View.VISIBLE : View.GONE);
                binding.btnAddFriendAccept.setVisibility("RECEIVE".equals(status) ? View.VISIBLE : View.GONE);
                binding.btnAddFriendCancel.setVisibility("REQUESTED".equals(status) || "RECEIVE".equals(status) ? View.VISIBLE : View.GONE);
                binding.btnUnfriend.setVisibility("FRIENDS".equals(status) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        // addValueEventListener fires now and again on each change until onDismiss removes it, so
        // the buttons keep up with requests made from either side while the sheet is open.
        myFriendRef.addValueEventListener(statusListener);
    }

    /** Records the favorite state and stores the user's favorite row with it. */
    public void setFavorite(boolean favorite, TopPikUserBean user) {
        // The field changes here, but the button tint is not updated by this method.
        this.isFavorite = favorite;
        FavoriteBean bean = new FavoriteBean();
        bean.setFavorite(favorite);
        bean.setGender(user.getGender());
        bean.setName(user.getName());
        bean.setUsername(user.getUsername());
        bean.setProfile(user.getProfile());
        bean.setUId(user.getuId());
        // The row goes to the local history database, the same table onViewCreated reads with
        // findByUId.
        HistoryDatabaseClass.getInstance(requireContext()).getFavoriteDao().insert(bean);
    }

    /** "Yes" removes the friend entries on both sides (DialogActionClickListener kind 2). */
    public void showConfirmDialog(String title) {
        // With setCancelable(false), back and outside touches do not close the dialog, so one of
        // the two buttons must be chosen. The title also fills the question: "Unfriend" gives "Are
        // you sure you want to Unfriend?".
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage("Are you sure you want to " + title + "?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogActionClickListener(2, this))
                .setNegativeButton("No", new DialogDismissListener2(4))
                .create().show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // statusListener is null when onViewCreated closed early for a missing friend, and
        // myFriendRef was never set in that case.
        if (statusListener != null) {
            myFriendRef.removeEventListener(statusListener);
        }
    }

    /** Success of removing my entry from the friend's list; nothing follows. */
    public static final class RemoveRoomSuccessListener implements OnSuccessListener {
        @Override
        public void onSuccess(Object o) {
            // The cast only fixes the result type; the value is not used.
            Void aVoid = (Void) o;
        }
    }

    /** Success of removing the friend from my list; nothing follows. */
    public static final class RemoveFriendSuccessListener implements OnSuccessListener {
        @Override
        public void onSuccess(Object o) {
            Void aVoid = (Void) o;
        }
    }
}
