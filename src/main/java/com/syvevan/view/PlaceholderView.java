package com.syvevan.view;

/**
 * Has no methods, so implementing it requires nothing.
 */
public interface PlaceholderView {
}
