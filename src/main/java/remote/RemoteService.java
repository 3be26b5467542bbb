/*
 * Binder interface for entry operations keyed by an ObjectWrapper context and package name:
 * creating and finding entries by code return ObjectWrapper values, while count, insert and remove
 * return integers.
 */
package remote;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public interface RemoteService extends IInterface {


    ObjectWrapper createEntry(ObjectWrapper context, String package_name, int code) throws RemoteException;

    ObjectWrapper findEntry(ObjectWrapper context, String package_name, int code) throws RemoteException;

    int getCount() throws RemoteException;

    int removeEntry(ObjectWrapper context, String package_name, boolean insertOrRemove) throws RemoteException;

    int insertEntry(ObjectWrapper context, String package_name, boolean insertOrRemove) throws RemoteException;



}
