/*
 * Backs a list or spinner of network entries, each a string whose first line is a title and whose
 * optional second line is a subtitle. Each bind reuses a cached holder, highlights the row whose
 * position equals the index saved under VALUE_NETWORK in the NETWORK preferences, and picks an
 * icon by keyword in the lowercased entry. The filter matches entries case-insensitively against
 * allItems on a worker thread, then swaps the shown list on the UI thread and asks attached views
 * to rebind.
 */
package app.nav;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.vpn.ui.VpnMainActivity;
import zam.jojo.vip.R;
import zam.jojo.vip.VpnApp;

public class NetworkListAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    NetworkFilter filter;
    List<String> allItems;
    private LayoutInflater inflater;
    List<String> items;

    /**
     * items and allItems start as the same list. allItems remains the source for every
     * filter pass, while items holds what is shown.
     */
    public NetworkListAdapter(Context context, List<String> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.allItems = items;
    }

    /**
     * Shared by getView and getDropDownView, so closed and dropped-down rows look alike. pos
     * indexes the current items list, which after filtering may be shorter than allItems.
     */
    public View createOrBindView(int pos, View convertView, ViewGroup parent) {
        NetworkItemHolder networkItemHolder;
        View v;
        // A fresh row inflates the layout once and caches its three views in a holder kept as the
        // row's tag; a recycled row takes the holder back from its tag instead of looking the
        // views up again.
        if (convertView == null) {
            networkItemHolder = new NetworkItemHolder();
            v = this.inflater.inflate(R.layout.network_items, parent, false);
            networkItemHolder.container = v.findViewById(R.id.networkitemsLinearLayout1);
            networkItemHolder.title = v.findViewById(R.id.network_textview);
            networkItemHolder.subtitle = v.findViewById(R.id.networks);

            v.setTag(networkItemHolder);
        } else {
            networkItemHolder = (NetworkItemHolder) convertView.getTag();
            v = convertView;
        }

        // The saved index is read on every bind and defaults to 0, so with nothing saved the first
        // row is highlighted. It is compared with the position in the current list, so after
        // filtering it marks whichever row sits at that position.
        SharedPreferences prefs = this.context.getSharedPreferences("NETWORK", Context.MODE_PRIVATE);
        if (pos == prefs.getInt("VALUE_NETWORK", 0)) {
            networkItemHolder.container.setBackground(VpnApp.getAppContext().getDrawable(R.drawable.jx_selected_border));
        } else {
            // Recycled rows keep the previous row's background, so the unselected colour has to be
            // set explicitly.
            networkItemHolder.container.setBackgroundColor(VpnApp.getAppContext().getColor(R.color.colorBackgroundSpinNotSelected));
        }
        // The lowercased whole entry, subtitle included, drives both the newline test and the icon
        // keywords below.
        String name = this.items.get(pos).toLowerCase(Locale.getDefault());

        // For example "Net A\nFree" gives title "Net A" and subtitle "Free"; an entry without a
        // newline gives a single part.
        String[] parts = this.items.get(pos).split("\n");
        // The colour is fetched from VpnMainActivity on each bind, so a changed colour shows the
        // next time rows are bound.
        networkItemHolder.subtitle.setTextColor(VpnMainActivity.getSubTextColor());
        try {
            networkItemHolder.title.setText(parts[0]);

            // An item ending in a newline splits into one element, so parts[1] throws. The catch
            // then shows the raw item as the title, and the subtitle keeps its previous text.
            if (name.contains("\n")) {
                networkItemHolder.subtitle.setText(parts[1]);
            } else {
                // Clearing matters because a recycled row would otherwise keep the subtitle of the
                // row it last showed.
                networkItemHolder.subtitle.setText("");
            }

        } catch (Exception e) {
            networkItemHolder.title.setText(this.items.get(pos));
        }

        // The icon view is not cached in the holder and is looked up on every bind. Keywords are
        // tested in order and the first match wins, so a short keyword early in the chain also
        // matches any longer name containing it, and a keyword found only in the subtitle still
        // counts.
        ImageView image = v.findViewById(R.id.network_icon);
        if (name.contains("gtm")) {
            image.setImageResource(R.drawable.gtm);
        } else if (name.contains("sun")) {
            image.setImageResource(R.drawable.ic_sun);
        } else if (name.contains("tnt")) {
            image.setImageResource(R.drawable.ic_tnt);
        } else if (name.contains("smart")) {
            image.setImageResource(R.drawable.ic_smart);
        } else if (name.contains("globe")) {
            image.setImageResource(R.drawable.ic_globe);
        } else if (name.contains("du")) {
            image.setImageResource(R.drawable.ic_du);
        } else if (name.contains("global")) {
            image.setImageResource(R.drawable.global);
        } else if (name.contains("wifi")) {
            image.setImageResource(R.drawable.ic_wifi);
        } else if (name.contains("etisalat")) {
            // Here and in the similar branches below, "free" anywhere in the entry picks the
            // alternate icon; for example an entry whose title holds the branch keyword and whose
            // subtitle reads "free data" gets the alternate one.
            if (name.contains("free")) {
                image.setImageResource(R.drawable.ic_eti);
            } else {
                image.setImageResource(R.drawable.ic_etisalat);
            }
        } else if (name.contains("ooredoo")) {
            if (name.contains("free")) {
                image.setImageResource(R.drawable.ic_ooredoo_free);
            } else {
                image.setImageResource(R.drawable.ic_ooredoo);
            }
        } else if (name.contains("mobily")) {
            if (name.contains("free")) {
                image.setImageResource(R.drawable.ic_mobily_free);
            } else {
                image.setImageResource(R.drawable.ic_mobily);
            }
        } else if (name.contains("stc")) {
            if (name.contains("free")) {
                image.setImageResource(R.drawable.ic_stc_free);
            } else {
                image.setImageResource(R.drawable.ic_stc);
            }
        } else if (name.contains("zain")) {
            if (name.contains("free")) {
                image.setImageResource(R.drawable.ic_zain_free);
            } else {
                image.setImageResource(R.drawable.ic_zain);
            }
        } else if (name.contains("twitter")) {
            image.setImageResource(R.drawable.ic_twitter);
        } else if (name.contains("soundcloud")) {
            image.setImageResource(R.drawable.ic_soundcloud);
        } else if (name.contains("airtel")) {
            image.setImageResource(R.drawable.ic_airtel);
        } else if (name.contains("bangladesh")) {
            image.setImageResource(R.drawable.ic_launcher);
        } else if (name.contains("netflix")) {
            image.setImageResource(R.drawable.ic_netflix);
        } else if (name.contains("vivobee")) {
            image.setImageResource(R.drawable.ic_vivobee);
        } else if (name.contains("vodafone")) {
            image.setImageResource(R.drawable.ic_vodafone);
        } else if (name.contains("youtube")) {
            image.setImageResource(R.drawable.ic_youtube);
        } else if (name.contains("facebook")) {
            image.setImageResource(R.drawable.ic_facebook);
        } else if (name.contains("wechat")) {
            image.setImageResource(R.drawable.ic_launcher);
        } else if (name.contains("malaysia")) {
            image.setImageResource(R.drawable.ic_launcher);
        } else if (name.contains("lebara")) {
            image.setImageResource(R.drawable.ic_lebara);
        } else if (name.contains("progresif")) {
            image.setImageResource(R.drawable.ic_progresif);
        } else if (name.contains("dhiraagu")) {
            image.setImageResource(R.drawable.ic_dhiraagu);
        } else if (name.contains("tiktok")) {
            image.setImageResource(R.drawable.ic_tiktok);
        } else if (name.contains("viber")) {
            image.setImageResource(R.drawable.ic_viber);
        } else if (name.contains("telegram")) {
            image.setImageResource(R.drawable.ic_telegram);
        } else if (name.contains("oman")) {
            image.setImageResource(R.drawable.ic_omantel);
        } else if (name.contains("whatsapp")) {
            image.setImageResource(R.drawable.ic_whatsapp);
        } else if (name.contains("snapchat")) {
            image.setImageResource(R.drawable.ic_snapchat);
        } else if (name.contains("instagram")) {
            image.setImageResource(R.drawable.ic_instagram);
        } else if (name.contains("messenger")) {
            image.setImageResource(R.drawable.ic_massenger);
        } else if (name.contains("google duo")) {
            image.setImageResource(R.drawable.ic_google);
        } else if (name.contains("salam")) {
            image.setImageResource(R.drawable.ac_salam);
        } else if (name.contains("redbull")) {
            image.setImageResource(R.drawable.ac_redbull);
        } else if (name.contains("jio")) {
            image.setImageResource(R.drawable.ic_jio);
        } else if (name.contains("claro")) {
            image.setImageResource(R.drawable.ac_claro);
        } else if (name.contains("telcel")) {
            image.setImageResource(R.drawable.ac_telcel);
        } else if (name.contains("tigo")) {
            image.setImageResource(R.drawable.ac_tigo);
        } else if (name.contains("at&t")) {
            image.setImageResource(R.drawable.ac_atnt);
        } else if (name.contains("movistar")) {
            image.setImageResource(R.drawable.ac_movis);
        } else if (name.contains("jawwy")) {
            image.setImageResource(R.drawable.ac_jawwy);
        } else if (name.contains("vi")) {
            image.setImageResource(R.drawable.ac_vi);
        } else {
            // Entries matching no keyword get the launcher icon.
            image.setImageResource(R.drawable.ic_launcher);
        }

        return v;
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new NetworkFilter();
        }
        return this.filter;
    }

    @Override
    public String getItem(int position) {
        // Returns the raw entry, newline and subtitle included.
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        return createOrBindView(pos, convertView, parent);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so the same entry gets a different id when filtering moves it.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        return createOrBindView(pos, convertView, parent);
    }


    /**
     * Per-row cache of the views set on every bind, stored as the row view's tag.
     */
    public class NetworkItemHolder {
        LinearLayout container;
        TextView subtitle;
        TextView title;

        public NetworkItemHolder() {
        }
    }

    private class NetworkFilter extends Filter {
        private NetworkFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on a worker thread; it only reads allItems and builds a new result, leaving
            // items untouched until publishResults.
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                List<String> matches = new ArrayList<>();
                for (int i = 0; i < NetworkListAdapter.this.allItems.size(); i++) {
                    // Both sides are uppercased, so matching ignores case: constraint "net"
                    // matches "Net A\nFree" because "NET A\nFREE" contains "NET". The subtitle
                    // line is searched too, and the constraint is converted again on each
                    // iteration.
                    if (NetworkListAdapter.this.allItems.get(i).toUpperCase().contains(constraint.toString().toUpperCase())) {
                        matches.add(NetworkListAdapter.this.allItems.get(i));
                    }
                }
                results.count = matches.size();
                results.values = matches;
            } else {
                // A null or empty constraint yields allItems itself, not a copy, which restores
                // the full list.
                results.count = NetworkListAdapter.this.allItems.size();
                results.values = NetworkListAdapter.this.allItems;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the raw cast accepts whichever list performFiltering
            // produced, and notifyDataSetChanged makes the attached view rebind against it.
            NetworkListAdapter.this.items = (List) results.values;
            NetworkListAdapter.this.notifyDataSetChanged();
        }
    }
}
