package com.brirabex.videostatus.utils;

public class AppConstants {

    /**
     * Largest video, in MB, that may be uploaded.
     */
    public static final int MAX_VIDEO_SIZE_MB = 10;
}
