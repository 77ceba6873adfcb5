// Stand-in for AndroidX's RecyclerView (members under their shortened names): a vertical scrolling
// list that creates and binds one holder per item and rebinds on change notices.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    private final LinearLayout list;
    private final List<d0> holders = new ArrayList<>();
    private g_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(g_2 adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        list.removeAllViews();
        holders.clear();
        for (int position = 0; position < adapter.c(); position++) {
            d0 holder = adapter.m(list, 0);
            holder.position = position;
            adapter.k(holder, position);
            holders.add(holder);
            list.addView(holder.itemView);
        }
    }

    @SuppressWarnings("unchecked")
    void rebind(int position) {
        if (position >= 0 && position < holders.size()) {
            adapter.k(holders.get(position), position);
        }
    }

    /** Adapter: c() item count, m() creates a holder, k() binds it. */
    public static class g_2<VH extends d0> {
        RecyclerView recyclerView;

        public int c() {
            return 0;
        }

        @SuppressWarnings("unchecked")
        public VH m(ViewGroup parent, int viewType) {
            return (VH) new d0(new View(parent.getContext()));
        }

        public void k(VH holder, int position) {
        }

        /** Notifies that every item changed. */
        public final void h() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        /** Notifies that the item at that position changed. */
        public final void i(int position) {
            if (recyclerView != null) {
                recyclerView.rebind(position);
            }
        }
    }

    /** View holder: itemView, and j() its adapter position. */
    public static class d0 {
        public final View itemView;
        int position = -1;

        public d0(View itemView) {
            this.itemView = itemView;
        }

        public final int j() {
            return position;
        }
    }
}
