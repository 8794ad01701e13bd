package vpn;

import android.os.ParcelFileDescriptor;

import app.vpn.ui.AppLogger;

/**
 * Stand-in for the native packet engine that moves packets between the tun device and the
 * tunnel (a device part, not rebuilt here). It keeps the tun descriptor and logs the commands it
 * is given; it moves no packets.
 */
class PacketEngine {
    private final ParcelFileDescriptor tun;
    private final String[] args;

    PacketEngine(ParcelFileDescriptor tun, String[] args) {
        this.tun = tun;
        this.args = args;
    }

    void command(String command) {
        AppLogger.log("Packet engine (" + args.length + " args, tun " + (tun != null) + "): " + command);
    }

    void stop() {
        AppLogger.log("Packet engine stopped");
    }
}
