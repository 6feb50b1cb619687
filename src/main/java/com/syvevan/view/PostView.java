package com.syvevan.view;

import com.syvevan.model.Post;

import java.util.List;

/**
 * Receives Post lists, with loading and empty states for posts.
 */
public interface PostView {
    void showPosts(List<Post> posts);

    void showPostLoading();

    void hidePostLoading();

    void showPostEmpty();
}
