/*
 * Shows each post as a cell whose border and text colour show whether the post is in a
 * selectedPosts list shared with the caller, and toggles it on tap. Posts are matched by id, not
 * by reference. Adding stops at 8 entries, and a limit toast is shown instead. With a null list,
 * cells show only the name and get no click listener.
 */
package com.syvevan.adapter.classify;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.ViewHolder;
import com.syvevan.model.Post;
import com.syvevan.util.ToastUtils;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class ClassifyItemPostAdapter_ extends BaseAdapter<Post> {

	private List<Post> selectedPosts;
	private Resources resources;

	public ClassifyItemPostAdapter_(Context context, List<Post> data, int layoutId,
			List<Post> selectedPosts) {
		super(context, data, layoutId);
		this.selectedPosts = selectedPosts;
		this.resources = context.getResources();
	}

	/**
	 * Linear scan comparing ids, so an equal post from another list still counts as selected.
	 */
	private boolean isSelected(Post post) {
		for (Post p : selectedPosts) {
			if (p.id == post.id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the first entry with a matching id. The break ends the for-each right after the
	 * removal, before its iterator is used again.
	 */
	private void removePost(Post post){
		for (Post p : selectedPosts) {
			if (p.id == post.id) {
				selectedPosts.remove(p);
				break;
			}
		}
	}
	@Override
	public void bindItem(ViewHolder holder, final Post data, int position) {
		holder.setText(R.id.pci_item_content_, data.name);
		if (selectedPosts != null) {
			final TextView content = (TextView) holder
					.findView(R.id.pci_item_content_);
			// Resets to the unselected look first, because a recycled view may still carry the
			// selected style of another post.
			content.setBackgroundResource(R.drawable.shape_post_classify);
			content.setTextColor(resources.getColor(R.color.black));
			if (isSelected(data)) {
				content.setBackgroundResource(R.drawable.shape_red_border);
				content.setTextColor(resources
						.getColor(R.color.colorAccent));
			}
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap re-checks membership, since another cell sharing the list may have
					// changed it.
					if(isSelected(data)){
						removePost(data);
						content.setBackgroundResource(R.drawable.shape_post_classify);
						content.setTextColor(resources.getColor(R.color.black));
					}else{
						// At 8 entries both the list and the view stay unchanged.
						if(selectedPosts.size() >= 8){
							ToastUtils.showToastRes(context, R.string.job_setting_limit, true);
						}else{
							selectedPosts.add(data);
							content.setBackgroundResource(R.drawable.shape_red_border);
							content.setTextColor(resources
									.getColor(R.color.colorAccent));
						}
					}
				}
			});
		}

	}
}
