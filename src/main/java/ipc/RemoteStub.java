/*
 * Server half of a Binder interface: checks incoming user calls against the descriptor and hands
 * them to dispatchTransaction, which subclasses override.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        // Registers the descriptor so local callers get this object itself from
        // queryLocalInterface.
        this.attachInterface(this, descriptor);
    }

    protected boolean dispatchTransaction(int command, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int command, Parcel data, Parcel reply, int flags) throws RemoteException {
        // codes above the user range are handled by Binder itself
        boolean dispatch = command > IBinder.LAST_CALL_TRANSACTION;

        if (dispatch) {
            dispatch = super.onTransact(command, data, reply, flags);
        } else {
            // Throws if the caller's interface token differs from this descriptor, the token a
            // RemoteProxy writes in newRequest.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        // System codes that Binder did not handle fall through to dispatchTransaction too.
        if (dispatch) {
            return true;
        } else {
            return this.dispatchTransaction(command, data, reply, flags);
        }
    }
}
