/*
 * Gson-mapped reply to the config request: the base response fields plus a "data" list of name and
 * value pairs, each read back through getters.
 */
package com.brirabex.videostatus;

import java.util.List;

import com.brirabex.videostatus.widget.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class ConfigResponse extends ApiResponse{

    @SerializedName("data")
    private List<ConfigEntry> data;

    public List<ConfigEntry> getData() {
        return data;
    }

    /**
     * One config pair; SplashActivity matches idName against the names it knows and stores the
     * value.
     */
    public class ConfigEntry{

        @SerializedName("id_name")
        private String idName;
        @SerializedName("value")
        private String value;

        public String getIdName() {
            return idName;
        }

        public String getValue () {
            return value;
        }
    }

}
