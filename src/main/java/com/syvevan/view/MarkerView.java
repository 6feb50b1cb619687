package com.syvevan.view;

/**
 * Declares no methods, so implementers take on no obligations through it.
 */
public interface MarkerView {
}
