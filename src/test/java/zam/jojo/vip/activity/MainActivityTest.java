/*
 * Robolectric tests of MainActivity: bottom navigation switching between the home and log screens,
 * the server and network spinners with their row layouts and saved choices, and the values
 * VpnConfig takes from the shipped config. Each test builds and sets up a new activity; the server
 * spinner is reached through the static VpnMainActivity.serverSpinner2 as well as by id. Counts
 * and texts in the first tests come from the app's bundled server and network lists, so editing
 * those lists changes the expected values, while the two row-rule tests build adapters from
 * handmade lists.
 */
package zam.jojo.vip.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.config.VpnConfig;
import app.config2.ServerConfig;
import app.config2.ServerSpinnerAdapter;
import app.nav.NetworkListAdapter;
import app.vpn.ui.VpnMainActivity;
import zam.jojo.vip.R;
import zam.jojo.vip.VpnApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Which screen the user sees: the home screen's connect button or the log screen's clear icon. */
    private void assertShown(boolean home) {
        assertEquals(home, shown(R.id.connect));
        assertEquals(!home, shown(R.id.clearlog));
    }

    private boolean shown(int id) {
        View view = activity.findViewById(id);
        // isShown also needs every ancestor visible, and an id missing from the current hierarchy
        // counts as not shown.
        return view != null && view.isShown();
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private static int icon(View row) {
        // Compares the resource the icon's drawable was inflated from, so the row's image choice
        // is checked without comparing pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.network_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeScreenAndNavigation() {
        assertShown(true);
        assertEquals(3, VpnMainActivity.serverSpinner2.getCount());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.server_spinner)).getCount());
        assertEquals("SG 1-SSL", VpnMainActivity.serverSpinner2.getSelectedItem());
        assertEquals(7, ((Spinner) activity.findViewById(R.id.network_spinner)).getCount());
        assertEquals("Connect", ((Button) activity.findViewById(R.id.connect)).getText().toString());
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_nav);
        navigation.setSelectedItemId(R.id.nav_log);
        // Fragment transactions are posted; running them now lets the visibility checks see the
        // switched screen.
        activity.getFragmentManager().executePendingTransactions();
        assertShown(false);
        navigation.setSelectedItemId(R.id.nav_home);
        activity.getFragmentManager().executePendingTransactions();
        assertShown(true);
    }

    @Test
    public void pickingServerSavesItAndHighlightsItsRow() {
        Spinner spinner = VpnMainActivity.serverSpinner2;
        View row = spinner.getAdapter().getView(0, null, spinner);
        // The spinner's item joins name and protocol: this row shows SG 1 and SSL, while the
        // selected item reads SG 1-SSL.
        assertEquals("SG 1", text(row, R.id.serv_main).getText().toString());
        assertEquals("SSL", text(row, R.id.protojx).getText().toString());
        assertEquals("\uD83C\uDDF8\uD83C\uDDEC", text(row, R.id.server_icon_x).getText().toString());
        assertEquals("Singapore", text(row, R.id.serv_sub).getText().toString());
        // Selecting a row runs the spinner's listener, which saves the position and the
        // name-protocol label to preferences and sets the main server and its name in VpnConfig.
        spinner.setSelection(1);
        assertEquals(1, VpnApp.getPreferences().getInt("SERVERPOSITION", 0));
        assertEquals("US Autoselect-SSH", VpnApp.getPreferences().getString("LOCATION", ""));
        assertEquals("us.example.net", VpnConfig.shared.getMainServer());
        assertEquals("US Autoselect-SSH", VpnConfig.shared.getMainServerName());
        // Each getView call builds a fresh row, so these reflect the new selection: only the
        // chosen row gets a ColorDrawable background.
        assertTrue(spinner.getAdapter().getView(1, null, spinner).getBackground() instanceof ColorDrawable);
        assertNull(spinner.getAdapter().getView(0, null, spinner).getBackground());
    }

    @Test
    public void pickingNetworkSavesItAndBordersItsRow() {
        Spinner spinner = activity.findViewById(R.id.network_spinner);
        View row = spinner.getAdapter().getView(1, null, spinner);
        assertEquals("GTM", text(row, R.id.network_textview).getText().toString());
        assertEquals("No load", text(row, R.id.networks).getText().toString());
        assertEquals(R.drawable.gtm, icon(row));
        spinner.setSelection(2);
        // The network choice is stored apart from the server's, in the NETWORK preferences under
        // VALUE_NETWORK.
        assertEquals(2, activity.getSharedPreferences("NETWORK", 0).getInt("VALUE_NETWORK", 0));
        // Unlike server rows, the chosen network row loses its ColorDrawable fill for another
        // background, while the other rows keep it.
        assertFalse(spinner.getAdapter().getView(2, null, spinner).findViewById(R.id.networkitemsLinearLayout1).getBackground() instanceof ColorDrawable);
        assertTrue(spinner.getAdapter().getView(0, null, spinner).findViewById(R.id.networkitemsLinearLayout1).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void shippedConfigHeaderReachesVpnConfig() {
        // These values come from the bundled config, so editing that file breaks this test.
        assertEquals("jojo", VpnConfig.shared.getDefaultUser());
        assertEquals("vip-pass", VpnConfig.shared.getDefaultPass());
        assertEquals("1194", VpnConfig.shared.getOvpnTcp());
        assertEquals("1195", VpnConfig.shared.getOvpnUdp());
        assertEquals("443", VpnConfig.shared.getOvpnSsl());
    }

    @Test
    public void serverRowRules() {
        ServerSpinnerAdapter adapter = new ServerSpinnerAdapter(activity, Arrays.asList(
                new ServerConfig("Germany Free", "h", "", "", false, false, false),
                new ServerConfig("Autoselect-SSH", "h", "", "", false, false, false)));
        View plain = adapter.getView(0, null, null);
        assertEquals("Germany Free", text(plain, R.id.serv_main).getText().toString());
        // A plain name falls back to SERVER as protocol and the app name as subtitle.
        assertEquals("SERVER", text(plain, R.id.protojx).getText().toString());
        assertEquals("\uD83C\uDF10", text(plain, R.id.server_icon_x).getText().toString());
        assertEquals(activity.getString(R.string.app_name), text(plain, R.id.serv_sub).getText().toString());
        // A name with Autoselect gets its own icon and a fixed subtitle instead of the fallback.
        View auto = adapter.getView(1, null, null);
        assertEquals("\uD83C\uDF0D", text(auto, R.id.server_icon_x).getText().toString());
        assertEquals("Random Selection Of Servers", text(auto, R.id.serv_sub).getText().toString());
    }

    @Test
    public void networkRowRules() {
        NetworkListAdapter adapter = new NetworkListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                "Etisalat Free\nSocial", "Etisalat\nDaily", "Globe Smart", "Vodafone Dubai"));
        // Icons follow the entry's name, not its position: the two Etisalat entries get different
        // icons.
        assertEquals(R.drawable.ic_eti, icon(adapter.getView(0, null, null)));
        assertEquals(R.drawable.ic_etisalat, icon(adapter.getView(1, null, null)));
        View smart = adapter.getView(2, null, null);
        assertEquals(R.drawable.ic_smart, icon(smart));
        // An entry without a second line leaves the networks text empty.
        assertEquals("", text(smart, R.id.networks).getText().toString());
        assertEquals(R.drawable.ic_du, icon(adapter.getView(3, null, null)));
    }
}
