/*
 * Wraps a remote IBinder for the SMS retriever API service; descriptor holds that interface name,
 * and asBinder hands back the wrapped binder unchanged.
 */
package sms.retriever;

import android.os.IBinder;
import android.os.IInterface;

public final class RetrieverServiceProxy implements IInterface {

    public final String descriptor = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";

    public final IBinder remote;


    public RetrieverServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
