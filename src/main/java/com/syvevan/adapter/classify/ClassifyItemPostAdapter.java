/*
 * Lays posts out as rows of three tappable cells, one adapter row per three posts, with a
 * collapsible pager under a row listing the tapped post's sub-items. Row state lives in
 * expandedRow, expandedPost and selectedChild. A first tap in a row stores them and rebinds every
 * row. Further taps in the expanded row update its views in place through highlightSelected,
 * bindPager and toggleSelection. Every cell tap goes to the toggle listener, as does a pager item
 * choice with hasItems false. The parent calls collapse when another list expands.
 */
package com.syvevan.adapter.classify;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.ViewHolder;
import com.syvevan.adapter.vp.ClassifyVpAdapter;
import com.syvevan.model.Post;
import com.syvevan.model.PostItem;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.ScreenUtil;
import com.iShangGang.iShangGang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyItemPostAdapter extends BaseAdapter<Post> {

	private Map<Integer, ClassifyVpAdapter> pagerAdapters;
	private OnItemToggleListener toggleListener;

	private int columnCount = 3;

	// -1 : all collapsed
	private int expandedRow = -1;
	private Post expandedPost;
	/**
	 * Index into the whole post list, not within the row, so it compares directly with j in
	 * bindItem.
	 */
	private int selectedChild;
	private int itemWidth;
	private int itemHeight;
	private int itemMarginLeft;

	public ClassifyItemPostAdapter(Context context, List<Post> data,
			int layoutId) {
		super(context, data, layoutId);
		itemMarginLeft = DensityUtil.dpToPx(context, 5.0F);
		int itemMarginRight = (int) context.getResources().getDimension(
				R.dimen.self_margin);
		DisplayMetrics dm = ScreenUtil.getDisplayMetrics(context);
		// Only columnCount - 1 gaps are subtracted, because the first cell has no left margin.
		// Example: with a 15 px gap and a 30 px self_margin on a 1080 px screen, (1080 - 30 - 60)
		// / 3 gives 330 px.
		itemWidth = (dm.widthPixels - itemMarginLeft * (columnCount - 1) - itemMarginRight * 2)
				/ columnCount;
		itemHeight = DensityUtil.dpToPx(context, 40.0F);
		pagerAdapters = new HashMap<Integer, ClassifyVpAdapter>();
	}

	public interface OnItemToggleListener {
		void onItemToggle(ClassifyItemPostAdapter itemAdapter, int id,
				boolean hasItems);
	}

	/**
	 * Builds a new ClassifyVpAdapter over a copy of items and sizes the pager to its rows. Past 12
	 * items it fills the RadioGroup with one dot per page. With no items the pager is left as it
	 * was.
	 */
	private void bindPager(ViewPager vp, List<PostItem> items,
			final RadioGroup indicator) {
		ClassifyVpAdapter vpAdapter;
		if (items.size() > 0) {
			List<PostItem> realItems = new ArrayList<PostItem>();
			realItems.addAll(items);
			vpAdapter = new ClassifyVpAdapter(realItems, context);
			vpAdapter.setOnItemIdSelectListener(new ClassifyVpAdapter.OnItemIdSelectListener() {
				
				@Override
				public void onItemIdSelected(int id) {
					if(toggleListener != null){
						toggleListener.onItemToggle(ClassifyItemPostAdapter.this, id, false);
					}
				}
			});
			vp.setAdapter(vpAdapter);
			int pagerHeight = DensityUtil.dpToPx(context, 40.0F);
			int itemCount = items.size();
			// Counts of 9 or fewer use ceil(count / 3), so 7 items give 3 rows of 40 dp plus 3 dp
			// of gaps. Larger counts keep 4 rows.
			int rows = 4;
			if (itemCount <= 9) {
				rows = (int) Math.ceil(itemCount * 1.0f / 3);
			}
			pagerHeight *= rows;
			pagerHeight += DensityUtil.dpToPx(context, 1.0F) * rows;
			vp.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight));
			if (itemCount <= 12) {
				indicator.setVisibility(View.GONE);
			} else {
				indicator.setVisibility(View.VISIBLE);
				int pageCount = 0;
				// Page count is the ceiling of count / 12, so 25 items give 2 + 1 = 3 dots.
				if (itemCount % 12 == 0) {
					pageCount = itemCount / 12;
				} else {
					pageCount = itemCount / 12 + 1;
				}
				int indicatorItemSize = DensityUtil.dpToPx(context, 3.0F);
				int indicatorItemMargin = indicatorItemSize;
				RadioButton radioButton = null;
				// The same RadioGroup is reused on every rebind, so its old dots are removed
				// first.
				indicator.removeAllViews();
				for (int i = 0; i < pageCount; i++) {
					radioButton = new RadioButton(context);
					radioButton.setButtonDrawable(null);
					radioButton.setBackgroundResource(R.drawable.selector_home_radio);
					RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
							indicatorItemSize, indicatorItemSize);
					params.rightMargin = indicatorItemMargin;
					// Only the gaps between dots get a margin.
					if (i == pageCount - 1) {
						params.rightMargin = 0;
					}
					radioButton.setLayoutParams(params);
					indicator.addView(radioButton);
					// The dot for the first page starts checked.
					if (i == 0) {
						radioButton.setChecked(true);
					}
				}
				// the pager is bound again on each rebind or tap, so its earlier listener goes
				vp.clearOnPageChangeListeners();
				vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						if (indicator != null) {
							RadioButton radioButton = (RadioButton) indicator
									.getChildAt(position);
							if (radioButton != null) {
								radioButton.setChecked(true);
							}
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
			}
		}
	}

	/**
	 * Finds sibling cells through the tapped cell's parent, then shows the highlight only in the
	 * tapped cell and hides it in the others of that row.
	 */
	private void highlightSelected(View itemView) {
		LinearLayout container = (LinearLayout) itemView.getParent();
		int childCount = container.getChildCount();
		View child;
		for (int i = 0; i < childCount; i++) {
			child = container.getChildAt(i);
			if (child != null) {
				ImageView highlight = (ImageView) child
						.findViewById(R.id.pci_item_image);
				if (child == itemView) {
					highlight.setVisibility(View.VISIBLE);
				} else {
					highlight.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The container's tag holds the child index it shows. A second tap on that child while the
	 * pager is visible hides the pager and highlight. Any other tap records the new index and
	 * makes sure the pager is shown.
	 */
	private void toggleSelection(View bottomContainer, int selectedChild,
			ImageView highlight) {
		final int selected =(Integer) bottomContainer.getTag();
		if (bottomContainer.getVisibility() == View.VISIBLE
				&& selected == selectedChild) {
			bottomContainer.setTag(selectedChild);
			highlight.setVisibility(View.GONE);
			bottomContainer.setVisibility(View.GONE);
		} else {
			bottomContainer.setTag(selectedChild);
			if (bottomContainer.getVisibility() == View.GONE) {
				bottomContainer.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Highlights also require expandedRow != -1, so this rebind hides every pager and every
	 * highlight.
	 */
	public void collapse(){
		expandedRow = -1;
		notifyDataSetChanged();
	}

	@Override
	public void bindItem(ViewHolder holder, Post data, int position) {
		LinearLayout parentLayout = (LinearLayout) holder.findView(R.id.pcir_item_container);
		parentLayout.removeAllViews();
		final ViewPager vp = (ViewPager) holder.findView(R.id.pcir_bottom);
		final LinearLayout bottomContainer = (LinearLayout) holder
				.findView(R.id.pcir_bottom_container);
		final RadioGroup bottomRadios = (RadioGroup) holder.findView(R.id.pcir_bottom_rg);
		// Seeds the tag with selectedChild so toggleSelection can spot a repeat tap on the same
		// cell.
		bottomContainer.setTag(selectedChild);
		if (expandedRow == position) {
			bottomContainer.setVisibility(View.VISIBLE);
			// expandedPost is set together with expandedRow in the tap handler, so it is non-null
			// whenever a row matches.
			bindPager(vp, expandedPost.items, bottomRadios);
		} else {
			bottomContainer.setVisibility(View.GONE);
		}
		// each row shows columnCount posts
		int i = (position + 1) * columnCount;
		// Row 2 covers indices 6 to 8. The j < size check cuts the last row short, so with 8 posts
		// it stops after index 7.
		int offset = i - columnCount;
		int size = items.size();
		for (int j = offset; j < i && j < size; j++) {
			final Post item = items.get(j);
			View childView = LayoutInflater.from(context).inflate(
					R.layout.post_classify_item_item, null);
			final TextView contentTV = (TextView) childView
					.findViewById(R.id.pci_item_content);
			final ImageView highlight = (ImageView) childView
					.findViewById(R.id.pci_item_image);
			// selectedChild keeps its value after a collapse, so expandedRow is checked as well.
			if (j == selectedChild && expandedRow != -1) {
				highlight.setVisibility(View.VISIBLE);
			}
			android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					itemWidth, itemHeight);
			params.leftMargin = itemMarginLeft;
			// Leaves the first cell of each row flush, matching the width formula.
			if (j % columnCount == 0) {
				params.leftMargin = 0;
			}
			final int childIndex = j;
			contentTV.setLayoutParams(params);
			contentTV.setText(item.name);
			contentTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A post without sub-items is only reported; nothing expands.
					boolean hasItems = item.items.size() > 0;
					if (toggleListener != null) {
						toggleListener.onItemToggle(
								ClassifyItemPostAdapter.this, item.id, hasItems);
					}
					if (!hasItems) {
						return;
					}
					// A tap in another row moves the expansion there and rebinds every row, which
					// closes the old pager.
					if (expandedRow != position) {
						expandedPost = item;
						expandedRow = position;
						selectedChild = childIndex;
						notifyDataSetChanged();
					} else {
						// Within the expanded row, the views are updated directly without a
						// rebind.
						highlightSelected(childView);
						bindPager(vp, item.items, bottomRadios);
						toggleSelection(bottomContainer, childIndex, highlight);
						expandedPost = item;
						selectedChild = childIndex;
						// a pager closed by its post's second tap stays closed on a rebind
						if (bottomContainer.getVisibility() == View.GONE) {
							expandedRow = -1;
						}
					}
				}
			});
			parentLayout.addView(childView);
		}
	}

	public void setOnItemToggleListener(OnItemToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	/**
	 * Returns rows, not posts, using a ceiling division: 7 posts give 3 rows and 0 posts give 0.
	 */
	@Override
	public int getItemCount() {
		int itemCount = items.size();
		int rowCount;
		if (itemCount % columnCount == 0) {
			rowCount = itemCount / columnCount;
		} else {
			rowCount = itemCount / columnCount + 1;
		}
		return rowCount;
	}
}
