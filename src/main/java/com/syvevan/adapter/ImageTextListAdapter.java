/*
 * Binds invite rows: the avatar URL from invite.avatar is loaded into the image view by
 * ImageLoaderFactory's loader, and the text shows a name.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.ImageInfo;
import com.syvevan.model.Invite;
import com.syvevan.util.StringUtil;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class ImageTextListAdapter extends BaseAdapter<Invite> {

    public ImageTextListAdapter(Context context, List<Invite> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, Invite invite, int position) {
        ImageView imageView = (ImageView) holder.findView(R.id.image);
        TextView imageText = (TextView) holder.findView(R.id.image_text);
        // nikeName is used when it is non-empty; otherwise userName is shown, with null turned
        // into an empty string so setText never receives null.
        if(invite.nikeName != null && !invite.nikeName.isEmpty()){
            imageText.setText(invite.nikeName);
        } else {
            imageText.setText(StringUtil.nullToEmpty(invite.userName));
        }


        ImageInfo info = new ImageInfo();
        info.context = context;
        info.url = invite.avatar;
        info.imageView = imageView;
        // Avatars go through load, which crops them round.
        ImageLoaderFactory.createImageLoader().load(info);
    }

}
