package ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reads the advertising id through the client, over the stand-in service's binder. Robolectric
 * hosts the Android classes, so this runs as a JUnit class of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdExample {

	@Test
	public void printAdvertisingId() throws Exception {
		// The binder goes through asInterface, so the calls below run over an
		// AdvertisingIdServiceProxy rather than on the service object directly.
		AdvertisingIdService service = AdvertisingIdServiceStub.asInterface(
				new StandInAdvertisingIdService("38400000-8cf0-11bd-b23e-10b96e40000d", false));
		System.out.println("id: " + service.getId());
		// The answer is the flag the service was built with, false here, whatever the argument.
		System.out.println("limit ad tracking: " + service.isLimitAdTrackingEnabled(true));
	}
}
