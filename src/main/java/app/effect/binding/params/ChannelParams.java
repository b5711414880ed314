/*
 * Mutable set of connection and stream settings for a channel, extending BaseParams with address,
 * credentials, port, sizes and routing fields. The constructor sets only enabled and label, and
 * the remaining values are filled through setters afterwards. Numeric fields default to -1 and
 * strings to null, except flags at 0, role at "admin" and secure at false.
 */
package app.effect.binding.params;

public class ChannelParams extends BaseParams
{
	/**
	 * Stays -1 until setChannel is called, so getChannel returns -1 when no channel was set.
	 */
	public int channel = -1;
	public String address = null;
	public String user = null;
	public int port = -1;

	public void setPort(int port)
	{
		this.port = port;
	}

	public void setRetries(int retries)
	{
		this.retries = retries;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public void setSecure(boolean secure)
	{
		this.secure = secure;
	}

	/**
	 * Declared among the methods, but like every field initializer it runs before the constructor
	 * body, so its position does not change the default.
	 */
	public String password = null;


	public int retries = -1;
	public int bufferSize = -1;
	public String token = null;
	public int width = -1;
	public int height = -1;

	public boolean secure = false;
	public int index = -1;
	/**
	 * Defaults to 0 rather than -1, so an unset flags value cannot be told apart from an explicit
	 * zero.
	 */
	public int flags = 0;
	public String path = null;
	public String query = null;
	/**
	 * The only string field with a non-null default; getRole returns "admin" unless setRole
	 * replaces it.
	 */
	public String role = "admin";
	
	public int level = -1;
	public String title = null;

	/**
	 * Every other field keeps its initializer value until its own setter is called.
	 */
	public ChannelParams(boolean enabled, String label)
	{
		super(enabled, label);

	}

	public String getUser() { return user; }

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public int getPort() { return port; }

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getPassword() { return password; }

	public void setChannel(int c){ this .channel = c; }

	public void setPath(String path) { this.path = path; }

	public int getRetries() { return retries; }

	public void setBufferSize(int input)
	{
		this.bufferSize = input;
	}

	public void setQuery(String query) { this.query = query; }

	public String getToken() { return token; }

	public void setIndex(int index) { this.index = index; }

	public void setAddress(String input) { this.address = input; }

	public int getWidth()
	{
		return width;
	}

	public void setFlags(int flags ) { this.flags = flags; }

	public void setRole(String role ) { this.role = role; }

	public int getHeight() { return height; }

	public void setLevel(int level ) { this.level = level; }

	public void setTitle(String title) { this.title = title; }

	public String getPath() { return path; }

	public String getQuery() { return query; }

	public String getAddress() { return address; }

	public int getChannel() { return channel; }

	public int getBufferSize()
	{
		return bufferSize;
	}

	public String getRole() { return role; }
	
	public int getFlags() { return flags; }

	public String getTitle() { return title; }

	public int getLevel() { return level; }

}
