package app.config;

public class DeviceCheck {

    /** True when the device is flagged (JXROOT in the settings); the tunnel then refuses to run. */
    public static boolean isPassed() {
        return VpnConfig.shared.isJxRoot();
    }
}
