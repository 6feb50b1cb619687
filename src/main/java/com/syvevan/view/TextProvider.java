package com.syvevan.view;

/**
 * A text accessor pair: setText takes one String and getText returns one.
 */
public interface TextProvider {
    void setText(String text);

    String getText();
}
