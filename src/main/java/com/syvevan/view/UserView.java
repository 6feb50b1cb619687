/*
 * One callback that hands a screen the User to display.
 */
package com.syvevan.view;

import com.syvevan.model.User;

public interface UserView {
    void showUser(User user);
}
