/*
 * Mutable holder for a channel's id, name, alias, type, description, address and path, with
 * getters and setters that read and write the public fields directly.
 */
package app.channel.model;

public class ChannelInfo {

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * Fields are declared after the accessors; a new instance has id 0, type -1 and every string
	 * empty rather than null.
	 */
	public long id = 0;
	public String name = "";
	public String alias = "";
	public int type = -1;
	public String description = "";
	public String address = "";
	public String path = "";
}
