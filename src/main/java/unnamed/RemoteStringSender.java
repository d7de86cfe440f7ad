/*
 * Binder-style interface with one call that passes a string and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStringSender extends IInterface {
    void sendString(String callerString) throws RemoteException;
}
