/*
 * Client side of a Binder interface. obtainRequestParcel starts a request stamped with the
 * descriptor's interface token, and the caller writes its arguments into it. transact then sends
 * the request synchronously, with flags 0, and rethrows any exception the remote side wrote into
 * the reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * The request is recycled in the finally block in every case, so callers must not touch it
     * afterwards. A reply that is returned belongs to the caller, who must recycle it.
     */
    public final Parcel transact(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(code, request, reply, 0);
            reply.readException();
        } catch (RuntimeException error) {
            reply.recycle();

            throw error;
        } finally {
            request.recycle();
        }

        return reply;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

}
