/*
 * Base Binder stub for an IPC interface: the constructor registers this object under a descriptor,
 * onTransact checks each incoming call and hands it to dispatchTransaction, and asBinder returns
 * the stub itself.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AidlStub extends Binder implements IInterface {
    protected AidlStub(String descriptor) {
        // Lets queryLocalInterface return this object for callers in the same process and makes
        // getInterfaceDescriptor return the descriptor.
        attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions; Binder's own handling answers
        // them, and only those it leaves unhandled fall through to dispatchTransaction.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Application codes must carry the matching interface token; enforceInterface throws
            // SecurityException when it differs.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Receives each transaction that passes the checks in onTransact; this body throws, so
     * handling must come from an override.
     */
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
