/*
 * Click handler for the friend invite screen. Type 0 toggles the shown user's favorite state,
 * tinting the button with the heart color when it is set and the theme secondary color when it is
 * cleared. Any other type opens a confirm dialog titled "Unfriend" plus the username.
 */
package app.calls;

import android.content.res.ColorStateList;
import android.view.View;

import com.galbevia.lannodor_.R;

public final class CallButtonClickListener implements View.OnClickListener {

    public final FriendInviteFragment fragment;

    public final int type;

    public CallButtonClickListener(FriendInviteFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (type){
            case 0:
                // The branch depends on isFavorite as it stands at click time; whether setFavorite
                // updates that field is left to setFavorite.
                if (!fragment.isFavorite) {
                    fragment.setFavorite(true, fragment.user);

                    fragment.binding.favoriteButton.setBackgroundTintList(ColorStateList.valueOf(fragment.requireContext().getResources().getColor(R.color.heart)));
                } else {
                    fragment.setFavorite(false, fragment.user);
                    fragment.binding.favoriteButton.setBackgroundTintList(ColorStateList.valueOf(fragment.requireContext().getResources().getColor(R.color.md_theme_light_secondary)));
                }
                break;
            default:
                fragment.showConfirmDialog("Unfriend " + fragment.user.getUsername());
                break;
        }
    }
}
