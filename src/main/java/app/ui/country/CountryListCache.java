package app.ui.country;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CountryListCache extends RecyclerView.g_2<RecyclerView.d0> {
    public static ArrayList<CountryItem> cachedItems;
}
