package app.core;

import android.os.Bundle;

import app.prefs.AppPrefs;
import d.b.k.e_2;

public class BaseActivity extends e_2 {

    /**
     * This is null until onCreate runs, so subclasses can use it only after calling
     * super.onCreate.
     */
    public AppPrefs prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPrefs.getInstance(this);
    }
}
