// Stand-in for the stream configuration helper library's ability callback, not the vendor library.
package com.mobile.streamconfig;

public interface IGetVideoAbility {
    String GetVideoAbilityImpl(int channel);
}
