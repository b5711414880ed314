/*
 * Mutable holder pairing a group id, -1 until set, with a name that starts empty.
 */
package app.channel.model;

public class ChannelGroup {
	public long id = -1;
	public String name = "";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
