/*
 * Activity that hosts the home screen and the log screen in one container and switches between
 * them from the bottom navigation. The screens are hidden and shown rather than replaced, so each
 * keeps its state across switches. show() builds a single transaction that adds whichever screen
 * is missing, hides the other one and shows the chosen one.
 */
package zam.jojo.vip.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.nav.BottomNavigationHelper;
import app.vpn.ui.LogFragment;
import app.vpn.ui.VpnMainActivity;
import zam.jojo.vip.R;

/**
 * The start: the home screen and the log screen, switched by the bottom navigation.
 */
public class MainActivity extends Activity {
    private Fragment home;
    private Fragment log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.bottom_nav);
        BottomNavigationHelper.disableShiftMode(navigation);
        // The screens are looked up by tag so that, after the activity is recreated, the fragments
        // the manager restored are reused instead of being added a second time.
        home = getFragmentManager().findFragmentByTag("home");
        log = getFragmentManager().findFragmentByTag("log");
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                show(item.getItemId() == R.id.nav_log);
                return true;
            }
        });
        // This runs only on first creation. On a restore the fragment manager has already re-added
        // the screens along with their hidden or shown state.
        if (savedInstanceState == null) {
            show(false);
        }
    }

    /** Shows the log screen or the home screen and hides the other; each is made and added once. */
    private void show(boolean showLog) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (home == null) {
            transaction.add(R.id.container, home = new VpnMainActivity(), "home");
        }
        // The log screen is created lazily, on its first request. For example, show(false) and
        // then show(true) adds home, then adds log, hides home and shows log.
        if (showLog && log == null) {
            transaction.add(R.id.container, log = new LogFragment(), "log");
        }
        // While log is still null, home is the only screen in the container, so there is nothing
        // to hide.
        if (log != null) {
            transaction.hide(showLog ? home : log);
        }
        transaction.show(showLog ? log : home).commit();
    }
}
