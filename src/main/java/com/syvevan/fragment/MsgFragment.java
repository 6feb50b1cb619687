/*
 * Shows a fixed three-row message menu and sends each tapped row to a screen or an action.
 * initData builds the rows and attaches the adapter, and setListeners then registers a click
 * listener on that adapter, so initData must run first. A row's list position decides what it
 * does, so the order in which rows are added has to match the switch in setListeners.
 */
package com.syvevan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.msg.SpecialMsgAct;
import com.syvevan.act.msg.SystemMsgAct;
import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.MsgAdapter;
import com.syvevan.model.Message;
import com.syvevan.presenter.MsgPresenter;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.view.MsgView;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment<MsgPresenter> implements MsgView {
    @Bind(R.id.msg_recycler) XRecyclerView mRecycler;
    private MsgAdapter adapter;
    /**
     * Holds the three menu rows, and their indices 0, 1 and 2 are the positions that the click
     * switch tests.
     */
    private List<Message> messages;

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override protected void initViews() {
        presenter = new MsgPresenter(this, this);
    }

    @Override protected void initData() {
        //子页面
        messages = new ArrayList<>();
        Message message1 = new Message();
        message1.title = getString(R.string.msg_system);
        message1.desc = getString(R.string.msg_system_desc);
        message1.drawable = R.mipmap.msg_system;
        messages.add(message1);

        Message message2 = new Message();
        message2.title = getString(R.string.msg_special);
        message2.desc = getString(R.string.msg_special_desc);
        message2.drawable = R.mipmap.msg_active;
        messages.add(message2);

        Message message3 = new Message();
        message3.title = getString(R.string.msg_online);
        message3.desc = getString(R.string.msg_online_desc);
        message3.drawable = R.mipmap.msg_online;
        messages.add(message3);

        XRecyclerViewUtils.setupStatic(mRecycler, new LinearLayoutManager(getActivity()));
        adapter = new MsgAdapter(getActivity(), messages, R.layout.msg_item);
        mRecycler.setAdapter(adapter);
    }

    @Override protected int getLayoutResId() {
        return R.layout.msg_fragment;
    }

    @Override protected void setListeners() {
        //点击事件
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, Object item, int position) {
                // Positions map to the rows built in initData: 0 opens system messages, 1 opens
                // special messages and 2 dials support. For example, tapping the third row gives
                // position 2 and calls callSelfService. Any other position does nothing.
                switch (position) {
                    case 0:
                        openSystemMsg();
                        break;
                    case 1:
                        openSpecialMsg();
                        break;
                    case 2:
                        callSelfService();
                        break;
                }
            }
        });
    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //打开专项
    private void openSpecialMsg() {
        // The cast on the next line assumes the host is a BaseAct, and the slide transition runs
        // right after the new activity is started.
        startActivity(new Intent(getActivity(), SpecialMsgAct.class));
        ((BaseAct) getActivity()).slideInFromRight();
    }

    //在线客服
    private void callSelfService() {
        // ACTION_DIAL only opens the dialer with the support number from resources filled in as a
        // tel: URI. The user still has to place the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.self_service_num)));
        // FLAG_ACTIVITY_NEW_TASK launches the dialer in its own task rather than on top of this
        // app's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ((BaseAct) getActivity()).slideInFromRight();
    }

    //系统消息
    private void openSystemMsg() {
        startActivity(new Intent(getActivity(), SystemMsgAct.class));
        ((BaseAct) getActivity()).slideInFromRight();
    }
}
