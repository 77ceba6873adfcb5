// Stand-in for AndroidX's action bar drawer toggle (shortened name): keeps the drawer's
// accessibility description in step with its open/closed state.
package d.b.k;

import android.app.Activity;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

public class b implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openRes;
    private final int closeRes;

    public b(Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /** Sync state: describes the action that a tap on the drawer control would take now. */
    public void i() {
        onDrawerChanged(drawerLayout.C(Gravity.START));
    }

    @Override
    public void onDrawerChanged(boolean open) {
        drawerLayout.setContentDescription(activity.getString(open ? closeRes : openRes));
    }
}
