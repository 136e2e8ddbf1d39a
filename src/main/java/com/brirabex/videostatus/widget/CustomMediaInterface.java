package com.brirabex.videostatus.widget;

import cn.jzvd.JZMediaSystem;

/**
 * The player's MediaPlayer-based media interface, with a way to free its player.
 */
public class CustomMediaInterface extends JZMediaSystem {

    /**
     * Releases this instance's MediaPlayer, if it has one.
     */
    public void releaseMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting it to null keeps a second call from releasing the same player again.
            mediaPlayer = null;
        }
    }
}
