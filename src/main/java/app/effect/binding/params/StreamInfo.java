package app.effect.binding.params;

/**
 * Channel number and stream type (0 main, 1 sub) of a binding.
 */
public class StreamInfo
{
	public int channel = -1;
	public int streamType = 0;

	public StreamInfo(int channel, int streamType)
	{
		this.channel = channel;
		this.streamType = streamType;
	}

	public int getChannel() { return channel; }

	public int getStreamType() { return streamType; }

}
