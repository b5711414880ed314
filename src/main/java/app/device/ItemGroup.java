/*
 * Groups a list of IntStringPair items under an integer type.
 */
package app.device;

import java.util.ArrayList;

public class ItemGroup {
    public ArrayList<IntStringPair> items = new ArrayList();
    public int groupType;

    public ItemGroup(int type, ArrayList<IntStringPair> items) {
        this.groupType = type;
        this.items = items;
    }

    /**
     * Shallow clone: a new list holding the same IntStringPair objects.
     */
    public ArrayList<IntStringPair> copyItems() {
        return (ArrayList<IntStringPair>)this.items.clone();
    }

    public int getGroupType() {
        return this.groupType;
    }
}
