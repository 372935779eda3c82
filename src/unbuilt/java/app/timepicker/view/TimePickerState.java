/*
 * A Parcelable value holding three mutable indices and a fixed count. It writes and reads these as
 * four ints in the same order, and equality and hashing cover all four fields.
 */
package app.timepicker.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import parcel.IndexedCreator;

/**
 * Parcelable state holding the selected, previous and last index and a count.
 */
public class TimePickerState implements Parcelable {

  /**
   * Parcel looks up this static field by name to recreate instances.
   */
  public static final Creator<TimePickerState> CREATOR =
      new IndexedCreator(5);

  public int selectedIndex;

  public int previousIndex;

  public int lastIndex;

  public final int count;

  /**
   * The reads must follow writeToParcel's order (selected, previous, last, count), because a
   * mismatch would silently swap values between fields.
   */
  public TimePickerState(@NonNull Parcel in) {
    int selectedIndex = in.readInt();
    int previousIndex = in.readInt();
    int lastIndex = in.readInt();
    int count = in.readInt();
    this.selectedIndex = selectedIndex;
    this.previousIndex = previousIndex;
    this.lastIndex = lastIndex;
    this.count = count;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TimePickerState)) {
      return false;
    }
    TimePickerState otherState = (TimePickerState) obj;
    return selectedIndex == otherState.selectedIndex
        && previousIndex == otherState.previousIndex
        && count == otherState.count
        && lastIndex == otherState.lastIndex;
  }

  @Override
  public int hashCode() {
    // The fields appear in a different order than in equals, but the set is the same, so equal
    // states still hash equally.
    return Arrays.hashCode(new Object[] {count, selectedIndex, previousIndex, lastIndex});
  }

  @Override
  public int describeContents() {
    // 0 signals that the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    // This write order is the order the Parcel constructor reads back.
    dest.writeInt(selectedIndex);
    dest.writeInt(previousIndex);
    dest.writeInt(lastIndex);
    dest.writeInt(count);
  }
}
