/*
 * Describes one route rule with a kind, a target number, a prefix length, a protocol, an address
 * string, a group sequence and a type. It converts to and from a ChannelEntry DTO, and
 * matchesRoute is what RouteGroup.addRoute uses to reject duplicates.
 */
package app.device;

import app.channel.model.ChannelEntry;

public class RouteEntry {

    public long sequence = -1;
    public long target=0;
    public int prefixLength = 0;
    public int protocol = 0;
    public int type=0;
    public int kind = -1;
    public String address = null;

    /**
     * This constructor leaves type at 0; only loadFromDto or setType sets it.
     */
    public RouteEntry(long sequence, String address, int kind, long target, int prefixLength, int protocol){
        this.sequence=sequence;
        this.address=address;
        this.kind=kind;
        this.target=target;
        this.prefixLength=prefixLength;
        this.protocol=protocol;
    }

    public int getProtocol() {
        return this.protocol;
    }
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }
    public void setTarget(long target) {
        this.target = target;
    }

    /**
     * Field initializers run first, then loadFromDto overwrites all seven fields from the DTO.
     */
    public RouteEntry(ChannelEntry paramChannelDto){
        loadFromDto(paramChannelDto);
    }

    /**
     * DTO to field mapping: channelNo to protocol, channelType to prefixLength, channelId to
     * target, note to address, sortIndex to kind, groupId to sequence and streamType to type.
     * toDto uses the same pairs in reverse, so change the two together.
     */
    public void loadFromDto(ChannelEntry paramChannelDto){

        this.setProtocol(paramChannelDto.getChannelNo());
        this.setPrefixLength(paramChannelDto.getChannelType());
        this.setTarget(paramChannelDto.getChannelId());
        this.setAddress(paramChannelDto.getNote());
        this.setKind(paramChannelDto.getSortIndex());
        this.setSequence(paramChannelDto.getGroupId());
        this.setType(paramChannelDto.getStreamType());
    }

    public void setAddress(String address) {
        this.address = address;
    }

    // kind 0 compares target, prefix length and protocol; kind 1 compares address and protocol
    public boolean matchesRoute(RouteEntry route) {

        // The branch is chosen by the argument's kind, and this entry must have the same kind. Any
        // other kind, such as the -1 default, never matches, even against an identical entry.
        // sequence and type are never compared, so entries from different groups can match.
        // Example: kind 0, target 5, prefix 24 and protocol 1 on both sides give true even if the
        // addresses differ.
        if(route.getKind() == 0){
            if (route.getKind() != this.getKind() ||
                    route.getTarget() != this.getTarget() ||
                    route.getPrefixLength() != this.getPrefixLength() ||
                    route.getProtocol() != this.getProtocol()) {
                return false;
            } else {
                return true;
            }
        }else if(1 == route.getKind()){
            if (route.getKind() != this.getKind() ||
                    !route.getAddress().equals(this.getAddress()) ||
                    route.getProtocol() != this.getProtocol()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public int getPrefixLength() {
        return this.prefixLength;
    }

    public void setPrefixLength(int prefixLength) {
        this.prefixLength = prefixLength;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public ChannelEntry toDto(){
        ChannelEntry paramChannelDto = new ChannelEntry();

        paramChannelDto.setChannelNo(this.getProtocol());
        paramChannelDto.setChannelType(this.getPrefixLength());
        paramChannelDto.setChannelId(this.getTarget());
        paramChannelDto.setNote(this.getAddress());
        paramChannelDto.setSortIndex(this.getKind());
        paramChannelDto.setGroupId(this.getSequence());
        paramChannelDto.setStreamType(this.getType());

        return paramChannelDto;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public long getTarget() {
        return this.target;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return this.address;
    }

    public int getKind() {
        return this.kind;
    }

    public long getSequence() {
        return this.sequence;
    }

    public int getType() {
        return this.type;
    }

}
