/*
 * Single-list popup of strings: setItems puts a new adapter over the list and hands each tapped
 * string to the select listener, and the base class's showAt opens it.
 */
package com.syvevan.joblist;

import android.content.Context;
import android.view.View;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.pw.JobListStringAdapter;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class StringPopup extends JobListPopup<String>{


    public StringPopup(Context context) {
        super(context);
    }


    @Override
    public void setItems(List<String> items){
        adapter = new JobListStringAdapter(context,items,R.layout.job_list_pw_item);
        recyclerView.setAdapter(adapter);
        // listener is read at tap time, so it may be set before or after setItems.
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
