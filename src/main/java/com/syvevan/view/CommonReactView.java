package com.syvevan.view;

/**
 * The common React screen (CommonReactAct): its presenter calls nothing on it.
 */
public interface CommonReactView {
}
