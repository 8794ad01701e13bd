package state;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import zam.jojo.vip.VpnApp;
import zam.jojo.vip.core.JxVPNService;

/**
 * The tunnel's state as the UI sees it: the current state, its messages in the service's log, and
 * short messages as toasts.
 */
public class UiState {
    private static volatile String state = "";

    public static void update(String newState, String message) {
        state = newState;
        log(message);
    }

    public static void log(String message) {
        JxVPNService.log(message);
    }

    public static void showMessage(final int resId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VpnApp.getAppContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
