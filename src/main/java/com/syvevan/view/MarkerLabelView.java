package com.syvevan.view;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface MarkerLabelView {
}
