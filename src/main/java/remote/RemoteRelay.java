/*
 * Binder interface whose two calls take an ObjectWrapper context, package name, integer code and
 * ObjectWrapper entry, returning an ObjectWrapper.
 */
package remote;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public interface RemoteRelay extends IInterface {

    ObjectWrapper relayFirst(ObjectWrapper context, String package_name, int code, ObjectWrapper entry) throws RemoteException;

    ObjectWrapper relaySecond(ObjectWrapper context, String package_name, int code, ObjectWrapper entry) throws RemoteException;
}
