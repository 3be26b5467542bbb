/*
 * Binder interface returning an advertising identifier and a limit-ad-tracking flag remotely.
 */
package ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
	public String getId()
			throws RemoteException;

	public boolean isLimitAdTrackingEnabled(boolean flag)
			throws RemoteException;
}
