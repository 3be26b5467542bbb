/*
 * Abstract service-side base whose constructor hands the interface descriptor to RemoteStub, plus
 * a static factory that turns a Binder into the interface.
 */
package ads;

import android.os.IBinder;
import android.os.IInterface;

import ipc.RemoteStub;

public abstract class AdvertisingIdServiceStub extends RemoteStub implements AdvertisingIdService {
	public AdvertisingIdServiceStub() {
		super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	}

	public static AdvertisingIdService asInterface(IBinder binder)
	{
		AdvertisingIdService service;
		if (binder == null) {
			service = null;
		}
		else {
			// An implementation in this process registered under the same descriptor is used
			// directly; any other Binder is wrapped in a proxy that marshals calls, and a null
			// Binder gives null.
			IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
			if (localInterface instanceof AdvertisingIdService) {
				service = (AdvertisingIdService)localInterface;
			} else {
				service = new AdvertisingIdServiceProxy(binder);
			}
		}

		return service;
	}
}
