package zam.jojo.vip.activity;

import android.app.Activity;
import android.app.Fragment;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.bottom_nav);
        BottomNavigationHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                show(item.getItemId() == R.id.nav_log ? new LogFragment() : new VpnMainActivity());
                return true;
            }
        });
        if (savedInstanceState == null) {
            show(new VpnMainActivity());
        }
    }

    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
