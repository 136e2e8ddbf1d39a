package com.brirabex.videostatus.videodetails;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Adds one file to the media store: it connects to the media scanner, scans the file and
 * disconnects when the scan is done.
 */
public class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final File file;

    public MediaScanListener(Context context, File file) {
        this.file = file;
        connection = new MediaScannerConnection(context, this);
        // The scan starts in onMediaScannerConnected, because connect() returns before the
        // connection exists.
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer it from the file extension.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Only one file is requested, so its first completed scan ends the connection.
        connection.disconnect();
    }
}
