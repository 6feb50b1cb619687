/*
 * Lets a screen show a list of Invite entries, or hide it.
 */
package com.syvevan.contract.invite;

import com.syvevan.model.Invite;

import java.util.List;

public interface InviteView {
    void showInvites(List<Invite> invites);

    void hideInvites();
}
