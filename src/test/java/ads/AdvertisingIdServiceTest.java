/*
 * Checks AdvertisingIdServiceStub.asInterface under Robolectric. A binder from another object is
 * wrapped in a proxy whose calls return the id and flag that service was built with. A null binder
 * gives null, and a stub passed in directly comes back unchanged.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceTest {

	@Test
	public void proxyReadsWhatTheServiceHolds() throws Exception {
		AdvertisingIdService service = AdvertisingIdServiceStub.asInterface(
				new StandInAdvertisingIdService("38400000-8cf0-11bd-b23e-10b96e40000d", true));
		assertTrue(service instanceof AdvertisingIdServiceProxy);
		assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", service.getId());
		assertTrue(service.isLimitAdTrackingEnabled(false));

		AdvertisingIdService tracked = AdvertisingIdServiceStub.asInterface(
				new StandInAdvertisingIdService("id", false));
		assertFalse(tracked.isLimitAdTrackingEnabled(true));
	}

	@Test
	public void nullBinderGivesNull() {
		assertNull(AdvertisingIdServiceStub.asInterface(null));
	}

	@Test
	public void localStubComesBackAsItself() {
		AdvertisingIdServiceStub local = new AdvertisingIdServiceStub() {
			@Override
			public String getId() {
				return "local";
			}

			@Override
			public boolean isLimitAdTrackingEnabled(boolean flag) {
				return flag;
			}
		};
		assertSame(local, AdvertisingIdServiceStub.asInterface(local));
	}
}
