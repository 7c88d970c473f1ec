/*
 * Supplies the support library's parcelable creator callbacks for VerticalViewPager.SavedState:
 * createFromParcel rebuilds a state from a Parcel with the given class loader, and newArray
 * allocates a typed array of that size.
 */
package com.bx.UeLauncher.VerticalViewPager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    SavedStateCreator() {
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }
}
