/*
 * Robolectric tests of SshService's IPv4 host handling and of the guards that end startProcess
 * before it writes a script or starts a process, plus one run of TunnelVpnService from session
 * start to VpnStopper. Each test gets a fresh SshService bound to the main looper, but
 * VpnConfig.shared is static, so each startProcess test sets JXROOT and the main server itself
 * instead of relying on test order. Private members are reached by reflection: the static
 * parseIpv4, and the fields scriptFile and sshProcess, whose null values show that start-up ended
 * early.
 */
package ssh.service;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;

import app.config.VpnConfig;
import control.VpnStopper;
import vpn.TunnelConfig;
import vpn.VpnManager;
import vpn.jx.main.tunnel.vpn.TunnelVpnService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SshServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SshService ssh = new SshService(new Handler(Looper.getMainLooper()), app);

    @Test
    public void dottedAddressIsParsedAndMalformedOnesAreNot() throws Exception {
        InetAddress address = SshService.resolveHost("10.1.2.200");
        assertEquals("10.1.2.200", address.getHostAddress());
        // The host name must stay the literal text, so resolving a dotted address must not swap in
        // a looked-up name.
        assertEquals("10.1.2.200", address.getHostName());
        Method parse = SshService.class.getDeclaredMethod("parseIpv4", String.class);
        parse.setAccessible(true);
        // Each input breaks one rule: an octet above 255, an empty octet, five octets, a trailing
        // dot; parseIpv4 is static, hence the null receiver.
        for (String bad : new String[]{"1.2.3.256", "1..3.4", "1.2.3.4.5", "1.2.3.4."}) {
            assertNull(bad, parse.invoke(null, bad));
        }
    }

    @Test
    public void noIpv4EntryAndBlankExtraArgs() throws Exception {
        // The IPv6 loopback gives an array with no IPv4 entry, which must yield null.
        assertNull(SshService.firstIpv4(new InetAddress[]{InetAddress.getByName("::1")}));
        assertEquals(0, ssh.getExtraArgs().length);
    }

    @Test
    public void flaggedDeviceIsRefusedBeforeAnyProcessStarts() throws Exception {
        // With JXROOT set, startProcess must return without throwing and before filling either
        // field, even though this server resolves.
        VpnConfig.shared.putBoolean("JXROOT", true);
        VpnConfig.shared.setMainServer("127.0.0.1");
        ssh.startProcess();
        for (String name : new String[]{"scriptFile", "sshProcess"}) {
            Field field = SshService.class.getDeclaredField(name);
            field.setAccessible(true);
            assertNull(name, field.get(ssh));
        }
    }

    @Test
    public void unresolvableServerEndsTheAttemptBeforeAnyScriptIsWritten() throws Exception {
        VpnConfig.shared.putBoolean("JXROOT", false);
        // Clearing JXROOT gets past that check; ::1 has no IPv4 address, so the start must throw
        // UnknownHostException, and fail catches a start that returns instead.
        VpnConfig.shared.setMainServer("::1");
        try {
            ssh.startProcess();
            fail();
        } catch (UnknownHostException expected) {
        }
        Field field = SshService.class.getDeclaredField("scriptFile");
        field.setAccessible(true);
        assertNull(field.get(ssh));
    }

    @Test
    public void tunnelServiceBuildsSessionFromConfigAndStopperEndsIt() {
        TunnelConfig config = new TunnelConfig("start", true, new String[]{"1.1.1.1"}, false, null,
                new String[]{"192.0.2.10"}, false, true, new String[0], true);
        Intent intent = new Intent(app, TunnelVpnService.class).putExtra("", config);
        // startCommand runs onStartCommand at once, so the session exists before the next line
        // checks it.
        Robolectric.buildService(TunnelVpnService.class, intent).create().startCommand(0, 1);
        assertNotNull(VpnManager.getInstance().getSession());
        VpnStopper.stop(app);
        assertNull(VpnManager.getInstance().getSession());
    }
}
