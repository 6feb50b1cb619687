/*
 * Row callbacks for a list adapter; both report only a position, never the row's data.
 */
package com.syvevan.callback;

public interface ItemActionCallback {

    /**
     * A list row was tapped, or its swiped-open delete button was; each gets the row's position.
     */
    void onItemClick(int position);

    void onItemDelete(int position);

}
