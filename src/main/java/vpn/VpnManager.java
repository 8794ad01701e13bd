package vpn;

/**
 * Keeps the one VPN session of the process and whether the VPN has been started.
 */
public class VpnManager {
    private static final VpnManager instance = new VpnManager();

    private volatile boolean running;
    private volatile VpnSession session;

    public static VpnManager getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public VpnSession getSession() {
        return session;
    }

    public void start() {
        running = true;
    }

    void setSession(VpnSession session) {
        this.session = session;
        running = session != null;
    }
}
