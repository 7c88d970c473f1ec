/*
 * Parcelable creator that rebuilds bxScaleButton.SavedState objects from a parcel and allocates
 * arrays of them.
 */
package com.bx.UeLauncher.CustomControl;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new bxScaleButton.SavedState(parcel);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new bxScaleButton.SavedState[size];
  }
}
