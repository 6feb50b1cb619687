/*
 * Builds a city picker as a RecyclerView with three fixed header rows, followed by one row per
 * letter; rows that hold cities host their own nested RecyclerView. Row 0 shows the location hint
 * and current city from a SwitchCityEvent, row 1 the history cities, row 2 the hot cities, and
 * rows from 3 onward a letter's name and its cities. Clicks in the nested adapters go through
 * onCityClick to one OnCityClickListener with a type code: 1 hot, 2 history, 3 letter list. The
 * hot and history child adapters are built on their row's first bind and reused on later binds.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvevan.model.City;
import com.syvevan.model.Letter;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.widget.TextLeftRightView;
import com.iShangGang.iShangGang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchCityAdapter extends RecyclerView.Adapter {

    private Context context;
    private SwitchCityEvent event;
    private List<Letter> letters;
    private List<City> hotCities;
    private SwitchCityHeaderAdapter hotCityAdapter;
    private SwitchCityHeaderAdapter historyCityAdapter;
    private List<City> historyCities;
    /**
     * Looked up by row position when a letter row binds; when no entry is found, a new child
     * adapter is built for that bind.
     */
    private Map<Integer, SwitchCityItemAdapter> itemAdapters;
    /**
     * Optional; onCityClick drops clicks while this is null.
     */
    private OnCityClickListener cityClickListener;

    public SwitchCityAdapter(Context context, List<Letter> letters, List<City> hotCities,
                             SwitchCityEvent event, List<City> historyCities) {
        this.context = context;
        this.letters = letters;
        this.hotCities = hotCities;
        this.event = event;
        this.historyCities = historyCities;
        this.itemAdapters = new HashMap<>();
    }

    private void onCityClick(City city, int type) {
        if (cityClickListener != null) {
            cityClickListener.onCityClick(city, type);
        }
    }

    /**
     * Types 1 and 2 share the second header layout, so the history row reuses the hot-city layout
     * and bindHolder relabels its title. Any other type gets the letter item layout.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return ViewHolder.inflate(context, R.layout.switch_city_header1, parent);
        } else if (viewType == 1) {
            return ViewHolder.inflate(context, R.layout.switch_city_header2, parent);
        } else if (viewType == 2) {
            return ViewHolder.inflate(context, R.layout.switch_city_header2, parent);
        }
        return ViewHolder.inflate(context, R.layout.switch_city_item, parent);
    }

    public void setCityClickListener(OnCityClickListener listener) {
        this.cityClickListener = listener;
    }

    public void bindHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0: {
                TextLeftRightView currentLocation = (TextLeftRightView) holder.findView(R.id.sc_current_location);
                TextLeftRightView currentCity = (TextLeftRightView) holder.findView(R.id.sc_current_city);
                currentLocation.setRightText(event.locationHint);
                // The current city is written only once the event carries a non-zero latitude.
                // With latitude 0 the right text keeps whatever it already showed.
                if (event.latitude != 0) {
                    currentCity.setRightText(event.currentCity);
                }
                break;
            }
            case 1: {
                RecyclerView hotCity = (RecyclerView) holder.findView(R.id.sc_hot_city);
                TextView hint = (TextView) holder.findView(R.id.sc_hot_no);
                // The empty hint is only ever hidden here, never shown again, and only when there
                // are hot cities.
                if (hotCities.size() > 0) {
                    hint.setVisibility(View.GONE);
                }
                // Four columns, matching the four-way width split in SwitchCityHeaderAdapter.
                hotCity.setLayoutManager(new GridLayoutManager(context, 4));
                // Built once, so every rebind of row 2 sets the same adapter instance, and
                // addHotCities has an adapter to notify after the first bind.
                if (hotCityAdapter == null) {
                    hotCityAdapter = new SwitchCityHeaderAdapter(context, hotCities, R.layout.switch_city_header_item);
                    hotCityAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object data, int position) {
                            onCityClick((City) data, 1);
                        }
                    });
                }
                hotCity.setAdapter(hotCityAdapter);
                break;
            }
            case 2: {
                // The layout is shared with the hot-city row, so its title is replaced with the
                // history label.
                holder.setText(R.id.sc_host_name, R.string.sc_hot_history);
                RecyclerView historyCity = (RecyclerView) holder.findView(R.id.sc_hot_city);
                historyCity.setLayoutManager(new GridLayoutManager(context, 4));
                TextView historyHint = (TextView) holder.findView(R.id.sc_hot_no);
                if (historyCities.size() > 0)
                    historyHint.setVisibility(View.GONE);
                if (historyCityAdapter == null) {
                    historyCityAdapter = new SwitchCityHeaderAdapter(context, historyCities, R.layout.switch_city_header_item);
                    historyCityAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object data, int position) {
                            onCityClick((City) data, 2);
                        }
                    });
                }
                historyCity.setAdapter(historyCityAdapter);
                break;
            }
            case 3: {
                // Letter rows start at position 3. For example, position 3 shows letters[0] and
                // position 5 shows letters[2].
                Letter letter = letters.get(position - 3);
                holder.setText(R.id.sc_item_content, letter.name);
                RecyclerView cities = (RecyclerView) holder.findView(R.id.sc_item_recycler);
                // Each letter's cities are stacked as a vertical list.
                cities.setLayoutManager(new LinearLayoutManager(context));
                SwitchCityItemAdapter adapter = itemAdapters.get(position);
                if (adapter == null) {
                    adapter = new SwitchCityItemAdapter(context, letter.citys, R.layout.switch_item_recycyler_item);
                    adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object data, int position) {
                            onCityClick((City) data, 3);
                        }
                    });
                }
                cities.setAdapter(adapter);
                break;
            }
        }
    }

    /**
     * Only row 0, the location header, is rebound, since only it reads the event.
     */
    public void setEvent(SwitchCityEvent event) {
        this.event = event;
        notifyItemChanged(0);
    }

    /**
     * Row 2 is the hot-city row.
     */
    public void addHotCities(List<City> cities) {
        // hotCities is the list handed to the hot-city child adapter when it was built. After
        // appending, that adapter is notified if it exists, and row 2 is rebound.
        hotCities.addAll(cities);
        // before that row's first bind there is no child adapter yet; the bind below builds it
        if (hotCityAdapter != null) {
            hotCityAdapter.notifyDataSetChanged();
        }
        notifyItemChanged(2);
    }

    @Override
    public int getItemCount() {
        // Three header rows plus one per letter; for example, 26 letters give 29 rows.
        return letters.size() + 3;
    }

    // position 1 shows the history header (type 2), position 2 the hot cities (type 1)
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : (position == 1 ? 2 : (position == 2 ? 1 : 3));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to this package's ViewHolder holds.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * type is 1, 2 or 3, as passed by the click listeners in bindHolder.
     */
    public interface OnCityClickListener {
        void onCityClick(City city, int type);
    }
}
