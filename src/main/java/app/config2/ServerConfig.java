/*
 * Holds one server entry parsed from the config: a name, a host, a per-server user and password,
 * and three flags. Values are set only by the full constructor. The no-argument constructor leaves
 * the strings null and the flags false, and with no setters they stay that way.
 */
package app.config2;

public class ServerConfig 
{
	private String name;
	private String serverHost;
	private String customUser;
	private String customPass;
	private boolean warnMsg;
	private boolean newCert;
	private boolean torrent;
	
	public ServerConfig() 
	{
	}
	
	public ServerConfig(String name, String serverHost, String customUser, String customPass, boolean warnMsg, boolean newCert, boolean torrent) 
	{
		this.name = name;
		this.serverHost = serverHost;
		this.customUser = customUser;
		this.customPass = customPass;
		this.warnMsg = warnMsg;
		this.newCert = newCert;
		this.torrent = torrent;
	}

	public String getCustomPass() 
	{
		return customPass;
	}

	public String getCustomUser() 
	{
		return customUser;
	}

	public String getName() 
	{
		return name;
	}

	public boolean isNewCert() 
	{
		return newCert;
	}

	public String getServerHost() 
	{
		return serverHost;
	}

	public boolean isTorrent() 
	{
		return torrent;
	}

	public boolean isWarnMsg() 
	{
		return warnMsg;
	}
}
