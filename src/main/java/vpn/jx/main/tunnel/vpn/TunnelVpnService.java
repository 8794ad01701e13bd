package vpn.jx.main.tunnel.vpn;

import android.content.Intent;
import android.net.IpPrefix;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;

import java.net.InetAddress;
import java.net.UnknownHostException;

import app.vpn.ui.AppLogger;
import vpn.TunnelConfig;
import vpn.VpnManager;
import vpn.VpnSession;

/**
 * The VPN service: builds the tun interface from the TunnelConfig it is started with and keeps
 * the session in VpnManager.
 */
public class TunnelVpnService extends VpnService {
    private static final String[] LAN_PREFIXES = {"10.0.0.0/8", "172.16.0.0/12", "192.168.0.0/16"};

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TunnelConfig config = findConfig(intent);
        if (config == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        new VpnSession(buildInterface(config).establish(), config);
        return START_STICKY;
    }

    /** The TunnelConfig extra, whatever key the caller put it under. */
    private static TunnelConfig findConfig(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof TunnelConfig) {
                    return (TunnelConfig) extras.get(key);
                }
            }
        }
        return null;
    }

    Builder buildInterface(TunnelConfig config) {
        Builder builder = new Builder().setSession("tunnel").setMtu(1500);
        try {
            builder.addAddress(InetAddress.getByName("10.10.10.1"), 32)
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0);
            if (config.allowIpv6) {
                builder.addAddress(InetAddress.getByName("fd00:10:10::1"), 128)
                        .addRoute(InetAddress.getByName("::"), 0);
            }
            for (String dns : config.dnsServers) {
                builder.addDnsServer(InetAddress.getByName(dns));
            }
        } catch (UnknownHostException e) {
            AppLogger.log("Interface address not set: " + e.getMessage());
        }
        if (config.allowBypass) {
            builder.allowBypass();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The tunnel's own servers, and the LAN when allowed, stay outside the tunnel.
            for (String address : config.excludedAddresses) {
                excludeRoute(builder, address + "/32");
            }
            if (config.allowLan) {
                for (String prefix : LAN_PREFIXES) {
                    excludeRoute(builder, prefix);
                }
            }
        }
        return builder;
    }

    private static void excludeRoute(Builder builder, String prefix) {
        String[] parts = prefix.split("/");
        try {
            builder.excludeRoute(new IpPrefix(InetAddress.getByName(parts[0]), Integer.parseInt(parts[1])));
        } catch (UnknownHostException e) {
            AppLogger.log("Route not excluded: " + prefix);
        }
    }

    @Override
    public void onDestroy() {
        VpnSession session = VpnManager.getInstance().getSession();
        if (session != null) {
            session.disconnect();
        }
        super.onDestroy();
    }
}
