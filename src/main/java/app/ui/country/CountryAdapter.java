/*
 * RecyclerView adapter for picking a country with a single check box selection. setCountries
 * prepends an extra entry, so row 0 is always Auto Select and row n shows the caller's item n-1.
 * The selected row is restored from AppPrefs at construction. Each selection saves the row there,
 * notifies the listener and passes through the interstitial counter.
 */
package app.ui.country;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsator.unblockvpn.proxy.vpn.browser.master.R;

import app.ads.InterstitialAds;
import app.core.AppState;
import app.prefs.AppPrefs;

import e.a.f.c.f.d_2;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public List<d_2> countries;
    public final OnCountrySelectedListener listener;
    /**
     * Index into the list that includes the Auto Select row. The constructor replaces the -1 with
     * the saved position, which is 0 if none was ever saved.
     */
    public int selectedIndex = -1;

    public CountryAdapter(Activity activity, OnCountrySelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.selectedIndex = AppPrefs.getInstance(activity).getCheckBoxPosition();
    }

    public void setCountries(List<d_2> countries) {
        // A new list is built on each call, so the caller's list is not modified and repeated
        // calls do not duplicate the Auto Select entry.
        this.countries = new ArrayList<>();
        this.countries.add(new d_2(""));
        this.countries.addAll(countries);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero until setCountries is first called.
        return countries != null ? countries.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_row_item, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder vh = (CountryViewHolder) holder;
        d_2 country = countries.get(position);

        if (position == 0) {
            vh.flagIcon.setImageResource(R.drawable.world_icon);
            vh.countryName.setText("Auto Select");
        } else {

            AppState.Country item = AppState.Country.fromCode("" + country.a());
            if (item != null) {
                vh.flagIcon.setImageResource(item.getFlagRes());
                vh.countryName.setText(item.getCountryName());
            }

        }

        // Only the row at selectedIndex is checked; every other row is explicitly unchecked
        // because row views are reused.
        vh.checkBox.setChecked(selectedIndex == position);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView countryName;
        public ImageView flagIcon;
        public CheckBox checkBox;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.country_txt_id);
            flagIcon = itemView.findViewById(R.id.flag_icon_id);
            checkBox = itemView.findViewById(R.id.checkbox_id);


            // Tapping the text area or the whole row leads to the same selection.
            itemView.findViewById(R.id.tvClick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTextClick(v);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClick(v);
                }
            });
        }

        private void onTextClick(View view) {
            selectCountry();
        }

        private void onRowClick(View view) {
            selectCountry();
        }

        /**
         * Records the tapped position and redraws the old and new rows, so only one check box
         * stays ticked; it then notifies the listener and saves the index. Example: moving from
         * row 3 to row 0 refreshes rows 3 and 0, reports "Auto Select" and stores 0.
         */
        public final void selectCountry() {
            int oldSelected = selectedIndex;
            selectedIndex = getAdapterPosition();
            CountryAdapter.this.notifyItemChanged(oldSelected);
            CountryAdapter.this.notifyItemChanged(selectedIndex);

            // The completion callback is empty, so the code below runs right away without waiting
            // for the ad.
            InterstitialAds.getInstance().showWithCounter(activity, () -> {
            }, "Counter", 2L);

            d_2 item = countries.get(selectedIndex);

            if (selectedIndex == 0) {
                listener.onCountrySelected(countries.get(selectedIndex), "Auto Select");
            } else {
                AppState.Country item2 = AppState.Country.fromCode("" + item.a());
                // Without a matching country the listener is not called, but the index is still
                // saved.
                if (item2 != null) {
                    listener.onCountrySelected(item, item2.getCountryName());
                }
            }

            AppPrefs.getInstance(activity).setCheckBoxPosition(selectedIndex);
        }
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(d_2 item, String countryName);
    }
}
