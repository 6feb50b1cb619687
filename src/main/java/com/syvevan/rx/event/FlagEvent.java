/*
 * Mutable event payload that carries a single boolean value in a public field.
 */
package com.syvevan.rx.event;

public class FlagEvent {
    public boolean flag;
}
