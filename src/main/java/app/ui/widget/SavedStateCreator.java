/*
 * Parcelable creator that rebuilds a SlidingPaneLayout.SavedState from a parcel, passing null as
 * the second constructor argument, and makes typed arrays of the requested size.
 */
package app.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbeZo.iVMS.ui.component.SlidingPaneLayout;

public final class SavedStateCreator implements Parcelable.Creator<SlidingPaneLayout.SavedState> {

    @Override
    public SlidingPaneLayout.SavedState createFromParcel(Parcel parcel) {
        return new SlidingPaneLayout.SavedState(parcel, null);
    }

    @Override
    public SlidingPaneLayout.SavedState[] newArray(int size) {
        return new SlidingPaneLayout.SavedState[size];
    }
}
