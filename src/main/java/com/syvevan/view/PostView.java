package com.syvevan.view;

import com.syvevan.model.Post;

import java.util.List;

/**
 * Receives Post lists, a failed post load, and the submitted or failed positions.
 */
public interface PostView {
    void showPosts(List<Post> posts);

    void onPostsFailed();

    void onPositionsSubmitted();

    void onSubmitFailed();
}
