/*
 * Receives SMS retriever results over Binder as a kind 0 stub with the result-callback descriptor.
 * It completes the owning TaskResultCallback's task from the Status in transaction code 1.
 */
package sms.retriever;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import app.task.listeners.TaskCompletionSource;
import errors.StatusException;

public abstract class StatusCallbackStub extends RetrieverBinderStub {

    public StatusCallbackStub() {
        super("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback", 0);
    }

    @Override
    public final boolean dispatch(int transactionCode, Parcel req, Parcel reply, int flags) {
        switch (transactionCode) {
            case 1: {
                Parcelable.Creator<Status> creator = Status.CREATOR;
                int flag = RetrieverConstants.DEFAULT_FLAG;
                // A leading int of 0 means no Status was sent; otherwise the Status follows and is
                // rebuilt by its CREATOR.
                Status status = req.readInt() == 0 ? null : creator.createFromParcel(req);
                // Any other subclass would fail this cast with a ClassCastException.
                TaskResultCallback callback = (TaskResultCallback) this;
                TaskCompletionSource completionSource = callback.completionSource;
                // A non-positive status code means success.
                if (status.r <= 0) {
                    completionSource.setResult(null);
                } else {
                    // For example, status code 8 fails the task with a StatusException wrapping
                    // that Status.
                    completionSource.setException(new StatusException(status));
                }
                return true;
            }
            default:
        }
        return false;
    }
}
