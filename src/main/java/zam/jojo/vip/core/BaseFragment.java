package zam.jojo.vip.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * Base of the app's screens. The platform callbacks call the short names its subclasses
 * override; the screen can bind to JxVPNService and then gets its log entries.
 */
public abstract class BaseFragment extends Fragment {
    private JxVPNService service;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((JxVPNService.LocalBinder) binder).getService();
            service.addListener(BaseFragment.this);
            onBindComplete();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        C0(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return G0(inflater, container, bundle);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        w0(bundle);
    }

    @Override
    public final void onResume() {
        Y0();
    }

    @Override
    public final void onDestroy() {
        I0();
    }

    public void C0(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View G0(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return super.onCreateView(inflater, container, bundle);
    }

    public void w0(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void Y0() {
        super.onResume();
    }

    public void I0() {
        super.onDestroy();
    }

    public void Q1(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public Activity x() {
        return getActivity();
    }

    public Resources Y() {
        return getResources();
    }

    public void a2(Intent intent) {
        startActivity(intent);
    }

    public void doBindService() {
        if (!bound) {
            bound = x().bindService(new Intent(x(), JxVPNService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void doUnbindService() {
        if (bound) {
            if (service != null) {
                service.removeListener(this);
                service = null;
            }
            x().unbindService(connection);
            bound = false;
        }
    }

    /** The service's log entries so far; null while unbound. */
    public ArrayDeque<JxVPNService.LogEntry> getLogBuffer() {
        return service == null ? null : service.getLogBuffer();
    }

    protected void onBindComplete() {
    }

    public void onLogEntry(JxVPNService.LogEntry entry) {
    }
}
