/*
 * Client half of a Binder call: newRequest starts a parcel with the interface token, the caller
 * writes its arguments, and transact sends it and returns the reply.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    protected final Parcel newRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * data is recycled in every case; the returned reply belongs to the caller to recycle, while
     * on failure it is recycled here and the exception, including one written by the remote side,
     * is rethrown.
     */
    protected final Parcel transact(int command, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            this.remote.transact(command, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
