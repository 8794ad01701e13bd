/*
 * Robolectric tests for AidlStub. An incoming call must carry the stub's descriptor as its
 * interface token before dispatchTransaction sees it. A different token raises SecurityException.
 * System codes such as INTERFACE_TRANSACTION are answered by Binder without reaching
 * dispatchTransaction.
 */
package app.ipc;

import static org.junit.Assert.*;

import android.os.IBinder;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AidlStubTest {
    static final String DESC = "app.ipc.ITest";

    /**
     * Records the code and the first int after the token, so a test can see whether dispatch
     * happened and with which data.
     */
    static class Stub extends AidlStub {
        int code = -1, arg;

        Stub() { super(DESC); }

        @Override
        protected boolean dispatchTransaction(int c, Parcel data, Parcel reply, int flags) {
            code = c;
            arg = data.readInt();
            return true;
        }
    }

    private static Parcel call(String token) {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(token);
        p.writeInt(42);
        // Rewinding to 0 lets the stub read the token first, then 42.
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void userTransactionWithDescriptorIsDispatched() throws Exception {
        Stub s = new Stub();
        // A local transact goes straight to onTransact, which checks the token and then dispatches
        // with the original code.
        assertTrue(s.transact(IBinder.FIRST_CALL_TRANSACTION + 2, call(DESC), Parcel.obtain(), 0));
        assertEquals(IBinder.FIRST_CALL_TRANSACTION + 2, s.code);
        assertEquals(42, s.arg);
    }

    @Test
    public void otherDescriptorIsRefusedAndSystemCodesGoToBinder() throws Exception {
        Stub s = new Stub();
        try {
            s.onTransact(IBinder.FIRST_CALL_TRANSACTION, call("other.ITest"), Parcel.obtain(), 0);
            fail();
        } catch (SecurityException expected) {
        }
        Parcel reply = Parcel.obtain();
        // The descriptor comes back in the reply. code stays −1, which proves the stub's dispatch
        // was bypassed.
        assertTrue(s.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals(DESC, reply.readString());
        assertEquals(-1, s.code);
    }
}
