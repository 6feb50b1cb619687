/*
 * Drop-down list of Area items built on JobListPopup: setItems puts a fresh adapter over the list
 * and passes each tapped item to the select listener, and show opens the popup scrolled to the
 * adapter's selected position.
 */
package com.syvevan.joblist;

import android.content.Context;
import android.view.View;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.pw.JobListAreaAdapter;
import com.syvevan.model.Area;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class AreaPopup extends JobListPopup<Area>{


    public AreaPopup(Context context) {
        super(context);
    }

    /**
     * Call setItems first; the cast and the selected-position lookup need the adapter it creates.
     */
    public void show(View anchor){
        super.showAt(anchor,((JobListAreaAdapter)adapter).getSelectedPosition());
    }

    @Override
    public void setItems(List<Area> items){
        adapter = new JobListAreaAdapter(context,items,R.layout.job_list_pw_item);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View v, Object item, int position) {
                if(listener != null){
                    listener.onItemSelected(item);
                }
            }

        });

    }

}
