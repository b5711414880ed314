/*
 * StreamInfo subtype that adds nothing; ConfigBinding uses it as its extra type.
 */
package app.effect.binding.params;

public class RangeParams extends StreamInfo
{
	public RangeParams(int a, int b) {
		super(a, b);
	}

}
