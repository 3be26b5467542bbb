package wrapper;

import android.os.IInterface;

/**
 * Binder interface that objects are passed as across a remote call.
 */
public interface ObjectWrapper extends IInterface {
}
