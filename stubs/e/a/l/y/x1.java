// Stand-in for the VPN SDK's profile list entry: a name and a value.
package e.a.l.y;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class x1 implements Parcelable {
    public final String name;
    public final String value;

    public x1(String name, String value) {
        this.name = name;
        this.value = value;
    }

    protected x1(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("value", value);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<x1> CREATOR = new Parcelable.Creator<x1>() {
        @Override
        public x1 createFromParcel(Parcel in) {
            return new x1(in);
        }

        @Override
        public x1[] newArray(int size) {
            return new x1[size];
        }
    };
}
