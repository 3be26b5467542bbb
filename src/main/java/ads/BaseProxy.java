/*
 * Base for Binder proxies: it keeps the remote Binder and descriptor, and callers build a request
 * with createRequestParcel and then pass it to transactAndRead.
 */
package ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
	private final IBinder remote;
	private final String descriptor;
	protected BaseProxy(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	public IBinder asBinder()
	{
		return this.remote;
	}

	protected final Parcel createRequestParcel()
	{
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken(this.descriptor);
		return request;
	}

	/**
	 * The request is recycled on every path; on success the caller owns the reply and must recycle
	 * it, while on a RuntimeException or RemoteException, including one rethrown by readException,
	 * the reply is recycled here before rethrowing.
	 */
	protected final Parcel transactAndRead(int code, Parcel data)
			throws RemoteException
	{
		Parcel reply = Parcel.obtain();
		try
		{
			this.remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		}
		catch (RuntimeException | RemoteException e)
		{
			reply.recycle();
			throw e;
		}
		finally
		{
			data.recycle();
		}
	}
}
