/*
 * Volley POST that sends a user report as form fields. The fields are the reporter, the reported
 * user, the reported profile's description and name, a fixed title, and the trimmed text typed
 * into the dialog. Success and errors go to the listeners given to the constructor.
 */
package app.call.handlers;

import android.widget.EditText;

import com.android.volley.toolbox.StringRequest;

import com.galbevia.lannodor_.bean.SelfUserBean;
import com.galbevia.lannodor_.bean.TopPikUserBean;
import app.errors.ReportErrorListener;
import app.listeners.ReportSuccessListener;

import java.util.HashMap;
import java.util.Map;

public final class ReportRequest extends StringRequest {

    public final SelfUserBean reporter;
    public final TopPikUserBean reported;
    public final EditText descriptionInput;

    public ReportRequest(
            ReportSuccessListener listener,
            ReportErrorListener errorListener,
            SelfUserBean reporter,
            TopPikUserBean reported,
            EditText descriptionInput) {

        // The endpoint is read from the lannodor.report.url system property, with a built-in
        // address used when it is unset.
        super(Method.POST, System.getProperty("lannodor.report.url", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec"), listener, errorListener);

        this.reporter = reporter;
        this.reported = reported;
        this.descriptionInput = descriptionInput;
    }

    // Form fields sent with the report
    @Override
    public final Map<String, String> getParams() {

        // Built on each call, so the description is the field's text at the moment Volley asks for
        // the body.
        Map<String, String> map = new HashMap<>();

        map.put("reportedBy", reporter.getUsername());
        map.put("reportedTo", reported.getUsername());
        // Concatenating with an empty string turns a null description or name into the text "null"
        // instead of throwing.
        map.put("descriptionProfile", "" + reported.getDescription());
        map.put("name", "" + reported.getName());
        map.put("title", "Reported");
        map.put("description", descriptionInput.getText().toString().trim());

        return map;
    }
}
