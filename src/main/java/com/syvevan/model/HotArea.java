/*
 * Three ints, set together by the constructor.
 */
package com.syvevan.model;

public class HotArea {
    public int drawable;
    public int text;
    public int id;

    public HotArea(int drawable, int text, int id) {
        this.drawable = drawable;
        this.text = text;
        this.id = id;
    }

    /**
     * Only drawable and text are printed; id is left out of the string.
     */
    @Override
    public String toString() {
        return "HotArea{" +
                "drawable=" + drawable +
                ", text=" + text +
                '}';
    }
}
