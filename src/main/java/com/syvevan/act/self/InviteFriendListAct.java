/*
 * Lists the friends the user has invited in a four-column grid, with a total count above it.
 * initData builds the adapter around an empty list and asks the presenter for invites. The
 * presenter answers through showInvites, which sets the count and fills the list.
 */
package com.syvevan.act.self;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.adapter.ImageTextListAdapter;
import com.syvevan.model.Invite;
import com.syvevan.presenter2.InvitePresenter;
import com.syvevan.contract.invite.InviteView;
import com.iShangGang.iShangGang.R;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendListAct extends BaseAct<InvitePresenter> implements InviteView {
    @Bind(R.id.my_share_list_grid_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.my_share_list_sum_tv)
    TextView mSumTextView;

    private ImageTextListAdapter adapter;
    private List<Invite> invites;


    @Override
    protected int getLayoutId() {
        return R.layout.my_share_list;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.my_share_list_title);
        invites = new ArrayList<>();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ImageTextListAdapter(this, invites,
                R.layout.image_text_layout);
        mRecyclerView.setAdapter(adapter);
        // The request is made after the adapter is attached, so showInvites always has an adapter
        // to notify.
        presenter.loadInvites();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        presenter = new InvitePresenter(this, this);
    }


    @Override
    public void showInvites(List<Invite> invites) {
        if (invites != null) {
            // The count is the size of the received list, so an empty but non-null reply shows 0,
            // while a null reply leaves the text unchanged.
            mSumTextView.setText(getResources().getString(R.string.my_share_txt) + "：" + invites.size());
            if (invites.size() != 0) {
                // New invites are appended to the list the adapter already holds rather than
                // replacing it.
                this.invites.addAll(invites);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void hideInvites() {

    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }
}
