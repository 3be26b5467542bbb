package ads;

import android.os.Parcel;

/**
 * A boolean travels in a parcel as an int, 1 or 0.
 */
public final class ParcelHelper {
	private ParcelHelper() {
	}

	public static void writeBoolean(Parcel parcel, boolean value)
	{
		parcel.writeInt(value ? 1 : 0);
	}

	public static boolean readBoolean(Parcel parcel)
	{
		// Any nonzero int reads as true, not only 1.
		return parcel.readInt() != 0;
	}
}
