/*
 * Service side of a Binder interface. The constructor registers this object under its descriptor.
 * onTransact sends system codes to Binder's default handling and checks the interface token on
 * user codes. Anything still unhandled goes to handleTransaction, which subclasses override.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION are reserved system codes; those Binder does not
        // handle still fall through to handleTransaction.
        if (code > LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // Throws SecurityException when the request's interface token differs from this
            // object's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }

        if (handled) {
            return true;
        }

        return handleTransaction(code, data, reply, flags);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

}
