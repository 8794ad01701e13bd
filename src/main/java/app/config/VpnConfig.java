package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import codec.Base64Codec;
import codec.CertCodec;
import profile.ConfigTail;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * App-wide configuration and feature flags, backed by SharedPreferences,
 * plus the builder for the OpenVPN profile text.
 */
public class VpnConfig {

    public static VpnConfig shared = VpnConfig.getInstance();

    private Context context;
    private SharedPreferences preferences;

    private static VpnConfig instance;

    // Binds the preferences to the given context.
    public void initPreferences(Context ctx) {
        context = ctx;
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public void setSk(String value) {
        putString("S_K", value);
    }

    public String getSk() {
        return getString("S_K", "");
    }

    public int getBufferSize() {
        return 32768;
    }

    public void setCpr(String value) {
        putString("CPR", value);
    }

    public String getCpr() {
        return getString("CPR", "");
    }

    public int getMaxBuffer() {
        return 65536;
    }

    public static int timeoutNone = 0;
    public static int timeoutZero = 0;
    public static int timeout70Min = 4200;
    public static int timeout2Hour = 7200;
    public static int timeout3Hour = 10800;
    public static int timeout6Hour = 21600;
    public static int timeout12Hour = 43200;
    public static int timeout1Day = 86400;

    public void setCpass(String value) {
        putString("CPASS", value);
    }

    public String getCpass() {
        return getString("CPASS", "");
    }

    public void setX0(String value) {
        putString("X_0", value);
    }

    public String getX0() {
        return getString("X_0", "");
    }

    public void setCpayload(String value) {
        putString("CPAYLOAD", value);
    }

    public String getCpayload() {
        return getString("CPAYLOAD", "");
    }

    public void setX1(String value) {
        putString("X_1", value);
    }

    public String getX1() {
        return getString("X_1", "");
    }

    public void setCrp(String value) {
        putString("CRP", value);
    }

    public String getCrp() {
        return getString("CRP", "");
    }

    public void setX10(String value) {
        putString("X_10", value);
    }

    public String getX10() {
        return getString("X_10", "");
    }

    public void setCserver(String value) {
        putString("CSERVER", value);
    }

    public String getCserver() {
        return getString("CSERVER", "");
    }

    public void setCuser(String value) {
        putString("CUSER", value);
    }

    public String getCuser() {
        return getString("CUSER", "");
    }

    public void setX11(String value) {
        putString("X_11", value);
    }

    public String getX11() {
        return getString("X_11", "");
    }

    public void setJ0(String value) {
        putString("J_0", value);
    }

    public String getJ0() {
        return getString("J_0", "");
    }

    public void setX12(String value) {
        putString("X_12", value);
    }

    public String getX12() {
        return getString("X_12", "");
    }

    public void setJ1(String value) {
        putString("J_1", value);
    }

    public String getJ1() {
        return getString("J_1", "");
    }

    public void setX13(String value) {
        putString("X_13", value);
    }

    public String getX13() {
        return getString("X_13", "");
    }

    public void setJ10(String value) {
        putString("J_10", value);
    }

    public String getJ10() {
        return getString("J_10", "");
    }

    public void setX14(String value) {
        putString("X_14", value);
    }

    public String getX14() {
        return getString("X_14", "");
    }

    public void setJ11(String value) {
        putString("J_11", value);
    }

    public String getJ11() {
        return getString("J_11", "");
    }

    public void setX15(String value) {
        putString("X_15", value);
    }

    public String getX15() {
        return getString("X_15", "");
    }

    public void setJ12(String value) {
        putString("J_12", value);
    }

    public String getJ12() {
        return getString("J_12", "");
    }

    public void setX2(String value) {
        putString("X_2", value);
    }

    public String getX2() {
        return getString("X_2", "");
    }

    public void setJ13(String value) {
        putString("J_13", value);
    }

    public String getJ13() {
        return getString("J_13", "");
    }

    public void setX3(String value) {
        putString("X_3", value);
    }

    public String getX3() {
        return getString("X_3", "");
    }

    public void setJ14(String value) {
        putString("J_14", value);
    }

    public String getJ14() {
        return getString("J_14", "");
    }

    public void setX4(String value) {
        putString("X_4", value);
    }

    public String getX4() {
        return getString("X_4", "");
    }

    public void setJ15(String value) {
        putString("J_15", value);
    }

    public String getJ15() {
        return getString("J_15", "");
    }

    public void setX5(String value) {
        putString("X_5", value);
    }

    public String getX5() {
        return getString("X_5", "");
    }

    public void setJ2(String value) {
        putString("J_2", value);
    }

    public String getJ2() {
        return getString("J_2", "");
    }

    public void setX6(String value) {
        putString("X_6", value);
    }

    public String getX6() {
        return getString("X_6", "");
    }

    public void setJ3(String value) {
        putString("J_3", value);
    }

    public String getJ3() {
        return getString("J_3", "");
    }

    public void setX7(String value) {
        putString("X_7", value);
    }

    public String getX7() {
        return getString("X_7", "");
    }

    public void setJ4(String value) {
        putString("J_4", value);
    }

    public String getJ4() {
        return getString("J_4", "");
    }

    public void setX8(String value) {
        putString("X_8", value);
    }

    public String getX8() {
        return getString("X_8", "");
    }

    public void setJ5(String value) {
        putString("J_5", value);
    }

    public String getJ5() {
        return getString("J_5", "");
    }

    public void setX9(String value) {
        putString("X_9", value);
    }

    public String getX9() {
        return getString("X_9", "");
    }

    public void setJ6(String value) {
        putString("J_6", value);
    }

    public String getJ6() {
        return getString("J_6", "");
    }

    public String getXM() {
        return getString("X_M", "");
    }

    public void setJ7(String value) {
        putString("J_7", value);
    }

    public String getJ7() {
        return getString("J_7", "");
    }

    public void setT0(String value) {
        putString("T_0", value);
    }

    public String getT0() {
        return getString("T_0", "");
    }

    public void setJ8(String value) {
        putString("J_8", value);
    }

    public String getJ8() {
        return getString("J_8", "");
    }

    public void setT1(String value) {
        putString("T_1", value);
    }

    public String getT1() {
        return getString("T_1", "");
    }

    public void setJ9(String value) {
        putString("J_9", value);
    }

    public String getJ9() {
        return getString("J_9", "");
    }

    public void setT10(String value) {
        putString("T_10", value);
    }

    public String getT10() {
        return getString("T_10", "");
    }

    public void setDirectHost(String value) {
        putString("DIRECT_HOST", value);
    }

    public String getDirectHost() {
        return Base64Codec.decode(getString("DIRECT_HOST", ""));
    }

    public void setT11(String value) {
        putString("T_11", value);
    }

    public String getT11() {
        return getString("T_11", "");
    }

    public void setDownl(String value) {
        putString("DOWNL", value);
    }

    public String getDownl() {
        return getString("DOWNL", "1");
    }

    public String getDevMsg() {
        return getString("DEVMSG", "");
    }

    public void setT12(String value) {
        putString("T_12", value);
    }

    public String getT12() {
        return getString("T_12", "");
    }

    public void setT13(String value) {
        putString("T_13", value);
    }

    public String getT13() {
        return getString("T_13", "");
    }

    public void setT14(String value) {
        putString("T_14", value);
    }

    public String getT14() {
        return getString("T_14", "");
    }

    public void setT15(String value) {
        putString("T_15", value);
    }

    public String getT15() {
        return getString("T_15", "");
    }

    public void setT2(String value) {
        putString("T_2", value);
    }

    public String getT2() {
        return getString("T_2", "");
    }

    public void setEJx(String value) {
        putString("E_JX", value);
    }

    public String getEJx() {
        return getString("E_JX", "1000902");
    }

    public void setT3(String value) {
        putString("T_3", value);
    }

    public String getT3() {
        return getString("T_3", "");
    }

    public void setEFx(String value) {
        putString("E_FX", value);
    }

    public String getEFx() {
        return getString("E_FX", "1024");
    }

    public int getEFxValue() {
        return Integer.valueOf(getEFx());
    }

    public void setT4(String value) {
        putString("T_4", value);
    }

    public String getT4() {
        return getString("T_4", "");
    }

    public String getRemoteHost() {
        return getSniHost().split(":")[0];
    }

    public void setT5(String value) {
        putString("T_5", value);
    }

    public String getT5() {
        return getString("T_5", "");
    }

    public void setT6(String value) {
        putString("T_6", value);
    }

    public String getT6() {
        return getString("T_6", "");
    }

    public String getECountdown() {
        return getString("E_COUNTDOWN", getETimer());
    }

    public void setT7(String value) {
        putString("T_7", value);
    }

    public String getT7() {
        return getString("T_7", "");
    }

    public int getEJxValue() {
        return Integer.valueOf(getEJx());
    }

    public void setT8(String value) {
        putString("T_8", value);
    }

    public String getT8() {
        return getString("T_8", "");
    }

    public void setETimer(String value) {
        putString("E_TIMER", value);
    }

    public String getETimer() {
        return getString("E_TIMER", "45");
    }

    public void setT9(String value) {
        putString("T_9", value);
    }

    public String getT9() {
        return getString("T_9", "");
    }

    public void setDefaultPass(String value) {
        putString("DEFAULT_PASS", value);
    }

    public String getDefaultPass() {
        return getString("DEFAULT_PASS", "");
    }

    public void setVconf(String value) {
        putString("VCONF", value);
    }

    public String getVconf() {
        return getString("VCONF", "");
    }

    public int getCountdownMillis() {
        return Integer.valueOf(getETimer() + "000");
    }

    public void setOvpnAdd(String value) {
        putString("OVPN_ADD", value);
    }

    public String getOvpnAdd() {
        return getString("OVPN_ADD", "");
    }

    public void setOvpnCustom(String value) {
        putString("OVPN_CUSTOM", value);
    }

    public String getOvpnCustom() {
        return getString("OVPN_CUSTOM", "");
    }

    public void setOvpnSsl(String value) {
        putString("OVPN_SSL", value);
    }

    public String getOvpnSsl() {
        return getString("OVPN_SSL", "");
    }

    public void setOvpnTcp(String value) {
        putString("OVPN_TCP", value);
    }

    public String getOvpnTcp() {
        return getString("OVPN_TCP", "");
    }

    public void setOvpnUdp(String value) {
        putString("OVPN_UDP", value);
    }

    public String getOvpnUdp() {
        return getString("OVPN_UDP", "");
    }

    public void setSniLogs(String value) {
        putString("SNI_LOGS", value);
    }

    public void setRw(String value) {
        putString("RW", value);
    }

    public String getRw() {
        return getString("RW", "196608");
    }

    // The port after the colon; without one, the default port.
    public int getSquidPort() {
        String[] parts = getSquidProxy().split(":");
        return parts.length > 1 ? Integer.valueOf(parts[1]) : getDefaultPort();
    }

    public String getSquid() {
        return getString("SQUID", "");
    }

    public static Inet4Address firstIpv4Address(InetAddress[] addresses) {
        for (InetAddress a : addresses) {
            if (a instanceof Inet4Address) return (Inet4Address) a;
        }
        return null;
    }

    public void setSquidProxy(String value) {
        putString("SQUID_PROXY", value);
    }

    public String getSquidProxy() {
        return getString("SQUID_PROXY", "");
    }

    public void setSocksValidity(String value) {
        putString("SOCKSValidity", value);
    }

    public String getHostServer() {
        return getString("HOST_SERVER", "");
    }

    public void setPk(String value) {
        putString("P_K", value);
    }

    public String getPk() {
        return getString("P_K", "");
    }

    public int getDefaultPort() {
        return 1697;
    }

    // Resolves the host to its first IPv4 address; keeps the host as given when that fails.
    public String resolveHost(String host) {
        InetAddress[] addresses = new InetAddress[0];
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        try {
            return firstIpv4Address(addresses).getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
            if (String.valueOf(e).contains("on a null object reference")) {
            }
        }
        return host;
    }

    public void setPayload(String value) {
        putString("PAYLOAD", value);
    }

    public String getPayload() {
        return getString("PAYLOAD", "");
    }

    public String getSocksValidity() {
        return getString("SOCKSValidity", "Validity: -- Days Left");
    }

    public void setJslist(String value) {
        putString("JSLIST", value);
    }

    public String getJslist() {
        return getString("JSLIST", "");
    }

    public void setLoadAds(boolean value) {
        putBoolean("LOAD_ADS", value);
    }

    public boolean isLoadAds() {
        return getBoolean("LOAD_ADS", false);
    }

    public void setSocksUser(String value) {
        putString("SOCKSuser", value);
    }

    public String getSocksUser() {
        return getString("SOCKSuser", "sample_user");
    }

    public void setLoadIntAds(boolean value) {
        putBoolean("LOAD_INT_ADS", value);
    }

    public boolean isLoadIntAds() {
        return getBoolean("LOAD_INT_ADS", false);
    }

    public void setLoadBanAds(boolean value) {
        putBoolean("LOAD_BAN_ADS", value);
    }

    public void setLoadRewAds(boolean value) {
        putBoolean("LOAD_REW_ADS", value);
    }

    public boolean isJxF() {
        return getBoolean("JX_F", false);
    }

    public void setSniHost(String value) {
        putString("SNI_HOST", value);
    }

    public String getSniHost() {
        return getString("SNI_HOST", "");
    }

    public void setPayloadLogs(String value) {
        putString("PAYLOAD_LOGS", value);
    }

    public void setHostServer(String value) {
        putString("HOST_SERVER", value);
    }

    public String getSocksStat() {
        return getString("SOCKSTAT", "Connecting");
    }

    public void setXM(String value) {
        putString("X_M", value);
    }

    public boolean isJxStopvpn() {
        return getBoolean("JX_STOPVPN", false);
    }

    public void setSocksStat(String value) {
        putString("SOCKSTAT", value);
    }

    public void setJK(String value) {
        putString("J_K", value);
    }

    public String getJK() {
        return getString("J_K", "");
    }

    public String getEPolipo() {
        return getString("E_POLIPO", "Polipo Logs");
    }

    public void setUploadx(String value) {
        putString("UPLOADX", value);
    }

    public String getUploadx() {
        return getString("UPLOADX", "1");
    }

    public boolean isJxGuard() {
        return getBoolean("JX_GUARD", false);
    }

    public void setRemoteServer(String value) {
        putString("REMOTE_SERVER", value);
    }

    public String getRemoteServer() {
        return getString("REMOTE_SERVER", "");
    }

    public void setSocksPass(String value) {
        putString("SOCKSpass", value);
    }

    public String getSocksPass() {
        return getString("SOCKSpass", "YOUR_SOCKS_PASSWORD");
    }

    public void setUseUdpMethod(boolean useUdp) {
        putBoolean("use_udp_method", useUdp);
    }

    public boolean isUseUdpMethod() {
        return getBoolean("use_udp_method", false);
    }

    public void setUseDirectMethod(boolean useDirect) {
        putBoolean("use_direct_method", useDirect);
    }

    public boolean isUseDirectMethod() {
        return getBoolean("use_direct_method", false);
    }

    public String getSquidHost() {
        return getSquidProxy().split(":")[0];
    }

    public void setUseHttpTcp(boolean useHttpTcp) {
        putBoolean("use_http_tcp", useHttpTcp);
    }

    public boolean isUseHttpTcp() {
        return getBoolean("use_http_tcp", false);
    }

    public void setUseSslTls(boolean useSslTls) {
        putBoolean("use_ssl_tls", useSslTls);
    }

    public boolean isUseSslTls() {
        return getBoolean("use_ssl_tls", false);
    }

    public void setReconnectMode(boolean reconnectMode) {
        putBoolean("reconnect_mode", reconnectMode);
    }

    public boolean isReconnectMode() {
        return getBoolean("reconnect_mode", false);
    }

    public void setCsni(String value) {
        putString("CSNI", value);
    }

    public String getCsni() {
        return getString("CSNI", "");
    }

    public void setJPackage(String value) {
        putString("J_PACKAGE", value);
    }

    public String getJPackage() {
        return getString("J_PACKAGE", "");
    }

    public void setJxnew(boolean value) {
        putBoolean("JXNEW", value);
    }

    public boolean isJxnew() {
        return getBoolean("JXNEW", false);
    }

    public void setSquid(String value) {
        putString("SQUID", value);
    }

    public boolean isJxSi() {
        return getBoolean("JX_SI", false);
    }

    public void setJxSi(boolean value) {
        putBoolean("JX_SI", value);
    }

    public void setJxUni(boolean value) {
        putBoolean("JX_UNI", value);
    }

    public boolean isJxUni() {
        return getBoolean("JX_UNI", false);
    }

    public void setJxXovpn3(boolean value) {
        putBoolean("JX_XOVPN3", value);
    }

    public boolean isJxXovpn3() {
        return getBoolean("JX_XOVPN3", true);
    }

    public void setJxXfirst(boolean value) {
        putBoolean("JX_XFIRST", value);
    }

    public boolean isJxXfirst() {
        return getBoolean("JX_XFIRST", true);
    }

    public void setJxXsocks(boolean value) {
        putBoolean("JX_XSOCKS", value);
    }

    public boolean isJxXsocks() {
        return getBoolean("JX_XSOCKS", false);
    }

    public void setJxV2ray(boolean value) {
        putBoolean("JX_V2RAY", value);
    }

    public boolean isJxV2ray() {
        return getBoolean("JX_V2RAY", false);
    }

    public boolean isJxVirus() {
        return getBoolean("JX_VIRUS", false);
    }

    public void setJxWss(boolean value) {
        putBoolean("JX_WSS", value);
    }

    public boolean isJxWss() {
        return getBoolean("JX_WSS", false);
    }

    public void setJxStats(boolean value) {
        putBoolean("JX_STATS", value);
    }

    public void setJxAuto(boolean value) {
        putBoolean("JX_AUTO", value);
    }

    public boolean isJxAuto() {
        return getBoolean("JX_AUTO", false);
    }

    public void setJxTrigger(boolean value) {
        putBoolean("JX_TRIGGER", value);
    }

    public boolean isJxTrigger() {
        return getBoolean("JX_TRIGGER", true);
    }

    public void setJxStc(boolean value) {
        putBoolean("JX_STC", value);
    }

    public boolean isJxStc() {
        return getBoolean("JX_STC", false);
    }

    public void setJxnotif(boolean value) {
        putBoolean("JXNOTIF", value);
    }

    public boolean isJxnotif() {
        return getBoolean("JXNOTIF", false);
    }

    public void setJxChange(boolean value) {
        putBoolean("JX_CHANGE", value);
    }

    public boolean isJxChange() {
        return getBoolean("JX_CHANGE", false);
    }

    public void setJxsearch(String value) {
        putString("JXSEARCH", value);
    }

    public String getJxsearch() {
        return getString("JXSEARCH", "");
    }

    public void setJxsearchserv(String value) {
        putString("JXSEARCHSERV", value);
    }

    public void setJxCredsUser(String value) {
        putString("JX_CREDS_USER", value);
    }

    public String getJxCredsUser() {
        return getString("JX_CREDS_USER", "");
    }

    public void setJxCredsPass(String value) {
        putString("JX_CREDS_PASS", value);
    }

    public String getJxCredsPass() {
        return getString("JX_CREDS_PASS", "");
    }

    public boolean isJxRoot() {
        return getBoolean("JXROOT", false);
    }

    public void setJxCustom(boolean value) {
        putBoolean("JX_CUSTOM", value);
    }

    public boolean isJxCustom() {
        return getBoolean("JX_CUSTOM", false);
    }

    public void setJxSocks5(boolean value) {
        putBoolean("JX_SOCKS5", value);
    }

    public boolean isJxSocks5() {
        return getBoolean("JX_SOCKS5", false);
    }

    public void setDefHost(String value) {
        putString("DEF_HOST", value);
    }

    public void setHttpValidity(String value) {
        putString("HTTPValidity", value);
    }

    public String getHttpValidity() {
        return getString("HTTPValidity", "");
    }

    public boolean isServerSwitch() {
        return getBoolean("SERV_SWITCH", true);
    }

    public void setServSwitch(boolean value) {
        putBoolean("SERV_SWITCH", value);
    }

    public void setJxConState(boolean value) {
        putBoolean("JX_CON_STATE", value);
    }

    public void setDefaultUser(String value) {
        putString("DEFAULT_USER", value);
    }

    public String getDefaultUser() {
        return getString("DEFAULT_USER", "");
    }

    public void setMainServer(String value) {
        putString("MAIN_SERVER", value);
    }

    public String getMainServer() {
        return getString("MAIN_SERVER", "");
    }

    public void setMainServerName(String value) {
        putString("MAIN_SERVER_NAME", value);
    }

    public String getMainServerName() {
        return getString("MAIN_SERVER_NAME", "");
    }

    public void setJxF(boolean value) {
        putBoolean("JX_F", value);
    }

    public String getString(String key, String fallback) {
        return preferences.getString(key, fallback);
    }

    public void putString(String key, String val) {
        preferences.edit().putString(key, val).apply();
    }

    public void putBoolean(String key, boolean val) {
        preferences.edit().putBoolean(key, val).apply();
    }

    public boolean getBoolean(String key, boolean fallback) {
        return preferences.getBoolean(key, fallback);
    }

    public boolean hasKey(String key) {
        return preferences.contains(key);
    }

    // Builds the "host port" pair for the remote line of the selected connection method.
    private final String buildRemoteEntry(String host) {
        StringBuffer b = new StringBuffer();
        if (isUseUdpMethod()) {
            b.append(resolveHost(getMainServer()) + " " + getOvpnUdp());
        } else if (isUseSslTls()) {
            b.append(getHostServer() + " " + getOvpnSsl());
        } else if (isUseHttpTcp() || isUseDirectMethod()) {
            if (isJxUni()) {
                b.append(resolveHost(host) + " " + getOvpnTcp());
            } else {
                b.append(host + " " + getOvpnTcp());
            }
        } else {
            b.append(getRemoteServer() + " " + getOvpnTcp());
        }
        return b.toString();
    }

    // Builds the OpenVPN header for the selected connection method.
    private final StringBuffer buildOvpnHeader(String resolvedHost, int port) {
        StringBuffer b = new StringBuffer();
        if (isUseUdpMethod()) {
            b.append("proto udp\n");
            b.append("client\n");
            b.append("dev tun\n");
            b.append("cipher none\n");
            b.append("auth none\n");
            b.append("auth-user-pass\n");
            b.append("ping-timer-rem\n");
            b.append("redirect-gateway def1\n");
            b.append("setenv CLIENT_CERT 0\n");
            b.append("verb 3\n");
        } else if (isUseDirectMethod()) {
            b.append("proto tcp\n");
            b.append("client\n");
            b.append("dev tun\n");
            b.append("cipher none\n");
            b.append("auth none\n");
            b.append("auth-user-pass\n");
            b.append("ping-timer-rem\n");
            b.append("redirect-gateway def1\n");
            b.append("setenv CLIENT_CERT 0\n");
            b.append("verb 4\n");
            b.append(getOvpnAdd() + "\n");
            b.append("http-proxy " + getRemoteServer() + " " + getSquidPort() + "\n");
            b.append("http-proxy-retry\n");
            b.append("http-proxy-option CUSTOM-HEADER " + Base64Codec.decodeLiteral("\u76bc\u76bc\u76bc\u76bc") + "\n");
            b.append("http-proxy-option CUSTOM-HEADER " + Base64Codec.decodeLiteral("\u76bc\u76bc") + getDirectHost() + Base64Codec.decodeLiteral("\u76bc\u76bc") + "\n");
            b.append("http-proxy-option CUSTOM-HEADER Host " + getDirectHost() + "\n");
            b.append("http-proxy-option CUSTOM-HEADER X-Online-Host " + getDirectHost() + "\n");
            b.append("http-proxy-option CUSTOM-HEADER X-Forward-Host " + getDirectHost() + "\n");
            b.append("http-proxy-option CUSTOM-HEADER Connection Keep-Alive\n");
            b.append("http-proxy-option CUSTOM-HEADER Proxy-Connection Keep-Alive\n");
        } else if (isUseSslTls() || isUseHttpTcp()) {
            if (isJxUni()) {
                b.append("http-proxy 127.0.0.1 1696\n");
                b.append("route " + resolveHost(getMainServer()) + " 255.255.255.255 net_gateway\n");
                b.append("proto tcp\n");
                b.append("client\n");
                b.append("dev tun\n");
                b.append("cipher none\n");
                b.append("auth none\n");
                b.append("auth-user-pass\n");
                b.append("ping-timer-rem\n");
                b.append("redirect-gateway def1\n");
                b.append("setenv CLIENT_CERT 0\n");
                b.append("verb 4\n");
            } else {
                String payload = Base64Codec.decode(getPayload());
                if (payload.contains("split")) {
                    b.append("proto tcp\n");
                    b.append("client\n");
                    b.append("dev tun\n");
                    b.append("cipher none\n");
                    b.append("auth none\n");
                    b.append("auth-user-pass\n");
                    b.append("ping-timer-rem\n");
                    b.append("redirect-gateway def1\n");
                    b.append("setenv CLIENT_CERT 0\n");
                    b.append("http-proxy-timeout 1\n");
                    b.append("route 0.0.0.0 0.0.0.0 vpn_gateway\n");
                    b.append("route " + resolveHost(getMainServer()) + " 255.255.255.255 net_gateway\n");
                    b.append("connect-retry 2 300\n");
                    b.append("ifconfig-nowarn\n");
                    b.append("allow-recursive-routing\n");
                    b.append("dhcp-option DNS 8.8.8.8\n");
                    b.append("dhcp-option DNS 8.8.4.4\n");
                    if (isJxXovpn3()) {
                        b.append("http-proxy 127.0.0.1 1965\n");
                    } else {
                        b.append("http-proxy 127.0.0.1 1697\n");
                    }
                    b.append("verb 4\n");
                } else {
                    if (isJxXovpn3()) {
                        b.append("http-proxy 127.0.0.1 1695\n");
                    } else {
                        b.append("http-proxy 127.0.0.1 1697\n");
                    }
                    b.append("proto tcp\n");
                    b.append("client\n");
                    b.append("dev tun\n");
                    b.append("cipher none\n");
                    b.append("auth none\n");
                    b.append("auth-user-pass\n");
                    b.append("ping-timer-rem\n");
                    b.append("redirect-gateway def1\n");
                    b.append("setenv CLIENT_CERT 0\n");
                    b.append("verb 4\n");
                }
            }
        } else {
            b.append("proto tcp\n");
            b.append("client\n");
            b.append("dev tun\n");
            b.append("cipher none\n");
            b.append("auth none\n");
            b.append("auth-user-pass\n");
            b.append("ping-timer-rem\n");
            b.append("redirect-gateway def1\n");
            b.append("setenv CLIENT_CERT 0\n");
            b.append("verb 4\n");
            b.append(getOvpnAdd() + "\n");
            b.append("http-proxy " + getRemoteServer() + " " + getSquidPort() + "\n");
            b.append("http-proxy-retry\n");
            b.append("http-proxy-option CUSTOM-HEADER " + Base64Codec.decodeLiteral("\u76bc\u76bc\u76bc\u76bc") + "\n");
            b.append("http-proxy-option CUSTOM-HEADER " + Base64Codec.decodeLiteral("\u76bc\u76bc") + getDirectHost() + Base64Codec.decodeLiteral("\u76bc\u76bc") + "\n");
            b.append("http-proxy-option CUSTOM-HEADER Host " + getDirectHost() + "\n");
            b.append("http-proxy-option CUSTOM-HEADER X-Online-Host " + getDirectHost() + "\n");
            b.append("http-proxy-option CUSTOM-HEADER X-Forward-Host " + getDirectHost() + "\n");
            b.append("http-proxy-option CUSTOM-HEADER Connection Keep-Alive\n");
            b.append("http-proxy-option CUSTOM-HEADER Proxy-Connection Keep-Alive\n");
        }
        return b;
    }

    public final StringBuffer getCertBlock() {
        return new StringBuffer().append(CertCodec.decode(shared.getString("CertData", "")));
    }

    // Combines the remote line with the header, the config tail and the certificate block.
    public final String buildProfile(String remoteLine, int port) {
        return "remote " + remoteLine + " \n" + buildOvpnHeader(remoteLine.split(" ")[0], port) + ConfigTail.build() + getCertBlock();
    }

    // Full profile for an explicit upstream endpoint.
    public final String buildProfileFor(String remoteHost, int remotePort) {
        return buildProfile(buildRemoteEntry(remoteHost), remotePort);
    }

    // Profile bound to the configured remote server and proxy port.
    public final String buildDefaultProfile() {
        return buildProfileFor(getRemoteServer(), getSquidPort());
    }

    private static VpnConfig getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new VpnConfig();
        return instance;
    }
}
