// Stand-in for AndroidX's DrawerLayout (members under their shortened names): a FrameLayout whose
// child with layout_gravity "start" is the drawer, hidden until opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerChanged(boolean open);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = findDrawer(android.view.Gravity.START);
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    /** Adds a drawer listener. */
    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Whether the drawer at that gravity is open. */
    public boolean C(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    /** Closes the drawer at that gravity. */
    public void d(int gravity) {
        setDrawer(gravity, false);
    }

    /** Opens the drawer at that gravity. */
    public void K(int gravity) {
        setDrawer(gravity, true);
    }

    private void setDrawer(int gravity, boolean open) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            return;
        }
        drawer.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            drawer.bringToFront();
        }
        for (DrawerListener listener : listeners) {
            listener.onDrawerChanged(open);
        }
    }

    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == gravity) {
                return child;
            }
        }
        return null;
    }
}
