/*
 * Reacts to a room member's popup menu selection by opening a dialog for that member. Item 0 opens
 * a custom dialog with a countdown timer and submit and cancel buttons. Item 2 asks whether to
 * kick the member out or only remove them. Item 3 asks for confirmation before a ban. Items 0 and
 * 2 do nothing when the member's uid matches the stored "admin_uid". Every dialog uses the
 * fragment held statically by RoomCallAdapter as its context, and its button listeners receive the
 * same model, room id and fragment.
 */
package app.room.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.RoomCallModel;
import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.ui.group.room.RoomCallAdapter;
import com.galbevia.lannodor_.ui.group.room.RoomCallFragment;

import app.callbacks.CallActionClickListener;
import app.actions.BanUserListener;
import app.prefs.PreferenceStore;
import app.callbacks2.DialogDismissListener2;
import app.call.handlers.DialogDismissListener;
import app.call.handlers.RoomDialogClickListener;

public final class RoomMemberMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Both fields are fixed at construction and passed into each listener the dialogs create.
     */
    public final RoomCallModel model;
    public final String roomId;

    public RoomMemberMenuListener(RoomCallModel model, String roomId) {

        this.model = model;
        this.roomId = roomId;

    }


    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        int id = item.getItemId();

        // The context comes from a static field on RoomCallAdapter, cast here; if that field is
        // null or holds another type, this line throws before any branch runs.
        RoomCallFragment clickFragment = (RoomCallFragment) RoomCallAdapter.fragment;

        // The branches are separate ifs rather than else-ifs, but an id matches at most one of
        // them; ids other than 0, 2 and 3 open nothing.
        if (id == 0) {


            // Compares the member's uid with the admin uid from preferences, so a null uid on the
            // model would throw here.
            if (!(model.getuId().equals(PreferenceStore.getInstance(clickFragment.requireContext())
                    .getString("admin_uid")))) {


                final Dialog roomDialog = new Dialog(clickFragment.requireContext());
                roomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(clickFragment.requireContext());
                final View dialog_room = inflater.inflate(R.layout.dialog_room, null);




                final Button dialogSubmitBtn = (Button)
                        dialog_room.findViewById(R.id.button_room_submit);
                final Button dialogCancelBtn = (Button)
                        dialog_room.findViewById(R.id.button_room_cancel);
                final TextView description = dialog_room.findViewById(R.id.description);

                description.setText(model.getUserName());

                // The timer gets the description view, the model and the dialog; start() returns
                // the running timer, which both button listeners receive together with the dialog.
                CloseDialogTimer timer = new CloseDialogTimer(description, model, roomDialog);


                CountDownTimer mTimer = timer.start();


                //submit button click method overriding
                dialogSubmitBtn.setOnClickListener(new AddCoHostClickListener(clickFragment,
                        roomId, model, mTimer, roomDialog));

                //cancel button click method overriding
                dialogCancelBtn.setOnClickListener(new CallActionClickListener
                        (clickFragment, roomId, model, mTimer, roomDialog));


                //set content view
                roomDialog.setContentView(dialog_room);

                //show dialog
                roomDialog.show();


            }
        }


        if (id == 2){


            if (!(model.getuId().equals(PreferenceStore.getInstance(clickFragment.requireContext())
                    .getString("admin_uid")))) {

                // The current user's stored data under "user_self_data" is handed to both the
                // kick-out and the remove-only listener.
                SelfUserBean bean = PreferenceStore.getInstance(clickFragment.requireContext()).getObject
                        (SelfUserBean.class, "user_self_data");

                AlertDialog.Builder builder = new AlertDialog.Builder(clickFragment.requireContext());
                builder.setTitle("Attention !");
                // Because the dialog is not cancelable, back presses and outside touches do not
                // close it, so one of the three buttons must be chosen.
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to kick-out " +
                        model.getUserName() + " from this Room ?");

                //yes listener
                DialogInterface.OnClickListener yesListener = new ConfirmDialogClickListener
                        (model, bean, clickFragment, roomId);

                //no listener
                DialogInterface.OnClickListener noListener = new RoomDialogClickListener
                        (model, bean, clickFragment, roomId);

                //cancel listener
                DialogInterface.OnClickListener cancelListener = new DialogDismissListener(7);

                // Positive means kick out, negative means remove only, and neutral closes the
                // dialog through DialogDismissListener.
                builder.setPositiveButton("Kick-out", yesListener).setNegativeButton
                        ("Remove Only", noListener)
                        .setNeutralButton("Cancel", cancelListener);

                AlertDialog dialog = builder.create();
                dialog.show();


            }



        }



        // Unlike items 0 and 2, this branch has no admin uid check, so the ban dialog can open for
        // any member.
        if (id == 3) {

            AlertDialog.Builder builder = new AlertDialog.Builder(clickFragment.requireContext());
            builder.setTitle("Attention !");
            builder.setCancelable(false);
            builder.setMessage("Are you sure you want to Ban this User ?");

            //yes listener
            DialogInterface.OnClickListener yesListener = new BanUserListener(clickFragment,
                    2, model);

            //no listener
            DialogInterface.OnClickListener noListener = new DialogDismissListener2(10);

            // Only two buttons are set here, and setCancelable(false) means one of them must be
            // pressed.
            builder.setPositiveButton("Ban", yesListener).setNegativeButton("Cancel", noListener);


            AlertDialog dialog = builder.create();
            dialog.show();


        }

        // Returns false for every id, including handled ones, so the click is reported as not
        // consumed.
        return false;
    }
}
