/*
 * Supplies Gson instances that write and read only fields marked with @Expose.
 */
package com.brirabex.videostatus.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {
    public static class GsonProvider {
        GsonBuilder builder;

        public GsonProvider() {
            builder = new GsonBuilder();
        }

        public Gson createGson() {
            builder.excludeFieldsWithoutExposeAnnotation();
            return builder.create();
        }
    }
}
