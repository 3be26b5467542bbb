/*
 * Tests the request and reply path between RemoteProxy and RemoteStub under Robolectric, which
 * provides Android's Parcel on the JVM. The stub object itself is passed as the proxy's IBinder,
 * so each transaction runs in the same thread without a second process. The cases cover an echoed
 * string, a refused interface token, an unhandled code and an exception carried back in the reply.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {
    /**
     * The interface token both sides use; a proxy built with any other descriptor is refused with
     * a SecurityException.
     */
    private static final String DESCRIPTOR = "test.Echo";

    /** Echoes a string for code 1 and reports an error for code 2. */
    private static final class EchoStub extends RemoteStub {
        EchoStub() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean dispatchTransaction(int command, Parcel data, Parcel reply, int flags) {
            if (command == 1) {
                reply.writeNoException();
                reply.writeString(data.readString());
                return true;
            }
            if (command == 2) {
                reply.writeException(new IllegalStateException("refused"));
                return true;
            }
            return false;
        }
    }

    private static final class EchoProxy extends RemoteProxy {
        EchoProxy(IBinder remote, String descriptor) {
            super(remote, descriptor);
        }

        String call(int command, String text) throws RemoteException {
            Parcel data = newRequest();
            data.writeString(text);
            // transact rethrows an exception written into the reply, as the last test shows, so
            // readString only meets the echoed text.
            Parcel reply = transact(command, data);
            String answer = reply.readString();
            reply.recycle();
            return answer;
        }
    }

    @Test
    public void aRequestRoundTrips() throws Exception {
        assertEquals("hello", new EchoProxy(new EchoStub(), DESCRIPTOR).call(1, "hello"));
    }

    @Test
    public void anotherInterfaceTokenIsRefused() throws Exception {
        try {
            new EchoProxy(new EchoStub(), "test.Other").call(1, "hello");
            fail();
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void anUnknownCodeIsNotHandled() throws Exception {
        // Built by hand with the right token, so only the unknown code 3 decides the false result.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        Parcel reply = Parcel.obtain();
        assertFalse(new EchoStub().transact(3, data, reply, 0));
        data.recycle();
        reply.recycle();
    }

    @Test
    public void anExceptionTheServiceWritesIsThrownAgain() throws Exception {
        try {
            new EchoProxy(new EchoStub(), DESCRIPTOR).call(2, "hello");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("refused", expected.getMessage());
        }
    }
}
