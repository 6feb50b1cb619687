/*
 * Reports the position of the item a user selected to its implementer.
 */
package com.syvevan.callback;

public interface ItemCallback {

    void onItemSelected(int position);

}
