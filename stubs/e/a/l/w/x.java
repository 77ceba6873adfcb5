// Stand-in for the VPN SDK's profile auth holder: one string, carried through parcels.
package e.a.l.w;

import android.os.Parcel;
import android.os.Parcelable;

public class x implements Parcelable {
    public final String value;

    public x(String value) {
        this.value = value;
    }

    protected x(Parcel in) {
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Parcelable.Creator<x> CREATOR = new Parcelable.Creator<x>() {
        @Override
        public x createFromParcel(Parcel in) {
            return new x(in);
        }

        @Override
        public x[] newArray(int size) {
            return new x[size];
        }
    };
}
