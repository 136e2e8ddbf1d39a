/*
 * Holds the parsed filter lists, which Gson fills from the JSON keys category and language as
 * CategoryItem and LanguageItem lists. CategoryAdapter shows each category's name and logo, and
 * LanguageAdapter shows each language's value.
 */
package com.brirabex.videostatus.category.model;

import com.brirabex.videostatus.widget.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryFilter extends ApiResponse {

    /**
     * Gson leaves a list null when its key is absent from the response, so callers get null rather
     * than an empty list.
     */
    @SerializedName("category")
    private List<CategoryItem> categories;
    @SerializedName("language")
    private List<LanguageItem> languages;

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public List<LanguageItem> getLanguages() {
        return languages;
    }

    public static class LanguageItem {
        @SerializedName("id")
        private int id;
        @SerializedName("value")
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

    }

    public class CategoryItem {
        @SerializedName("id")
        private int id;
        @SerializedName("logo")
        private String logo;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

    }
}
