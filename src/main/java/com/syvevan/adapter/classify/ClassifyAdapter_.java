/*
 * Binds each Classify to its title and a three-column grid of its posts. Each nested
 * ClassifyItemPostAdapter_ receives the same selectedPosts list given to the constructor, so a
 * selection made under one classify shows under all of them. The nested adapter's item click
 * listener forwards the clicked post's id to the post select listener when one is set.
 */
package com.syvevan.adapter.classify;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.ViewHolder;
import com.syvevan.adapter.divider.DividerGridItemDecoration;
import com.syvevan.model.Classify;
import com.syvevan.model.Post;
import com.iShangGang.iShangGang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyAdapter_ extends BaseAdapter<Classify>{
	
	private OnPostSelectListener postSelectListener;
	/**
	 * Keyed by adapter position; a nested adapter is created once per position and reused on later
	 * binds.
	 */
	private Map<Integer,ClassifyItemPostAdapter_> itemAdapters = new HashMap<Integer, ClassifyItemPostAdapter_>();
	private List<Post> selectedPosts;
	
	public ClassifyAdapter_(Context context, List<Classify> data,
			int layoutId,List<Post> posts) {
		super(context, data, layoutId);
		this.selectedPosts = posts;
	}
	
	public interface OnPostSelectListener{
		void onSelect(int id);
	}

	@Override
	public void bindItem(ViewHolder holder, Classify data,int position) {
		holder.setText(R.id.pc_item_title, data.name);
		RecyclerView itemRecycler = (RecyclerView) holder.findView(R.id.pc_item_recycler);
		ClassifyItemPostAdapter_ itemAdapter = itemAdapters.get(position);
		// The click listener and grid divider are attached only when the nested adapter for this
		// position is first created.
		if(itemAdapter == null){
			itemAdapter = new ClassifyItemPostAdapter_(context, data.posts, R.layout.post_classify_item_item_,this.selectedPosts);
			itemAdapters.put(position, itemAdapter);
			itemAdapter.setItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View itemView, Object item, int position) {
					// The nested adapter holds Post data, so the clicked item is cast back to
					// Post.
					Post post = (Post) item;
					if(postSelectListener != null){
						postSelectListener.onSelect(post.id);
					}
				}
			});
			itemRecycler.addItemDecoration(new DividerGridItemDecoration(context));
		}
		// A new three-span grid manager is set on every bind, whether or not the adapter was
		// reused.
		itemRecycler.setLayoutManager(new GridLayoutManager(context, 3));
		itemRecycler.setAdapter(itemAdapter);
	}
	
	public void setOnPostSelectListener(OnPostSelectListener postSelectListener){
		this.postSelectListener = postSelectListener;
	}
}
