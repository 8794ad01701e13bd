package control;

import android.content.Context;
import android.content.Intent;

import vpn.VpnManager;
import vpn.VpnSession;
import vpn.jx.main.tunnel.vpn.TunnelVpnService;

public class VpnStopper {

    /** Disconnects the running session, if any, and stops the VPN service. */
    public static void stop(Context context) {
        VpnSession session = VpnManager.getInstance().getSession();
        if (session != null) {
            session.disconnect();
        }
        context.stopService(new Intent(context, TunnelVpnService.class));
    }
}
