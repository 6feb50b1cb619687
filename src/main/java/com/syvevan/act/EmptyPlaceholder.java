/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.syvevan.act;

public final class EmptyPlaceholder {
}
