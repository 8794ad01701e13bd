package vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class VpnNetUtil {

    /** The active network's DNS servers as strings; empty when there is no active network. */
    public static List<String> getServers(Context context) {
        List<String> servers = new ArrayList<String>();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        LinkProperties properties = cm.getLinkProperties(cm.getActiveNetwork());
        if (properties != null) {
            for (InetAddress address : properties.getDnsServers()) {
                servers.add(address.getHostAddress());
            }
        }
        return servers;
    }
}
