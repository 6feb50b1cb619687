/*
 * One callback that hands a screen the History list to show.
 */
package com.syvevan.view;

import com.syvevan.model.History;

import java.util.List;

public interface HistoryView {
    void showHistory(List<History> histories);
}
