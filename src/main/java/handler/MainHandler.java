/*
 * Handler subclass whose two constructors pass the given looper, and optionally an e1 callback, on
 * to Handler, so messages run on the looper the caller chooses.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.e1;

public class MainHandler extends Handler {
            public MainHandler(Looper looper) {
                super(looper);
                Looper.getMainLooper();
            }
            public MainHandler(Looper looper, e1 callback) {
                super(looper, callback);
                Looper.getMainLooper();
            }
        }
