package com.brirabex.videostatus.api;

import com.google.a.f;
import com.google.a.g;

public class GsonHolder {
    public static class GsonProvider {
        g builder;

        public GsonProvider() {
            builder = new g();
        }

        public f createGson() {
            builder.a();
            return builder.b();
        }
    }
}
