/*
 * Base class for screens that bind to JxVPNService and receive its log entries. When the
 * connection comes up, the screen registers itself as a listener and then gets onBindComplete.
 * After that, onLogEntry is called on the main thread for each new line. doUnbindService removes
 * the listener before unbinding, so the service stops calling a screen that has gone.
 */
package zam.jojo.vip.core;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayDeque;

/**
 * Base of the app's screens: a screen can bind to JxVPNService and then gets its log entries.
 */
public abstract class BaseFragment extends Fragment {
    private JxVPNService service;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The listener is added before onBindComplete, so a subclass that reads getLogBuffer
            // there will also receive every later entry as it arrives.
            service = ((JxVPNService.LocalBinder) binder).getService();
            service.addListener(BaseFragment.this);
            onBindComplete();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public void doBindService() {
        if (!bound) {
            // bound holds bindService's result. If the bind fails it stays false, and a later call
            // tries again.
            bound = getActivity().bindService(new Intent(getActivity(), JxVPNService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void doUnbindService() {
        if (bound) {
            // service can still be null when the bind succeeded but the connection has not arrived
            // yet, or after a disconnect. The unbind is needed in both cases.
            if (service != null) {
                service.removeListener(this);
                service = null;
            }
            getActivity().unbindService(connection);
            bound = false;
        }
    }

    /** The service's log entries so far; null while unbound. */
    public ArrayDeque<JxVPNService.LogEntry> getLogBuffer() {
        return service == null ? null : service.getLogBuffer();
    }

    /**
     * Hook called on the main thread once the listener is registered. The default does nothing.
     */
    protected void onBindComplete() {
    }

    public void onLogEntry(JxVPNService.LogEntry entry) {
    }
}
