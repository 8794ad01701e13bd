package profile;

import app.config.VpnConfig;

public class ConfigTail {

    /** The profile's tail: the custom OpenVPN lines, each ending in "\n". */
    public static String build() {
        StringBuilder b = new StringBuilder();
        for (String line : VpnConfig.shared.getOvpnCustom().split("\n")) {
            if (!line.isEmpty()) {
                b.append(line).append("\n");
            }
        }
        return b.toString();
    }
}
