package app.call.handlers;

// Success listener that ignores the result
public class DefaultSuccessHandler implements s5.g_2 {
    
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
