package com.syvevan.view;

/**
 * The message tab (MsgFragment): its presenter calls nothing on it.
 */
public interface MsgView {
}
