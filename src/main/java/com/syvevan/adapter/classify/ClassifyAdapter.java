/*
 * Binds each Classify to its title and a vertical nested list of its posts, keeping one
 * ClassifyItemPostAdapter per classify id so a nested list keeps its expanded row when rebound.
 * Taps inside a nested list come back through the toggle listener. An id reported without
 * sub-items, from a leaf post or a pager item, goes to the select listener. A post with sub-items
 * makes this adapter collapse every other nested list, so at most one stays expanded.
 */
package com.syvevan.adapter.classify;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.ViewHolder;
import com.syvevan.model.Classify;
import com.iShangGang.iShangGang.R;

import java.util.HashMap;
import java.util.Map;

public class ClassifyAdapter extends BaseAdapter<Classify> {

	/**
	 * Keyed by classify id rather than position, so the same nested adapter and its state return
	 * whenever that classify is bound again.
	 */
	private Map<Integer, ClassifyItemPostAdapter> itemAdapters = new HashMap<Integer, ClassifyItemPostAdapter>();
	private OnClassifySelectListener selectListener;

	private int selectedId;

	protected ClassifyAdapter() {
		super(null, null, 0);
	}

	public interface OnClassifySelectListener {
		void onSelect(int id);
	}

	// Collapses every item adapter except the selected one
	private void selectItemAdapter(ClassifyItemPostAdapter selected) {
		ClassifyItemPostAdapter itemAdapter = null;
		// Stays 0 when selected is not found in the map.
		int newSelected = 0;
		for (Integer key : itemAdapters.keySet()) {
			itemAdapter = itemAdapters.get(key);
			if (itemAdapter != selected) {
				itemAdapter.collapse();
			}else
				newSelected = key;
		}
		
		// Refreshes only when the expanded classify changes, so further taps within the same
		// nested list trigger no full rebind.
		if (newSelected != selectedId) {
			selectedId = newSelected;
			notifyDataSetChanged();
		}
	}

	@Override
	public void bindItem(ViewHolder holder, Classify data, int position) {
		holder.setText(R.id.pc_item_title, data.name);
		final RecyclerView recycler = (RecyclerView) holder.findView(R.id.pc_item_recycler);
		ClassifyItemPostAdapter itemPostAdapter = itemAdapters.get(data.id);
		if (itemPostAdapter == null) {
			itemPostAdapter = new ClassifyItemPostAdapter(context, data.posts,
					R.layout.post_classify_item_recycler_item);
			itemAdapters.put(data.id, itemPostAdapter);
		}
		recycler.setLayoutManager(new LinearLayoutManager(context));
		recycler.setAdapter(itemPostAdapter);
		// Set on every bind, replacing the previous listener on the cached nested adapter.
		itemPostAdapter
				.setOnItemToggleListener(new ClassifyItemPostAdapter.OnItemToggleListener() {

					@Override
					public void onItemToggle(
							ClassifyItemPostAdapter itemAdapter,
							int id, boolean hasItems) {
						if (!hasItems) {
							if (selectListener != null) {
								selectListener.onSelect(id);
							}
						} else {
							selectItemAdapter(itemAdapter);
						}
					}
				});
	}

}
