/*
 * Mutable event payload that carries a single text message in a public field.
 */
package com.syvevan.rx.event;

public class MessageEvent {
    public String message;
}
