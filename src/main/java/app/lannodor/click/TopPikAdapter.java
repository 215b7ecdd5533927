/*
 * Binds a list of TopPikUserBean users to rows that show username, name, a details line,
 * verification badge and profile image. Each row gets click listeners that capture its position.
 * The call button starts a socket task, the invite button opens an info sheet, and the action
 * button, visible only to the admin, starts the ban flow. insertUser changes the shared users list
 * and rebinds every row, which refreshes the captured positions.
 */
package app.lannodor.click;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;
import com.galbevia.lannodor_.bean.TopPikUserBean;

import java.util.ArrayList;

import app.prefs.PreferenceStore;

public final class TopPikAdapter extends RecyclerView.Adapter {

    /**
     * The interface declares no methods. Click listeners cast listener to HomeFragment, so that is
     * what they expect it to be.
     */
    public interface ItemCallback {

    }

    public final Context context;
    public final ItemCallback listener;
    /**
     * The list is kept by reference, not copied. Click listeners index into it at click time.
     */
    public final ArrayList<TopPikUserBean> users;

    public TopPikAdapter(Context context, ArrayList<TopPikUserBean> userBeans, ItemCallback listener) {
        this.context = context;
        this.users = userBeans;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_home_top_pik, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        final var TOP_PIK_HOLDER = ((ViewHolder) holder);

        // Concatenating with "" turns a null username into the text "null", not an empty one.
        final var USERNAME = "" + users.get(position).getUsername();
        TOP_PIK_HOLDER.username.setText(USERNAME);

        final var NAME = "" + users.get(position).getName();
        TOP_PIK_HOLDER.displayName.setText(NAME);

        final var GENDER = users.get(position).getGender();
        // Rating and talk time always start with fixed characters, so they are never empty and
        // always appear in the details.
        final var RATING = "" + '\u2B50' + users.get(position).getRating();
        final var TALK_TIME = "" + '\uD83D' + '\uDD52' + users.get(position).getTalkingmin();
        final var DESCRIPTION = users.get(position).getDescription();

        // Each present part is added with a bullet and space, with no gap after the previous part.
        // A newline follows the talk time, so the description, if any, starts the second line.
        final var DETAILS = new StringBuilder();

        if (GENDER != null && !GENDER.isEmpty())
            DETAILS.append("\u2022 ").append(GENDER);
        if (!RATING.isEmpty())
            DETAILS.append("\u2022 ").append(RATING);
        if (!TALK_TIME.isEmpty())
            DETAILS.append("\u2022 ").append(TALK_TIME).append("\n");
        if (DESCRIPTION != null && !DESCRIPTION.isEmpty())
            DETAILS.append("\u2022 ").append(DESCRIPTION);

        TOP_PIK_HOLDER.details.setText(DETAILS.toString());

        final var IS_READY_TO_TALK = users.get(position).isReadyToTalk();

        // A user who is ready to talk gets the call button and status title, with the status "Talk
        // Now". Otherwise the invite button shows instead, with the status "Invite".
        if (IS_READY_TO_TALK) {
            TOP_PIK_HOLDER.callButton.setVisibility(View.VISIBLE);
            TOP_PIK_HOLDER.inviteButton.setVisibility(View.GONE);
            TOP_PIK_HOLDER.callStatusTitle.setVisibility(View.VISIBLE);
            TOP_PIK_HOLDER.callStatus.setText("Talk Now");
        } else {
            TOP_PIK_HOLDER.callButton.setVisibility(View.GONE);
            TOP_PIK_HOLDER.inviteButton.setVisibility(View.VISIBLE);
            TOP_PIK_HOLDER.callStatusTitle.setVisibility(View.GONE);
            TOP_PIK_HOLDER.callStatus.setText("Invite");
        }

        final var IS_VERIFIED = users.get(position).isVerified();

        if (IS_VERIFIED) {
            TOP_PIK_HOLDER.verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            TOP_PIK_HOLDER.verifiedBadge.setVisibility(View.GONE);
        }

        Glide.with(context).load(users.get(position).getProfile()).into(TOP_PIK_HOLDER.profileImage);

        // The call button uses ItemClickListener kind 0, which starts a SocketEventTask on a new
        // thread.
        TOP_PIK_HOLDER.callButton.setOnClickListener(new ItemClickListener(this, position, 0));
        TOP_PIK_HOLDER.inviteButton.setOnClickListener(new ListItemClickListener(this, position, 0)); // case 0 : show user info sheet

        final String admin = PreferenceStore.getInstance(context).getString("admin_uid");

        // The action button shows only when the signed-in Firebase uid equals the admin_uid stored
        // in PreferenceStore.
        if (FirebaseAuth.getInstance().getUid().equals(admin)) {
            TOP_PIK_HOLDER.actionButton.setVisibility(View.VISIBLE);
        } else {
            TOP_PIK_HOLDER.actionButton.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden. A gone view receives no clicks.
        TOP_PIK_HOLDER.actionButton.setOnClickListener(new ActionClickListener(position, 0, this));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Inserts at pos when pos is below the size, otherwise at the front. With 3 users, pos 2
     * inserts at index 2 and pos 5 inserts at index 0. A negative pos makes add throw
     * IndexOutOfBoundsException.
     */
    public void insertUser(int pos, TopPikUserBean topPikUserBean) {
        if (users.size() > pos)
            users.add(pos, topPikUserBean);
        else
            users.add(0, topPikUserBean);
        // Every row is rebound, so listeners built with older positions are replaced.
        notifyDataSetChanged();
    }

    /**
     * The row's views are looked up once by id when the holder is created, then reused on every
     * bind.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView verifiedBadge;
        public final Button actionButton;
        public final ImageView inviteButton;
        public final ImageView callButton;
        public final TextView callStatusTitle;
        public final TextView callStatus;
        public final TextView username;
        public final TextView details;
        public final TextView displayName;
        public final CircularImageView profileImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            verifiedBadge = itemView.findViewById(R.id.iv_verification);
            // The admin-only action button that opens the ban dialog.
            actionButton = itemView.findViewById(R.id.button);
            inviteButton = itemView.findViewById(R.id.btn_action_invite);
            callButton = itemView.findViewById(R.id.btn_action_call);
            callStatusTitle = itemView.findViewById(R.id.tv_call_status_tittle);
            callStatus = itemView.findViewById(R.id.tv_call_status);
            username = itemView.findViewById(R.id.tv_username);
            details = itemView.findViewById(R.id.tv_details);
            displayName = itemView.findViewById(R.id.tv_user_display_name);
            profileImage = itemView.findViewById(R.id.iv_user_profile);
        }
    }
}
