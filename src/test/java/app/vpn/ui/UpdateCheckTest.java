/*
 * Robolectric tests for the update check that MainActivity starts when it launches. Each test
 * serves one JSON body from a local HttpServer (or none), starts the activity, waits with
 * Loop.until for the effect, and checks the resulting dialogs, notes text, server list,
 * notification or relaunch. The JSON carries a newer app version, a notice and a config version;
 * the notice is compared with the one VpnConfig.shared has saved. A config version above 1 carries
 * a new server list. VpnConfig.shared and JxVPNService.isRunning are static, so stop() and the
 * tests reset them.
 */
package app.vpn.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.VpnConfig;
import zam.jojo.vip.Loop;
import zam.jojo.vip.R;
import zam.jojo.vip.activity.MainActivity;
import zam.jojo.vip.core.JxVPNService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start, against an update server on 127.0.0.1 (the update_url setting). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The tail that update() appends for config versions above 1: header fields plus a two-server
     * list.
     */
    private static final String SERVERS = ",\"ConfigUpdateMsg\":\"Japan added\",\"WarningMsg\":\"w\",\"User\":\"u\",\"Pass\":\"p\","
            + "\"OpenVpnTCP\":\"1\",\"OpenVpnUDP\":\"2\",\"OpenVpnSSLPort\":\"3\",\"Servers\":["
            + "{\"Name\":\"JP 1-SSL\",\"ServerHost\":\"jp1.example.net\",\"CustomUser\":\"\",\"CustomPass\":\"\",\"WarnMsg\":false,\"NewCert\":false,\"Torrent\":false},"
            + "{\"Name\":\"SG 1-SSL\",\"ServerHost\":\"sg1.example.net\",\"CustomUser\":\"\",\"CustomPass\":\"\",\"WarnMsg\":false,\"NewCert\":false,\"Torrent\":false}]";
    private HttpServer server;
    private MainActivity activity;

    private void start(String body) throws Exception {
        // A null body starts no server, so the check's request fails.
        if (body != null) {
            final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            server.createContext("/update.json", exchange -> {
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        // The activity is built only after the server is up, because the check runs at launch.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String update(int apk, String notice, int config) {
        return "{\"ApkVersion\":" + apk + ",\"ApkMsg\":\"Faster\",\"ApkUrl\":\"http://127.0.0.1:8765/app.apk\",\"Notice\":\""
                + notice + "\",\"ConfigVersion\":" + config + (config > 1 ? SERVERS : "") + "}";
    }

    private TextView notes() {
        return activity.findViewById(R.id.notes);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        JxVPNService.isRunning = false;
    }

    @Test
    public void newerApkShowsUpdateDialogAndNotice() throws Exception {
        // The saved notice matches the one served, so no notice dialog appears. The only dialog
        // left is the update one, which shows ApkMsg.
        VpnConfig.shared.setXM("Hi");
        start(update(11, "Hi", 1));
        assertTrue(Loop.until(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("Hi", notes().getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Faster", ((TextView) dialog.findViewById(R.id.changes)).getText().toString());
        // The update button opens ApkUrl with ACTION_VIEW.
        dialog.findViewById(R.id.updt).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8765/app.apk", view.getDataString());
    }

    @Test
    public void newerConfigReplacesServersAndRelaunches() throws Exception {
        VpnMainActivity.putIntPref("SERVERPOSITION", 2);
        start(update(1, "Hi", 2));
        // Gives the log screen a service to bind when the test switches to it.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, JxVPNService.class),
                Robolectric.buildService(JxVPNService.class).create().get().onBind(null));
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_log);
        // After the update the spinner holds only the two served servers, and the config is
        // written to configFileName.
        assertTrue(Loop.until(() -> VpnMainActivity.serverSpinner2.getCount() == 2));
        assertEquals("JP 1-SSL", VpnMainActivity.serverSpinner2.getItemAtPosition(0));
        assertTrue(new File(activity.getFilesDir(), VpnMainActivity.configFileName).exists());
        assertEquals("SUCCESSFULLY UPDATED", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // With no session running, the app confirms the update and relaunches MainActivity in a
        // new task. It does not set jxnew.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(VpnConfig.shared.isJxnew());
    }

    @Test
    public void newerConfigWhileConnectedSetsJxnew() throws Exception {
        // With a session marked running, the update sets jxnew and does not relaunch.
        JxVPNService.isRunning = true;
        start(update(1, "Hi", 2));
        assertTrue(Loop.until(() -> VpnConfig.shared.isJxnew()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newNoticeShowsDialogAndIsSaved() throws Exception {
        start(update(1, "Fresh notice", 1));
        // A notice that differs from the saved one is shown in a "Notice !!" dialog and saved with
        // setXM.
        assertTrue(Loop.until(() -> VpnConfig.shared.getXM().equals("Fresh notice")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice !!", shadowOf(dialog).getTitle().toString());
        assertEquals("Fresh notice", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void sameNoticeWithJxnotifPostsNotification() throws Exception {
        VpnConfig.shared.setXM("Same");
        VpnConfig.shared.setJxnotif(true);
        start(update(1, "Same", 1));
        // With the same notice and jxnotif set, a notification is posted and jxnotif is cleared.
        assertTrue(Loop.until(() -> !VpnConfig.shared.isJxnotif()));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The notification uses a channel named after the package, and the check creates that
        // channel.
        assertEquals(activity.getPackageName(), shadowOf(manager).getAllNotifications().get(0).getChannelId());
        assertTrue(manager.getNotificationChannel(activity.getPackageName()) != null);
    }

    @Test
    public void serverDownOrBodyNotJsonChangesNothing() throws Exception {
        // Covers both an unreachable server and a body that is not JSON.
        for (String body : new String[]{null, "<html>down for maintenance</html>"}) {
            start(body);
            // The condition never holds, so this only gives the check time to fail before the
            // assertions run.
            Loop.until(() -> false, 20);
            assertEquals("", notes().getText().toString());
            assertNull(ShadowDialog.getLatestDialog());
            // The spinner still starts with the server list the app had before the check.
            assertEquals("SG 1-SSL", VpnMainActivity.serverSpinner2.getItemAtPosition(0));
            // Stops the server between rounds so the second start can bind the port again.
            stop();
        }
    }
}
