package ads;

import android.os.Parcel;

import ipc.RemoteStub;

/**
 * Stand-in for the platform ad services' advertising-ID service, which on a phone lives in
 * another process. It answers getId (1) and isLimitAdTrackingEnabled (2) with the id and the
 * setting its caller gives it.
 */
public class StandInAdvertisingIdService extends RemoteStub {
	private final String id;
	private final boolean limitAdTracking;

	public StandInAdvertisingIdService(String id, boolean limitAdTracking) {
		super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		this.id = id;
		this.limitAdTracking = limitAdTracking;
	}

	@Override
	protected boolean dispatchTransaction(int command, Parcel data, Parcel reply, int flags)
	{
		switch (command) {
			case 1:
				reply.writeNoException();
				reply.writeString(id);
				return true;
			case 2:
				ParcelHelper.readBoolean(data);
				reply.writeNoException();
				ParcelHelper.writeBoolean(reply, limitAdTracking);
				return true;
			default:
				return false;
		}
	}
}
