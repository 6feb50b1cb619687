/*
 * Two-level popup of Post groups and their PostItem positions, led by an entry named from
 * R.string.limit that has no positions. setData inserts that entry at index 0, stores the mode,
 * finds the group or position whose id matches, and calls setItems; show reopens at the recorded
 * group. In mode 1 a tap on a group with positions fills the second list, and a tap there records
 * both group and child. Otherwise a group tap records the group alone. getSelected maps
 * selectedGroup and selectedChild back to that Post or PostItem.
 */
package com.syvevan.joblist;

import android.content.Context;
import android.view.View;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.pw.JobListPosAdapter;
import com.syvevan.adapter.pw.JobListPostItemAdapter;
import com.syvevan.model.Post;
import com.syvevan.model.PostItem;
import com.iShangGang.iShangGang.R;

import java.util.ArrayList;
import java.util.List;

public class PostPopup extends JobListPopup<Post>{
    private int mode;
    private List<Post> posts;
    /**
     * Index of the chosen group in posts; selectedChild indexes that group's items, with -1
     * meaning the group itself.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;
    private JobListPostItemAdapter itemAdapter;
    private Post limitPost;

    public PostPopup(Context context){
        super(context);
        String name = context.getResources().getString(R.string.limit);
        limitPost = new Post();
        limitPost.name = name;
        limitPost.items = new ArrayList<>();
    }

    /**
     * Needs itemAdapter, which exists only after setItems has run in mode 1.
     */
    private void updateItems(int position,List<Post> posts){
        Post post = posts.get(position);
        itemAdapter.resetItems(post.items);
    }

    /**
     * Example: group 2 and child 1 give posts.get(2).items.get(1), while child -1 gives
     * posts.get(2). Needs setData first, because that is the only place posts is set.
     */
    public Object getSelected(){
        Post post = posts.get(selectedGroup);
        if(selectedChild != -1)
            return post.items.get(selectedChild);
        else
            return post;
    }

    /**
     * In mode 1 the highlight and the second list are reset to the recorded group, dropping any
     * group browsed without picking a position.
     */
    public void show(View anchor){
        if(mode == 1){
            JobListPosAdapter posAdapter = (JobListPosAdapter)adapter;
            posAdapter.setSelectedPosition(selectedGroup);
            posAdapter.notifyDataSetChanged();
            updateItems(selectedGroup,posts);
        }
        super.showAt(anchor,selectedGroup);
    }

    @Override
    public void setItems(final List<Post> posts) {
        adapter = new JobListPosAdapter(context,posts,R.layout.job_list_pw_item);
        JobListPosAdapter posAdapter = (JobListPosAdapter)adapter;

        // With no earlier selection the first row is chosen, which after setData is the limit
        // entry.
        if(selectedGroup == -1)
            selectedGroup = 0;
        posAdapter.setSelectedPosition(selectedGroup);

        recyclerView.setAdapter(adapter);
        // Mode 1 shows the tapped group's positions in the second list, where a tap selects one.
        itemRecyclerView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // Made once and reused across setItems calls; its tap takes the group from the group
        // adapter's selected position rather than from selectedGroup.
        if(mode == 1 && itemAdapter == null){
            itemAdapter = new JobListPostItemAdapter(context,new ArrayList<PostItem>(),R.layout.job_list_pw_item);
            itemRecyclerView.setAdapter(itemAdapter);
            itemAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener(){
                @Override
                public void onItemClick(View v, Object item, int position) {
                    selectedGroup = ((JobListPosAdapter)adapter).getSelectedPosition();
                    selectedChild = position;
                    if(listener != null){
                        listener.onItemSelected(item);
                    }
                }
            });
        }
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View v, Object item, int position) {
                // In this path neither the selection nor the listener changes; a group without
                // positions (the limit entry) is selected itself.
                if(mode == 1 && itemAdapter != null && !posts.get(position).items.isEmpty()){
                    updateItems(position,posts);
                    adapter.notifyDataSetChanged();
                }
                else{
                    selectedGroup = position;
                    selectedChild = -1;
                    if(listener != null){
                        listener.onItemSelected(item);
                    }
                }
            }
        });

    }

    /**
     * The given list is changed in place: the limit entry goes in at index 0, so every original
     * index shifts up by one.
     */
    public void setData(List<Post> posts,int postId,int mode){
        this.posts = posts;
        //add limit post
        posts.add(0,limitPost);
        this.mode = mode;
        // A group or position whose own id matches ends the search. If nothing matches, the earlier selection
        // is kept.
        search:
        for(int i=0;i<posts.size();i++){
            Post post = posts.get(i);
            if(postId == post.id){
                selectedGroup = i;
                selectedChild = -1;
                break;
            }
            List<PostItem> items = post.items;
            for(int j=0;j< items.size();j++){
                PostItem item = items.get(j);
                // Example: an id equal to the second position of group 3 sets group 3 and child 1,
                // and leaves both loops.
                if(postId == item.id){
                    selectedGroup = i;
                    selectedChild = j;
                    break search;
                }
            }
        }
        setItems(posts);
    }
}
