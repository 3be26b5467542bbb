/*
 * Client-side Binder proxy: each call builds a request carrying the interface token, sends it
 * under a numeric transaction code, reads the result from the reply and then recycles the reply.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BaseProxy implements AdvertisingIdService {
	AdvertisingIdServiceProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	}


	public final boolean isLimitAdTrackingEnabled(boolean flag)
			throws RemoteException
	{
		Parcel request = createRequestParcel();
		ParcelHelper.writeBoolean(request, flag);
		// Code 2 selects the tracking-flag call; the request is already recycled inside
		// transactAndRead.
		Parcel reply = transactAndRead(2, request);
		boolean result = ParcelHelper.readBoolean(reply);
		reply.recycle();
		return result;
	}
	public final String getId()
			throws RemoteException
	{
		Parcel reply = transactAndRead(1, createRequestParcel());
		String id = reply.readString();
		reply.recycle();
		return id;
	}
}
