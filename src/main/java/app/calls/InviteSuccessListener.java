/*
 * Success listener in which every branch only casts the result to Void, so for any type it just
 * acknowledges the write; a non-null result of another type throws ClassCastException.
 */
package app.calls;

import com.google.android.gms.tasks.OnSuccessListener;

public final class InviteSuccessListener implements OnSuccessListener {

    public final int type;

    public InviteSuccessListener(int type) {
        this.type = type;
    }

    @Override
    public void onSuccess(Object o) {
        switch (type) {
            case 0:
                Void aVoid = (Void) o;
                break;
            case 1:
                Void aVoid1 = (Void) o;
                break;
            case 2:
                Void aVoid2 = (Void) o;
                break;
            case 3:
                Void aVoid3 = (Void) o;
                break;
            case 4:
                Void aVoid4 = (Void) o;
                break;
            default:
                Void aVoid5 = (Void) o;
                break;
        }
    }
}
