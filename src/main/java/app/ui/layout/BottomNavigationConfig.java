/*
 * Supplies the bottom-navigation item layout and default item margin resources to the o6.a_2 base
 * it extends, passing the context through unchanged.
 */
package app.ui.layout;

import android.content.Context;

import com.galbevia.lannodor_.R;

public final class BottomNavigationConfig extends o6.a_2 {
    public BottomNavigationConfig(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }
}
