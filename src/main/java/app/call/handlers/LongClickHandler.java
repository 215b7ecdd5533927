/*
 * Returning true reports the long click as handled for every kind, so no further long-click
 * handling follows, and the stored kind has no effect.
 */
package app.call.handlers;

import android.view.View;

// Long-click listener that consumes the event
public class LongClickHandler implements View.OnLongClickListener {
    
    public final int kind;
    
    public LongClickHandler(int kind) {
        this.kind = kind;
    }
    
    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }
}
