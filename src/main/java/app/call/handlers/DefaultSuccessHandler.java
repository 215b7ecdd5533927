/*
 * Every kind value, listed or not, falls into an empty branch, so attaching this listener to a
 * task has no effect on success and the stored kind changes nothing.
 */
package app.call.handlers;

import com.google.android.gms.tasks.OnSuccessListener;

// Success listener that ignores the result
public class DefaultSuccessHandler implements OnSuccessListener<Object> {
    
    public final int kind;
    
    public DefaultSuccessHandler(int kind) {
        this.kind = kind;
    }
    
    @Override
    public void onSuccess(Object param) {
        switch (this.kind) {
            case 0:
                break;
            
            case 1:
                break;
            
            case 2:
                break;
            
            case 3:
                break;
            
            case 4:
                break;
            
            default:
                break;
        }
    }
}
