/*
 * Runs one tunnel session as a thread: it resolves the server, builds a config string, writes it
 * to a script file and starts a native binary from the app's native library directory with that
 * file. run() waits for a network and calls startProcess, which blocks in waitFor while two
 * StreamReader threads pass each output line to a listener. Depending on the text of a line, the
 * listener retries through retryConnect, starts a HelperThread, starts the VPN through startVpn,
 * or stops everything. The volatile flags stopping, connecting and restarting are shared by the
 * run thread, the reader threads and the stop worker. They keep retries from overlapping, and once
 * stopping is set every loop ends. startVpn reads resolvedAddress, so it must only run after
 * startProcess has set it.
 */
package ssh.service;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import codec.AddressUtil;
import app.config.DeviceCheck;
import app.config.VpnConfig;
import control.VpnStopper;
import app.format.NumberFormatter;
import state.UiState;
import app.vpn.ui.AppLogger;
import util.StreamReader;
import util.TextUtil;
import vpn.TunnelConfig;
import vpn.VpnManager;
import vpn.VpnNetUtil;
import vpn.VpnSession;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

import vpn.jx.main.tunnel.vpn.TunnelVpnService;

import zam.jojo.vip.R;

/**
 * Extends Thread so that interrupt both wakes this thread's sleeps and waits and starts the
 * asynchronous teardown.
 */
public class SshService extends Thread {

    /**
     * Set once in the constructor. It is the parent directory for the flag file and the script
     * file, and the prefix of configPath.
     */
    private String filesDir;
    private String configPath;

    /**
     * Holds the generated config. It is deleted when the binary prints any line, and again in
     * cleanup.
     */
    private File scriptFile;
    private File binaryFile;
    
    private Handler handler;
    private Listener listener;
    private Context context;
    /**
     * Set only by the worker thread in interrupt and never cleared, so after a stop neither run
     * nor retryConnect starts another attempt.
     */
    private volatile boolean stopping = false;
    /**
     * True while retryConnect is setting up an attempt. Together with the other two flags it makes
     * overlapping retryConnect calls return at once.
     */
    private volatile boolean connecting = false;
    /**
     * True from the start of a retry until an attempt begins or the retry ends. It is public, so
     * other code can also read or set it.
     */
    public volatile boolean restarting = false;
    /**
     * Replaced each time the matching output line arrives, and interrupted by cleanup.
     */
    private HelperThread helperThread;
    
/**
 * The running binary. cleanup destroys it, which ends the waitFor in startProcess.
 */
private Process sshProcess;
private StreamReader outputReader, errorReader;
private File flagFile;
private String hostName ;
/**
 * The first IPv4 address of hostName in dotted form. startVpn resolves it again to get serverIp.
 */
private String resolvedAddress;
private String serverEndpoint ;
/**
 * Holds either the user and password pair or a fixed value. Every occurrence of it is removed from
 * the logged copy of the config.
 */
private String networkInfo;
 /**
  * Set in startVpn and passed as the single server address in TunnelConfig.
  */
 String serverIp ;
 private String placeholder ;
private String localIp ;
private String gatewayHost ;
private String protocol ;
private String dnsServer ;
private String domain ;
private String bindAddress ;
private String extraArgs ;
private String localPort ;
private String localAddress ;
    /* ================= SETTINGS ================= */
    private String logTag =  NumberFormatter.format(-20485522010911L);

    /**
     * These settings are read only in startVpn, where they decide the DNS servers, the SOCKS proxy
     * and the TunnelConfig flags.
     */
    boolean useDefaultDns = true;
    boolean useProxy = true;
    String  proxyHost = NumberFormatter.format(-20489816978207L);
    boolean allowBypass = false;
    boolean allowLan = false;
    boolean allowIpv6 = false;
    


    /**
     * Calls context.getFilesDir here, so the context must already be usable when the service is
     * built.
     */
    public SshService(Handler handler, Context context) {
        this.context = context;
        this.handler = handler;
        filesDir = context.getFilesDir().getPath();
    }

    // 🔥 resolve com fallback
    public static InetAddress resolveHost(String host) throws UnknownHostException {

        // Se já for IP, tenta parsear manualmente (evita DNS externo)
        InetAddress ipDirect = parseIpv4(host);
        if (ipDirect != null) return ipDirect;

        // fallback padrão
        return InetAddress.getByName(host);
    }

    /**
     * Returns null for an empty array or one with no IPv4 entry. The caller in startProcess
     * relies on catching the resulting exception.
     */
    public static Inet4Address firstIpv4(InetAddress[] all) {
        // Entries are checked in array order and IPv6 entries are skipped. A null array makes the
        // loop throw NullPointerException, which startProcess also catches as a general Exception.
        for (InetAddress a : all) {
            if (a instanceof Inet4Address) return (Inet4Address) a;
        }
        return null;
    }

    // 🔥 parser IPv4 manual
    private static InetAddress parseIpv4(String ip) throws UnknownHostException {
        if (ip == null) return null;

        String[] parts = TextUtil.split(ip, '.');
        if (parts == null || parts.length != 4) return null;

        byte[] bytes = new byte[4];

        for (int i = 0; i < 4; i++) {
            if (parts[i].length() == 0 || parts[i].length() > 3) return null;

            int val = 0;
            for (int j = 0; j < parts[i].length(); j++) {
                char c = parts[i].charAt(j);
                if (c < '0' || c > '9') return null;
                val = val * 10 + (c - '0');
            }

            if (val > 255) return null;
            // Values from 128 to 255 wrap to negative bytes, for example 200 becomes -56.
            // getByAddress reads the bits back as unsigned, so the address is unchanged.
            bytes[i] = (byte) val;
        }

        // Passing the original text as the host name keeps InetAddress from doing a reverse
        // lookup. The array always has four bytes here, so the length check inside getByAddress
        // cannot fail.
        return InetAddress.getByAddress(ip, bytes);
    }


    /* ================= HELPERS ================= */

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(NumberFormatter.format(-20863479132959L));
        // getActiveNetworkInfo returns null when there is no default network. A network that is
        // still connecting counts as available, so an attempt can begin before the link is fully
        // up.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    public static boolean isVpnRunning() {
        VpnManager vm = VpnManager.getInstance();
        // A session left in the manager counts as running even when the manager itself does not
        // report running.
        return vm.isRunning() || vm.getSession() != null;
    }

    /**
     * PrintWriter(File) creates the file or truncates it, and println adds a line separator after
     * the content. Any exception is printed and reported as false.
     */
    private boolean writeFile(File file, String content) {
        try {
            PrintWriter pw = new PrintWriter(file);
            pw.println(content);
            pw.flush();
            pw.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Empty text gives an empty array. Otherwise String.split treats the separator text as a
     * regular expression, and the result is passed to TunnelConfig as its extra arguments.
     */
    public String[] getExtraArgs() {
        String raw = NumberFormatter.format(-34972446700319L);
        if (raw.isEmpty()) return new String[0];
        return raw.split(NumberFormatter.format(-34976741667615L));
    }
    
    /* ================= STOP ================= */
    @Override
    public void interrupt() {
        // The UI update runs on the caller's thread, which may be a reader thread or the broadcast
        // receiver. The teardown runs on a separate thread so that cleanup and VpnStopper do not
        // block that caller.
        UiState.update(NumberFormatter.format(-32073343775519L),
            context.getString(R.string.stopping_service_ssh));

        new Thread(new Runnable() {
            public void run() {
                stopping = true;
                UiState.log(NumberFormatter.format(-20068910183199L));

                unregisterVpn();
                cleanup();

                VpnStopper.stop(context);
                // Both guards are cleared only after VpnStopper.stop. Since stopping stays true,
                // clearing them does not allow another attempt.
                connecting = false;
                restarting = false;
            }
        }).start();

        VpnConfig.shared.setSniLogs(NumberFormatter.format(-32107703513887L));
        // Wakes this thread if it is sleeping or in waitFor. Its sleep handlers then return, and
        // startProcess passes the InterruptedException up.
        super.interrupt();
    }

    /* ================= RECONNECT ================= */
    public void retryConnect() {

    	if (
                connecting || stopping || restarting) {return;}

        unregisterVpn();
        cleanup();
        // An output line runs this on a reader thread, which cleanup has just interrupted.
        Thread.interrupted();

        VpnConfig.shared.setSocksStat(NumberFormatter.format(-32202192794399L));
        UiState.update(NumberFormatter.format(-32240847500063L),
            NumberFormatter.format(-32296682074911L));

        // Set only after the teardown, so any retryConnect call that arrives during the waits
        // below is rejected by the guard.
        restarting = true;

        try { Thread.sleep(1000); } catch (InterruptedException e) { restarting = false; return; }

        while (!stopping) {
            // Reset on every pass. For example, a failed attempt followed by no network gives
            // waits of 3 s and then 5 s.
            int delay = 5;

            if (isNetworkAvailable(context)) {
                connecting = true;
                UiState.update(NumberFormatter.format(-32794898281247L),
                    NumberFormatter.format(-32850732856095L));

                VpnConfig.shared.setSocksStat(NumberFormatter.format(-32915157365535L));
                VpnConfig.shared.setSniLogs(NumberFormatter.format(-32970991940383L));
                UiState.log(NumberFormatter.format(-33052596319007L));

                try {
                	// connecting and restarting are cleared before startProcess because it blocks in
                	// waitFor until the binary exits. A later retryConnect, triggered by an output
                	// line, must not be rejected by the guard above. A stop request stays set.
                	connecting = false;
                	restarting = false;

                    startProcess();
                    // startProcess returns normally when the binary exits or the DeviceCheck path
                    // stops early. Either way this retry ends instead of looping.
                    return;
                } catch (Exception e) {
                    VpnConfig.shared.setSocksStat(NumberFormatter.format(-33181445337887L));
                    UiState.log(NumberFormatter.format(-33237279912735L));
                    connecting = false;
                    delay = 3;
                }
            } else {
                UiState.update(NumberFormatter.format(-32361106584351L),
                    NumberFormatter.format(-32408351224607L));

                UiState.log(NumberFormatter.format(-32502840505119L));

                VpnConfig.shared.setSocksStat(NumberFormatter.format(-32597329785631L));
                VpnConfig.shared.setSniLogs(NumberFormatter.format(-32683229131551L));
            }

            try { Thread.sleep(delay * 1000); } catch (InterruptedException e) { restarting = false; return; }
        }

        // Reached only after stopping was set during one of the waits.
        restarting = false;
    }
    /**
     * Resolves the server and fills each config field, using a VpnConfig value where the formatted
     * text for that field is empty. It then writes the flag and script files, runs the binary and
     * blocks in waitFor until the binary exits. It throws when the host has no IPv4 address or the
     * process cannot start, and run and retryConnect treat that as a failed attempt.
     */
    protected void startProcess() throws IOException, InterruptedException {

        flagFile = new File(filesDir,NumberFormatter.format(-20919313707807L));
        String payloadRaw = NumberFormatter.format(-20962263380767L);
        hostName = NumberFormatter.format(-21018097955615L);
        // An empty host text makes VpnConfig's main server the host to connect to.
        if (hostName.isEmpty()) {
        	hostName = VpnConfig.shared.getMainServer();
		}
        
        // If lookup fails, the empty array makes firstIpv4 return null, and this attempt ends with
        // UnknownHostException before any file is written.
        InetAddress[] addrs = new InetAddress[0];
        try {
			addrs = InetAddress.getAllByName(hostName);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
        try {
            resolvedAddress = firstIpv4(addrs).getHostAddress();
		} catch (Exception e) {
		e.printStackTrace();
		// Only an exception whose text contains the checked marker stops the whole service. Other
		// failures just throw, so the caller tries again.
		if(String.valueOf(e).contains(NumberFormatter.format(-21022392922911L))){
			UiState.log(NumberFormatter.format(-21138357039903L));
			interrupt();
		}
			throw new UnknownHostException(hostName);
		}
        // serverEndpoint is resolvedAddress with a fixed suffix appended, and it is the first
        // value given to the config template.
        serverEndpoint = resolvedAddress + NumberFormatter.format(-21400350044959L);
        placeholder = NumberFormatter.format(-21456184619807L);
        // When DeviceCheck passes, a fixed value replaces the encoded user/password pair. The
        // DeviceCheck test after the config is built then stops before any process is started.
        networkInfo = DeviceCheck.isPassed() ? NumberFormatter.format(-21477659456287L) : AddressUtil.encode(VpnConfig.shared.getDefaultUser())+NumberFormatter.format(-21615098409759L)+AddressUtil.encode(VpnConfig.shared.getDefaultPass());
        if (networkInfo.isEmpty()) {networkInfo=placeholder;}
        localIp = NumberFormatter.format(-21623688344351L);
        // This line and the lines below follow one rule: when a formatted field is empty, it falls
        // back to a VpnConfig value or to a second formatted constant.
        if(localIp.isEmpty()){localIp=VpnConfig.shared.getUploadx();}
        gatewayHost = NumberFormatter.format(-21627983311647L);
        if(gatewayHost.isEmpty()){gatewayHost=VpnConfig.shared.getDownl();}
        protocol = NumberFormatter.format(-21632278278943L);
        dnsServer = NumberFormatter.format(-21640868213535L);
        if(dnsServer.isEmpty()){dnsServer=VpnConfig.shared.getRw();}
        domain = NumberFormatter.format(-21645163180831L);
        bindAddress = NumberFormatter.format(-21700997755679L);
        if(bindAddress.isEmpty()){bindAddress=NumberFormatter.format(-21705292722975L);}
        // the unreplaced value goes into the config as well as the fallback-filled field
        String rawExtraArgs = NumberFormatter.format(-21722472592159L);
        extraArgs = rawExtraArgs;
        if(rawExtraArgs.isEmpty()){extraArgs=NumberFormatter.format(-21726767559455L);}
        
        localPort = NumberFormatter.format(-21739652461343L);
        localAddress = NumberFormatter.format(-21804076970783L);
        
                configPath = filesDir+NumberFormatter.format(-21868501480223L);
// The template takes thirteen arguments in this order. A template with more format specifiers than
// arguments throws MissingFormatArgumentException, which the caller treats as a failed attempt.
// Extra arguments are ignored.
String config = String.format(
	    NumberFormatter.format(-21920041087775L),
	    serverEndpoint,
	    placeholder,
	    networkInfo,
	    localIp,
	    gatewayHost,
	    protocol,
	    localPort,
	    localAddress,
	    rawExtraArgs,
	    dnsServer,
	    domain,
	    bindAddress,
	    extraArgs
	);
	// The logged copies leave out the user and password.
	final String loggedConfig = config.replace(networkInfo, "");
	AppLogger.log(loggedConfig);
                
        // This path returns normally after stopping, so retryConnect and run both end without
        // starting the binary.
        if(DeviceCheck.isPassed()){
        	VpnConfig.shared.setSocksStat(NumberFormatter.format(-31755516195615L));
			interrupt();
            return;
        }

        
			scriptFile = new File(filesDir, NumberFormatter.format(-24419712054047L));

            // && stops the second write if the flag file cannot be written. In that case the else
            // branch stops the service.
            if (
            		 writeFile(flagFile,NumberFormatter.format(-24458366759711L)) &&
            		 writeFile(scriptFile, config) 
            		 
            		 ) {

            String binaryPath = NumberFormatter.format(-31609487307551L);
            // The binary is found by name in the app's native library directory. The command is
            // that binary, two fixed arguments and the absolute path of the script.
            binaryFile = new File(context.getApplicationInfo().nativeLibraryDir, binaryPath);
            String[] command = new String[]{
            		binaryFile.getAbsolutePath(),
            		NumberFormatter.format(-31686796718879L), 
            		NumberFormatter.format(-31716861489951L),
                    scriptFile.getAbsolutePath()
            };

            // Called on a reader thread for each output line. The checks are independent, so a
            // single line can match more than one of them.
            StreamReader.LineListener logListener = new StreamReader.LineListener() {
                public void onLine(String line) {
                	AppLogger.log(line);
                	// The payload log gets loggedConfig rather than config, so the user and
                	// password pair stays out of it.
                	VpnConfig.shared.setPayloadLogs(VpnConfig.shared.getEPolipo()+NumberFormatter.format(-18711700517663L)+logTag+NumberFormatter.format(-18720290452255L)+ line+NumberFormatter.format(-18728880386847L)+loggedConfig+NumberFormatter.format(-18767535092511L));
                	// Checked on every line, so the script file exists only until the binary first
                	// prints something.
                	if (
                			 scriptFile != null && scriptFile.exists()
                			 		
                			 ) {scriptFile.delete();}
                    if (line.contains(NumberFormatter.format(-18780419994399L))) {
                    	// retryConnect runs on this reader thread and holds it for the whole next
                    	// attempt, including that attempt's waitFor.
                    	retryConnect();
					}

                    if (line.contains(NumberFormatter.format(-18819074700063L))) {
                        // The helper is launched on a separate thread so that reading output is
                        // not held up.
                        new Thread(new Runnable() {
                            public void run() {
                                helperThread = new HelperThread(
                                    NumberFormatter.format(-18621506204447L)
                                );
                                helperThread.launch();
                            }
                        }).start();
                    }
                    
                    if (line.contains(NumberFormatter.format(-18883499209503L))) {
						
                        // startVpn can run here because resolvedAddress was set in startProcess
                        // before the binary was started.
                        VpnConfig.shared.setSniLogs(NumberFormatter.format(-18917858947871L));
                        
                        UiState.log(NumberFormatter.format(-18960808620831L));

                        UiState.update(NumberFormatter.format(-19274341233439L),
                            context.getString(R.string.state_connected));

                        VpnConfig.shared.setSocksStat(NumberFormatter.format(-19317290906399L));
                        VpnConfig.shared.setSniLogs(NumberFormatter.format(-19360240579359L));

                        // A failed VPN start is logged and ends the session.
                        try { startVpn(); } catch (IOException e) {
                        	UiState.log(e.getMessage());
                        	interrupt();
                        }
                    }
                    
                    // Marks the socks state as invalid and stops. VpnStopper.stop is also called
                    // by the interrupt worker thread.
                    if (line.contains(NumberFormatter.format(-19428960056095L))) {
                        AppLogger.log(NumberFormatter.format(-19476204696351L));
                        VpnConfig.shared.setSocksValidity(NumberFormatter.format(-20000190706463L));
                        interrupt();
                        VpnStopper.stop(context);
                    }
                }
            };

            try {
            	// redirectErrorStream(true) merges the binary's stderr into the stream that
            	// outputReader reads.
            	sshProcess = new ProcessBuilder().command(command).redirectErrorStream(true).start();

                outputReader = new StreamReader(sshProcess.getInputStream(), logListener);
                errorReader  = new StreamReader(sshProcess.getErrorStream(), logListener);
                outputReader.start();
                errorReader.start();

                // Blocks the calling thread until the binary exits, which happens when the binary
                // quits on its own or when cleanup calls destroy.
                sshProcess.waitFor();

            } catch (IOException e) {
            	throw e;
            } catch (InterruptedException e) {
            	throw e;
            }
        } else {
        	// Reached when either file could not be written.
        	interrupt();
        	
        }
        
    }

    
    /* ================= VPN START ================= */
    
    protected void startVpn() throws IOException {
    	UiState.log(NumberFormatter.format(-34985331602207L));

        IntentFilter filter = new IntentFilter(NumberFormatter.format(-35088410817311L));
        filter.addAction(NumberFormatter.format(-35212964868895L));
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, filter);

        String startCmd = String.format(NumberFormatter.format(-35316044083999L), NumberFormatter.format(-35371878658847L));



        TunnelConfig config;

        
        
        String socksProxy = useProxy ? proxyHost : null;

        // resolvedAddress is already dotted text, so resolveHost parses it locally without any DNS
        // query.
        try { serverIp = resolveHost(resolvedAddress).getHostAddress(); }
        catch (UnknownHostException e) { throw new IOException(context.getString(R.string.error_server_ip_invalid)); }

            // When useDefaultDns is false, the first system DNS server is used. get(0) throws if the list
            // is empty.
            String[] dnsServers = useDefaultDns ? new String[]{NumberFormatter.format(-35393353495327L) ,NumberFormatter.format(-35427713233695L) } :
                new String[]{VpnNetUtil.getServers(context).get(0)};

            // True when exactly one of useDefaultDns and a SOCKS proxy is set. With the defaults (both
            // true and proxyHost non-null), forwarding is false.
            boolean forwarding = (useDefaultDns && socksProxy == null) || (!useDefaultDns && socksProxy != null);


            // serverIp is passed as a one-element array, and the extra arguments come from
            // getExtraArgs.
            config = new TunnelConfig(
                    startCmd,
                    useDefaultDns,
                    dnsServers,
                    forwarding,
                    socksProxy,
                    new String[]{serverIp},
                    allowBypass,
                    allowLan,
                    getExtraArgs(),
                    allowIpv6
                );
            
         // 🔥 verifica se já existe VPN rodando
            if (isVpnRunning()) {
            	
                VpnConfig.shared.setSniLogs(NumberFormatter.format(-35462072972063L));

                // isVpnRunning can be true while the session is null. In that case nothing is
                // sent, and the method still returns without starting a service.
                VpnSession session = VpnManager.getInstance().getSession();

                if (session != null) {
                    // 👉 envia o comando para a sessão existente
                    session.sendCommand(startCmd);
                }

                return; // ⚠️ importante: não iniciar outra VPN
            }
            
        Intent intent = new Intent(context, TunnelVpnService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole TunnelConfig travels as one intent extra, so it must be a type that
        // Intent.putExtra accepts.
        intent.putExtra(NumberFormatter.format(-35565152187167L), config);

        // startService returns null when the service cannot be found. The resulting IOException is
        // caught in the output listener, which logs it and stops the service.
        if (context.startService(intent) == null) {
        	UiState.log(NumberFormatter.format(-35616691794719L));
            throw new IOException(NumberFormatter.format(-35767015650079L));
        }

        VpnManager.getInstance().start();
    }
    
    @Override
    public void run() {

        if (!isNetworkAvailable(context)) {
            // When the network is missing at start, this call holds the run thread until a retried
            // session ends. After it returns, the loop below may start another attempt.
            retryConnect();
        }

        int attempt = 0;

        while (!stopping) {

        	try {
            if (isNetworkAvailable(context)) {

                // attempt is increased in the finally block, so every pass after the first logs a
                // reconnect message, including passes after an exception.
                if (attempt > 0) {
                    UiState.log(
                        NumberFormatter.format(-20726040179487L) + context.getString(R.string.state_reconnecting) + NumberFormatter.format(-20764694885151L)
                    );
                }

                // delay fixo
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }

                startProcess();
                return;
            }

            UiState.update(
                NumberFormatter.format(-20554241487647L),
                context.getString(R.string.state_nonetwork)
            );
            UiState.showMessage(R.string.state_nonetwork);

            VpnConfig.shared.setSniLogs(NumberFormatter.format(-20601486127903L));
            // Returns at once if a retry is already running on a reader thread. In that case the
            // loop checks the network again straight away.
            retryConnect();

    		} catch (Exception e) {
            VpnConfig.shared.setSocksStat(NumberFormatter.format(-20807644558111L));
            // sleep fixo também no erro
            try {
                Thread.sleep(500);
            } catch (InterruptedException ie) {
                return;
			}
			} finally {
			    attempt++;
			}

        }
    }
    /* ================= CLEANUP ================= */
    public void cleanup() {
        VpnConfig.shared.setSniLogs(NumberFormatter.format(-31858595410719L));
        if (helperThread != null)  {helperThread.interrupt(); helperThread = null;}
        if (outputReader != null)  {outputReader.interrupt(); outputReader = null;}
        if (errorReader != null)   {errorReader.interrupt(); errorReader = null;}
        if (sshProcess != null)    {sshProcess.destroy(); sshProcess = null;}
        if (scriptFile != null && scriptFile.exists())    {scriptFile.delete();}

        VpnConfig.shared.setSocksStat(NumberFormatter.format(-31961674625823L));
        UiState.update(NumberFormatter.format(-32017509200671L), context.getString(R.string.state_disconnected));

    }

    /**
     * Synchronized on this object, so teardown from the stop worker and from retryConnect cannot
     * overlap. The receiver is removed even when no VPN is running.
     */
    protected synchronized void unregisterVpn() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        if (!isVpnRunning()) return;

        VpnSession session = VpnManager.getInstance().getSession();
        if (session != null) {
            session.disconnect();
        }
    }

    /**
     * Listens for the two actions registered in startVpn. For the first action, a boolean extra
     * that is false stops the service, and a missing extra counts as true. The second action
     * always stops the service.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();

            if (NumberFormatter.format(-20141924627231L).equals(action)) {
                if (!intent.getBooleanExtra(NumberFormatter.format(-20245003842335L), true)) interrupt();
                else isNetworkAvailable(ctx);
            } else if (NumberFormatter.format(-20360967959327L).equals(action)) {
                interrupt();
            }
        }
    };
    
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    
    public static interface Listener {
    }
}
