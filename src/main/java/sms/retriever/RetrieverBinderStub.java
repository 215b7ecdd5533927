/*
 * Acts as a Binder base for Play services callback interfaces, with the int kind fixed at
 * construction choosing the descriptor that is attached and the handler that incoming transactions
 * reach. onTransact checks the interface token for ordinary codes. It then passes kinds 1 and 2 to
 * handleKindOne and handleKindTwo and every other kind to dispatch, which subclasses such as
 * StatusCallbackStub override.
 */
package sms.retriever;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Shared binder stub; the kind selects which callback interface it serves.
public class RetrieverBinderStub extends Binder implements IInterface {
    public final int kind;


    public RetrieverBinderStub(String descriptor, int kind) {
        super();
        this.kind = kind;
        // Kinds 0 through 3 and any unlisted kind attach the descriptor argument. Kind 4 ignores
        // it and attaches the in-app review callback descriptor, so queryLocalInterface with that
        // token returns this object.
        switch (kind) {
            default: {
                this.attachInterface(this, descriptor);
                break;
            }
            case 1: {
                this.attachInterface(this, descriptor);
                break;
            }
            case 2: {
                this.attachInterface(this, descriptor);
                break;
            }
            case 3: {
                this.attachInterface(this, descriptor);
                break;
            }
            case 4: {
                this.attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
            }
        }
    }

    /**
     * Returning this lets in-process callers use the stub directly as its own binder.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    // Codes above 16777215 are system transactions handled by Binder itself.
    @Override
    public final boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        // Every branch keeps the same order: codes above the limit first go to Binder's own
        // handling and reach the kind handler only if that returns false, while lower codes must
        // carry a matching interface token. Kind 4 has no case of its own and takes the default
        // branch.
        switch (this.kind) {
            default: {
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from the attached descriptor, for example when a result-callback token is
                    // sent to a kind 4 stub.
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatch(n, parcel, parcel2, n2);
            }
            case 1: {
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.handleKindOne(n, parcel, parcel2, n2);
            }
            case 2: {
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.handleKindTwo(n, parcel, parcel2, n2);
            }
            case 3: {
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatch(n, parcel, parcel2, n2);
            }
            case 0: {
                if (n > 16777215) {
                    if (super.onTransact(n, parcel, parcel2, n2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.dispatch(n, parcel, parcel2, n2);
            }
        }

    }

    private void handleKindDefault(int n, Parcel parcel, Parcel parcel2, int n2) {
        throw null;
    }

    public boolean handleKindTwo(int n, Parcel parcel, Parcel parcel2, int n2) {
        throw null;
    }

    public boolean handleKindOne(int n, Parcel parcel, Parcel parcel2, int n2) {
        throw null;
    }

    private void handleKindZero(int n, Parcel parcel, Parcel parcel2, int n2) {
        throw null;
    }

    /**
     * Kind 3 yields false for every code, which marks the transaction as unhandled; other kinds
     * rely on a subclass override, such as StatusCallbackStub's for kind 0.
     */
    public boolean dispatch(int n, Parcel parcel, Parcel parcel2, int n2) {
        return switch (this.kind) {
            default -> {
                this.handleKindDefault(n, parcel, parcel2, n2);
                throw null;
            }
            case 3 -> {
                yield false;
            }
            case 0 -> {
                this.handleKindZero(n, parcel, parcel2, n2);
                throw null;
            }
        };
    }
}
