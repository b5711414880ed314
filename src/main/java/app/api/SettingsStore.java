/*
 * Declares setting access: applying a StringPair with an add flag, and testing whether a key is
 * present.
 */
package app.api;

import app.device.StringPair;

public interface SettingsStore {
    boolean applySetting(boolean add, StringPair pair);
    
    boolean hasSetting(String key);
}
