/*
 * Single-list popup of Target items whose highlighted row is selectedIndex. setData stores the
 * index and rebuilds the adapter, and taps go straight to the select listener without changing
 * selectedIndex.
 */
package com.syvevan.joblist;

import android.content.Context;
import android.view.View;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.pw.JobListSalarySettleAdapter;
import com.syvevan.model.Target;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class SalarySettlePopup extends JobListPopup<Target>{
    /**
     * Read only in setItems, so a new value shows after the next setItems or setData call.
     */
    public int selectedIndex;

    public SalarySettlePopup(Context context) {
        super(context);
    }


    @Override
    public void setItems(List<Target> items){
        adapter = new JobListSalarySettleAdapter(context,items,R.layout.job_list_pw_item);
        ((JobListSalarySettleAdapter)adapter).setSelectedPosition(selectedIndex);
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

    public void setData(List<Target> targets,int index){
        this.selectedIndex = index;
        setItems(targets);
    }



}
