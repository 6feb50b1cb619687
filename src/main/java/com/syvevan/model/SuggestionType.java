/*
 * Holds the list of user suggestion type names, as strings.
 */
package com.syvevan.model;

import java.util.List;

public class SuggestionType {
    public List<String> userSuggestionTypes;
}
