/*
 * Abstract adapter base whose static list is shared by every subclass and instance.
 */
package app.ui.country;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class CountryListCache extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ArrayList<CountryItem> cachedItems;
}
