// Stand-in for the VPN SDK's parcelable profile base: two entry lists, three strings and an auth holder.
package e.a.l.y;

import android.os.Parcel;
import android.os.Parcelable;

import e.a.l.w.x;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class y1 implements Parcelable {
    private final List<x1> first;
    private final List<x1> second;
    private final String name;
    private final String destination;
    private final String json;
    private final x auth;

    public y1(List<x1> first, List<x1> second, String name, String destination, String json, x auth) {
        this.first = first;
        this.second = second;
        this.name = name;
        this.destination = destination;
        this.json = json;
        this.auth = auth;
    }

    public y1(List<x1> first, List<x1> second, String name, String destination, String json) {
        this(first, second, name, destination, json, null);
    }

    /** Reads in the order writeToParcel writes. */
    protected y1(Parcel in) {
        this.first = in.createTypedArrayList(x1.CREATOR);
        this.second = in.createTypedArrayList(x1.CREATOR);
        this.name = in.readString();
        this.destination = in.readString();
        this.json = in.readString();
        this.auth = in.readTypedObject(x.CREATOR);
    }

    public List<x1> m() {
        return first;
    }

    public List<x1> g() {
        return second;
    }

    public String h() {
        return name;
    }

    public String l() {
        return destination;
    }

    public String i() {
        return json;
    }

    public x f() {
        return auth;
    }

    /** One JSON object per entry, first list then second list. */
    public JSONArray b() {
        JSONArray array = new JSONArray();
        List<x1> all = new ArrayList<>();
        if (first != null) {
            all.addAll(first);
        }
        if (second != null) {
            all.addAll(second);
        }
        for (x1 entry : all) {
            try {
                array.put(entry.toJson());
            } catch (JSONException e) {
                // An entry that cannot be written is left out.
            }
        }
        return array;
    }

    /** Merges another profile into this one. */
    public abstract y1 c(y1 other);

    /** This profile with another auth holder. */
    public abstract y1 o(x auth);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(first);
        dest.writeTypedList(second);
        dest.writeString(name);
        dest.writeString(destination);
        dest.writeString(json);
        dest.writeTypedObject(auth, flags);
    }
}
