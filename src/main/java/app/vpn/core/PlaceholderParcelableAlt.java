/*
 * Data-free Parcelable like PlaceholderParcelable. Nothing is written or read, and CREATOR
 * rebuilds an empty instance or sizes a new array for unparcelling.
 */
package app.vpn.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceholderParcelableAlt implements Parcelable {

    public PlaceholderParcelableAlt() {
        super();
    }

    public PlaceholderParcelableAlt(Parcel in) {
    }

    public static final Creator<PlaceholderParcelableAlt> CREATOR = new Creator<PlaceholderParcelableAlt>() {
        @Override
        public PlaceholderParcelableAlt createFromParcel(Parcel in) {
            return new PlaceholderParcelableAlt(in);
        }

        @Override
        public PlaceholderParcelableAlt[] newArray(int size) {
            return new PlaceholderParcelableAlt[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
