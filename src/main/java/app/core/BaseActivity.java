/*
 * Base activity that fetches AppPrefs in onCreate, so subclasses can use prefs once super.onCreate
 * has run.
 */
package app.core;

import android.os.Bundle;

import app.prefs.AppPrefs;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public AppPrefs prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPrefs.getInstance(this);
    }
}
