package vpn;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * One VPN session: the tun interface and the packet engine that runs on it.
 */
public class VpnSession {
    private final ParcelFileDescriptor tun;
    private final PacketEngine engine;

    public VpnSession(ParcelFileDescriptor tun, TunnelConfig config) {
        this.tun = tun;
        this.engine = new PacketEngine(tun, config.extraArgs);
        VpnManager.getInstance().setSession(this);
        sendCommand(config.startCommand);
    }

    public void sendCommand(String command) {
        engine.command(command);
    }

    /** Stops the engine, closes the interface and leaves the manager without a session. */
    public void disconnect() {
        engine.stop();
        try {
            if (tun != null) {
                tun.close();
            }
        } catch (IOException e) {
            // Already closed.
        }
        if (VpnManager.getInstance().getSession() == this) {
            VpnManager.getInstance().setSession(null);
        }
    }
}
