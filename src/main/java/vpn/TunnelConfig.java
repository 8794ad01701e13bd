package vpn;

import java.io.Serializable;

/**
 * What the VPN service needs to build its interface and start the packet engine; handed over as
 * an Intent extra.
 */
public class TunnelConfig implements Serializable {
    public final String startCommand;
    public final boolean useDefaultDns;
    public final String[] dnsServers;
    public final boolean forwardDns;
    public final String socksProxy;
    public final String[] excludedAddresses;
    public final boolean allowBypass;
    public final boolean allowLan;
    public final String[] extraArgs;
    public final boolean allowIpv6;

    public TunnelConfig(String startCommand, boolean useDefaultDns, String[] dnsServers,
                        boolean forwardDns, String socksProxy, String[] excludedAddresses,
                        boolean allowBypass, boolean allowLan, String[] extraArgs,
                        boolean allowIpv6) {
        this.startCommand = startCommand;
        this.useDefaultDns = useDefaultDns;
        this.dnsServers = dnsServers;
        this.forwardDns = forwardDns;
        this.socksProxy = socksProxy;
        this.excludedAddresses = excludedAddresses;
        this.allowBypass = allowBypass;
        this.allowLan = allowLan;
        this.extraArgs = extraArgs;
        this.allowIpv6 = allowIpv6;
    }
}
