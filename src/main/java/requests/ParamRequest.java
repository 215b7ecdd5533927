package requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A POST string request: the form fields of getParams (none unless a subclass gives them) go in
 * the body, and the response text goes to the listener.
 */
public class ParamRequest extends StringRequest {

    public ParamRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
    }
}
