package com.syvevan.view;

/**
 * The mall tab (ShoppingMallFragment): its presenter calls nothing on it.
 */
public interface ShoppingMallView {
}
