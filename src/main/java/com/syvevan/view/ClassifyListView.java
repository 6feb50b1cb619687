/*
 * One callback that hands a screen the Classify list to show.
 */
package com.syvevan.view;

import com.syvevan.model.Classify;

import java.util.List;

public interface ClassifyListView {
    void showClassifyList(List<Classify> classifies);
}
