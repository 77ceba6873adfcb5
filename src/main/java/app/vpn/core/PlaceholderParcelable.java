/*
 * Parcelable that carries no data: writeToParcel writes nothing and the Parcel constructor reads
 * nothing. A round trip through a Parcel therefore yields a fresh, empty instance built by
 * CREATOR.
 */
package app.vpn.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceholderParcelable implements Parcelable {

    public PlaceholderParcelable() {
        super();
    }

    public PlaceholderParcelable(Parcel in) {
    }

    public static final Creator<PlaceholderParcelable> CREATOR = new Creator<PlaceholderParcelable>() {
        @Override
        public PlaceholderParcelable createFromParcel(Parcel in) {
            return new PlaceholderParcelable(in);
        }

        @Override
        public PlaceholderParcelable[] newArray(int size) {
            return new PlaceholderParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
