/*
 * Extends y1 with a list of connection log strings that travels with the rest of the profile. b()
 * adds the list to the JSON array as one extra object. In a Parcel the list is written after the
 * parent's fields and read back in the same order. c() and o() pass the list on to the copies they
 * create.
 */
package app.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import e.a.l.w.x;
import e.a.l.y.x1;
import e.a.l.y.y1;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionLogProfile extends y1 {

    public final List<String> connectionLog;


    public ConnectionLogProfile(Parcel in) {
        super(in);
        // Must be read after super(in) because writeToParcel writes the list after the parent's
        // data; changing either order breaks unparceling.
        connectionLog = in.createStringArrayList();
    }

    public ConnectionLogProfile(List<x1> connections, List<x1> callbacks, String profileName, String destination, String json, x level, List<String> connectionLog) {
        super(connections, callbacks, profileName, destination, json, level);
        this.connectionLog = connectionLog;
    }


    public ConnectionLogProfile(List<x1> connections, List<x1> callbacks, String profileName, String destination, String json, List<String> connectionLog) {
        super(connections, callbacks, profileName, destination, json);
        this.connectionLog = connectionLog;
    }

    @Override
    public JSONArray b() {
        // The parent's array gains one object of the form {"connection_log": [...]}. On a
        // JSONException the parent's array is returned without that object.
        JSONArray jsonArray = super.b();
        try {
            JSONObject prettyPrintJson = new JSONObject();
            JSONArray jsonLogArray = new JSONArray();
            for (String logString : connectionLog) {
                jsonLogArray.put(logString);
            }
            prettyPrintJson.put("connection_log", jsonLogArray);
            jsonArray.put(prettyPrintJson);
        } catch (JSONException e) {
            // IGNORE
        }
        return jsonArray;
    }

    @Override
    public y1 c(y1 other) {
        // Returns this unless both h() and l() match those of other. When they match, the copy is
        // built from this instance's own values and log, not from other.
        if (!h().equals(other.h()) || !l().equals(other.l())) {
            return this;
        }
        return new ConnectionLogProfile(
                m(),
                g(),
                h(),
                l(),
                i(),
                f(),
                connectionLog
        );
    }

    @Override
    public y1 o(x auth) {
        // Builds the same copy as c(), but with auth in place of the f() value.
        return new ConnectionLogProfile(
                m(),
                g(),
                h(),
                l(),
                i(),
                auth,
                connectionLog
        );
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.connectionLog);
    }

    public static final Parcelable.Creator<ConnectionLogProfile> CREATOR = new Parcelable.Creator<ConnectionLogProfile>() {
        @Override
        public ConnectionLogProfile createFromParcel(Parcel in) {
            return new ConnectionLogProfile(in);
        }

        @Override
        public ConnectionLogProfile[] newArray(int size) {
            return new ConnectionLogProfile[size];
        }
    };
}
