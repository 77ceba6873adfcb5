/*
 * Process-wide wrapper over the default SharedPreferences with typed getters and setters.
 * getInstance builds it once, so the first context passed is used; a null context falls back to
 * Mainsdk.getContext(). Every setter uses apply, so writes are saved asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telsator.unblockvpn.proxy.vpn.browser.master.Mainsdk;

public class AppPrefs {
   public static AppPrefs instance;
   public static SharedPreferences preferences;

   public AppPrefs(Context context) {
      if (context == null) {
         context = Mainsdk.getContext();
      }
      // Assigns the static field, so all callers read and write the same store.
      preferences = PreferenceManager.getDefaultSharedPreferences(context);
   }

   public static AppPrefs getInstance(Context context) {
      if (instance == null) {
         instance = new AppPrefs(context);
      }
      return instance;
   }

   public void putInt(String key, int value) {
      preferences.edit().putInt(key, value).apply();
   }


   public int getInt(String key) {
      return preferences.getInt(key, 0);
   }

   public String getProductId() {
      return preferences.getString("setProductId", "");
   }

   public void setProductId(String value) {
      preferences.edit().putString("setProductId", value).apply();
   }

   /**
    * Reads the "setTimer" key. The stored key strings must stay unchanged, or values saved earlier
    * are no longer found.
    */
   public boolean isVpnConnected() {
      return preferences.getBoolean("setTimer", false);
   }

   public void setVpnConnected(boolean value) {
      preferences.edit().putBoolean("setTimer", value).apply();
   }

   public long getConnectionStartTime() {
      return preferences.getLong("setSystemTimeInMili", 0);
   }

   public void setConnectionStartTime(long value) {
      preferences.edit().putLong("setSystemTimeInMili", value).apply();
   }

   /**
    * The default 0 matches the Auto Select row that CountryAdapter places first.
    */
   public int getCheckBoxPosition() {
      return preferences.getInt("setCheckBoxPosition", 0);
   }

   public void setCheckBoxPosition(int value) {
      preferences.edit().putInt("setCheckBoxPosition", value).apply();
   }

   public String getCountryName() {
      return preferences.getString("setCountryName", "");
   }

   public void setCountryName(String value) {
      preferences.edit().putString("setCountryName", value).apply();
   }
}
