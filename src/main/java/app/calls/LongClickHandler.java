/*
 * Long-click listener that returns true for every type, marking the event consumed so no further
 * long-click handling runs.
 */
package app.calls;

import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {

    public final int type;

    public LongClickHandler(int type) {
        this.type = type;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (type) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
