/*
 * Robolectric tests for ConfigLoader. It turns a config JSON into ServerConfig entries, copies the
 * header's credentials and ports into VpnConfig.shared, and can filter servers by region. The
 * tests also cover what happens with a broken entry, text that is not JSON, and region names with
 * zero, one or two dashes.
 */
package app.config2;

import static org.junit.Assert.*;

import app.config.VpnConfig;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    private final ConfigLoader loader = new ConfigLoader();

    private static String server(String name) {
        // Written with single quotes for readability; config() turns them into double quotes,
        // which gives valid JSON.
        return "{'Name':'" + name + "','ServerHost':'h-" + name + "','CustomUser':'u',"
                + "'CustomPass':'p','WarnMsg':false,'NewCert':true,'Torrent':false}";
    }

    private static String config(String servers) {
        return ("{'ConfigVersion':3,'ConfigUpdateMsg':'m','WarningMsg':'w','User':'usr','Pass':'pw',"
                + "'OpenVpnTCP':'1194','OpenVpnUDP':'53','OpenVpnSSLPort':'443','Servers':["
                + servers + "]}").replace('\'', '"');
    }

    @Test
    public void parseConfigReadsServersAndHeader() {
        List<ServerConfig> list = loader.parseConfig(config(server("A") + "," + server("B")));
        assertEquals(2, list.size());
        assertEquals("B", list.get(1).getName());
        assertEquals("h-B", list.get(1).getServerHost());
        assertTrue(list.get(1).isNewCert());
        // Parsing also copies User, Pass and the three port fields from the header into the shared
        // VpnConfig.
        VpnConfig c = VpnConfig.shared;
        assertEquals("usr", c.getDefaultUser());
        assertEquals("pw", c.getDefaultPass());
        assertEquals("1194", c.getOvpnTcp());
        assertEquals("53", c.getOvpnUdp());
        assertEquals("443", c.getOvpnSsl());
    }

    @Test
    public void badEntryAndBadText() {
        List<ServerConfig> list = loader.parseConfig(
                config(server("A") + ",{'Name':'X'}," + server("B")));
        // An entry with missing fields ends the list. A, before it, is kept and B, after it, is
        // dropped, so only A comes back.
        assertEquals(1, list.size());
        assertEquals("A", list.get(0).getName());
        // Text that is not JSON gives an empty list rather than an exception.
        assertTrue(loader.parseConfig("not json").isEmpty());
    }

    @Test
    public void regionIsPartAfterFirstDashIgnoringCase() {
        // The region is the part between the first dash and the next one, trimmed and compared
        // ignoring case. "A - East" and "C-east-2" match; "B - West" and "D - West - East" give
        // West; "Plain" has no dash.
        List<ServerConfig> list = loader.parseServersForRegion(config(server("A - East") + ","
                + server("B - West") + "," + server("Plain") + "," + server("C-east-2") + "," + server("D - West - East")),
                "EAST");
        assertEquals(2, list.size());
        assertEquals("A - East", list.get(0).getName());
        assertEquals("C-east-2", list.get(1).getName());
    }
}
