/*
 * Robolectric tests that drive MainActivity's log screen and connect button against a JxVPNService
 * created by the test. openLog registers the service's binder with Robolectric so the screen's
 * bindService connects, then switches the bottom navigation to the log screen. lines() reads what
 * the adapter would show. The first test covers buffered and live entries, the header lines, the
 * level filter and clearing, and checks that all of it survives switching screens. The second
 * starts and stops a session through the button and checks the stop messages in the log.
 */
package app.vpn.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import zam.jojo.vip.Loop;
import zam.jojo.vip.R;
import zam.jojo.vip.activity.MainActivity;
import zam.jojo.vip.core.JxVPNService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    /**
     * Set only by the connect test, so that openLog binds to the service that actually ran the
     * session instead of a fresh one.
     */
    private ServiceController<JxVPNService> service;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the log screen; Robolectric hands the bound screen the service's binder. */
    private LogFragment openLog() {
        ServiceController<JxVPNService> bound = service != null ? service : Robolectric.buildService(JxVPNService.class).create();
        // Robolectric connects a later bindService for this component to the given binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, JxVPNService.class), bound.get().onBind(null));
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_log);
        // Runs the fragment transaction now, so the log screen is attached and starts its bind
        // before the lookup.
        activity.getFragmentManager().executePendingTransactions();
        // The condition never holds, so this only lets queued main-thread work, such as the bind
        // callback, run before the screen is read.
        Loop.until(() -> false, 2);
        return (LogFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Log, then home, then log again: the same log screen comes back. */
    private LogFragment roundTrip() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_home);
        activity.getFragmentManager().executePendingTransactions();
        return openLog();
    }

    /**
     * Binds each position into a fresh holder and reads its text. The trim removes the newline
     * each entry ends with.
     */
    private static List<String> lines(LogFragment log) {
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < log.adapter.getItemCount(); i++) {
            LogAdapter.LineHolder holder = log.adapter.onCreateViewHolder(log.recyclerView, 0);
            log.adapter.onBindViewHolder(holder, i);
            lines.add(holder.text.getText().toString().trim());
        }
        return lines;
    }

    @Test
    public void logScreenShowsServiceLogClearsAndFiltersByLevel() {
        // Logged before the screen exists, so the line can only reach it through the service's
        // buffer.
        JxVPNService.log("buffered line");
        LogFragment log = openLog();
        JxVPNService.log("new line");
        // A verbose line that the default level hides until the level is set to 4 further down.
        AppLogger.log("verbose line");
        // Service entries appear with the "OpenVPN: " prefix. Delivery is posted to the main
        // thread, hence the wait.
        assertTrue(Loop.until(() -> lines(log).contains("OpenVPN: new line")));
        List<String> shown = lines(log);
        // Besides service entries, the screen shows its own header lines, such as the "Running on"
        // line and the version line.
        assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("Running on ")));
        assertTrue(shown.toString(), shown.contains("Version 1.0"));
        assertTrue(shown.toString(), shown.contains("OpenVPN: buffered line"));
        assertFalse(shown.contains("verbose line"));
        // The screen is hidden and shown rather than recreated, so its contents are the same after
        // going to home and back.
        assertEquals(shown, lines(roundTrip()));
        log.adapter.setLogLevel(4);
        assertTrue(lines(log).contains("verbose line"));
        activity.findViewById(R.id.clearlog).performClick();
        assertEquals(0, log.adapter.getItemCount());
        JxVPNService.log("after clear");
        assertTrue(Loop.until(() -> lines(log).contains("OpenVPN: after clear")));
        List<String> afterClear = lines(log);
        // Clearing also removes the header lines, and they are not added again afterwards.
        assertFalse(afterClear.toString(), afterClear.contains("Version 1.0"));
        assertEquals(afterClear, lines(roundTrip()));
    }

    @Test
    public void connectStartsServiceAndStopShowsInLog() {
        Button connect = activity.findViewById(R.id.connect);
        connect.performClick();
        // Robolectric only records the start, so the test builds the service from that intent and
        // delivers the start command itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(JxVPNService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(JxVPNService.class, started).create().startCommand(0, 1);
        // onStartCommand created the session thread and set the flag.
        assertTrue(JxVPNService.isRunning);
        assertEquals("Disconnect", connect.getText().toString());
        connect.performClick();
        assertEquals(JxVPNService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying runs onDestroy, which interrupts the session and clears the flag.
        service.destroy();
        assertFalse(JxVPNService.isRunning);
        // openLog binds to this same service, because the service field is now set.
        LogFragment log = openLog();
        // Both the stopping message and the disconnected state were logged by the time the session
        // ended.
        assertTrue(Loop.until(() -> lines(log).contains("OpenVPN: " + app.getString(R.string.state_disconnected))));
        assertTrue(lines(log).contains("OpenVPN: " + app.getString(R.string.stopping_service_ssh)));
    }
}
