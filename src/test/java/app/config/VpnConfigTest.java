/*
 * Robolectric tests for the OpenVPN profiles that VpnConfig.shared builds from its settings. They
 * check which remote line, proto line, proxy lines and routes each connection mode produces, and
 * in what order. The instance is shared, so its state carries over from test to test.
 */
package app.config;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpnConfigTest {
    /**
     * The singleton, so setUp resets only the server and port values. Each test sets the mode
     * flags it relies on.
     */
    private final VpnConfig c = VpnConfig.shared;

    /**
     * Direct host, payload and certificate are stored base64-encoded, and the built profile
     * contains the decoded text.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() {
        c.setMainServer("127.0.0.1");
        c.setRemoteServer("10.1.1.1");
        c.setSquidProxy("10.1.1.1:8080");
        c.setOvpnTcp("1194");
    }

    @Test
    public void defaultProfileHasHeaderTailAndCert() {
        c.setDirectHost(b64("front.test"));
        c.setOvpnCustom("keepalive 10 60\n\nmute 5");
        c.putString("CertData", b64("<ca>X</ca>"));
        // The setter writes through to the default SharedPreferences under REMOTE_SERVER.
        assertEquals("10.1.1.1", PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getString("REMOTE_SERVER", null));
        String p = c.buildDefaultProfile();
        // The remote line uses the remote server and the TCP port, followed by a space and then a
        // newline.
        assertTrue(p, p.startsWith("remote 10.1.1.1 1194 \nproto tcp\n"));
        assertTrue(p, p.contains("\nhttp-proxy 10.1.1.1 8080\n"));
        assertTrue(p, p.contains("\nhttp-proxy-option CUSTOM-HEADER Host front.test\n"));
        // Blank lines in the custom text are dropped, so "keepalive 10 60\n\nmute 5" becomes two
        // lines. The decoded certificate comes last.
        assertTrue(p, p.endsWith("Keep-Alive\nkeepalive 10 60\nmute 5\n<ca>X</ca>"));
        c.setSquidProxy("");
        // With the squid proxy empty, the proxy line falls back to port 1697 on the remote server.
        assertTrue(c.buildDefaultProfile().contains("\nhttp-proxy 10.1.1.1 1697\n"));
    }

    @Test
    public void udpAndDirectRemoteLines() {
        c.setUseUdpMethod(true);
        c.setOvpnUdp("53");
        String p = c.buildProfileFor("h.test", 80);
        // UDP mode connects to the main server on the UDP port and writes no proxy line at all.
        assertTrue(p, p.startsWith("remote 127.0.0.1 53 \nproto udp\n"));
        assertFalse(p, p.contains("http-proxy"));
        c.setUseUdpMethod(false);
        c.setUseDirectMethod(true);
        p = c.buildProfileFor("h.test", 80);
        // Direct mode makes the given host the remote, on the TCP port, and still routes through
        // the squid proxy.
        assertTrue(p, p.startsWith("remote h.test 1194 \nproto tcp\n"));
        assertTrue(p, p.contains("\nhttp-proxy 10.1.1.1 8080\n"));
    }

    @Test
    public void uniForSslAndHttp() {
        c.setJxUni(true);
        c.setUseSslTls(true);
        c.setHostServer("hs.test");
        c.setOvpnSsl("443");
        String uni = "http-proxy 127.0.0.1 1696\nroute 127.0.0.1 255.255.255.255 net_gateway\n";
        // In uni mode with SSL, the remote is the host server on the SSL port. It is followed at
        // once by a local proxy on port 1696 and a route that keeps the local address off the
        // tunnel.
        assertTrue(c.buildProfileFor("h.test", 80).startsWith("remote hs.test 443 \n" + uni));
        c.setUseSslTls(false);
        c.setUseHttpTcp(true);
        assertTrue(c.buildProfileFor("127.0.0.1", 80).startsWith("remote 127.0.0.1 1194 \n" + uni));
    }

    @Test
    public void httpPayloadWithAndWithoutSplit() {
        c.setUseHttpTcp(true);
        // A payload containing [split] puts the proto line straight after remote and moves the
        // local proxy (port 1697) further down, after the routes.
        c.setPayload(b64("CONNECT [split] x"));
        c.setJxXovpn3(false);
        String p = c.buildProfileFor("h.test", 80);
        assertTrue(p, p.startsWith("remote h.test 1194 \nproto tcp\n"));
        assertTrue(p, p.contains("\nroute 0.0.0.0 0.0.0.0 vpn_gateway\n"
                + "route 127.0.0.1 255.255.255.255 net_gateway\n"));
        assertTrue(p, p.contains("\nhttp-proxy 127.0.0.1 1697\nverb 4\n"));
        c.setPayload(b64("GET / HTTP/1.1"));
        // Without [split], the proxy line sits right after remote and before proto.
        assertTrue(c.buildProfileFor("h.test", 80).startsWith("remote h.test 1194 \nhttp-proxy 127.0.0.1 1697\nproto tcp\n"));
        c.setJxXovpn3(true);
        p = c.buildProfileFor("h.test", 80);
        // Turning Xovpn3 on moves the local proxy to port 1695 and drops the vpn_gateway route.
        assertTrue(p, p.startsWith("remote h.test 1194 \nhttp-proxy 127.0.0.1 1695\nproto tcp\n"));
        assertFalse(p, p.contains("vpn_gateway"));
    }
}
