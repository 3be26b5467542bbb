package ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface; both calls may throw RemoteException.
 */
public abstract interface AdvertisingIdService extends IInterface {
	public abstract String getId()
			throws RemoteException;

	public abstract boolean isLimitAdTrackingEnabled(boolean flag)
			throws RemoteException;
}
