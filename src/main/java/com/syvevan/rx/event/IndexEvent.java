/*
 * Mutable event payload that carries a single int index in a public field.
 */
package com.syvevan.rx.event;

public class IndexEvent {
    public int index;
}
