/*
 * Downloads videos on a background thread, one at a time, in queue order. onStartCommand adds the
 * intent's video to the shared static queue and, when nothing is running, makes the queue head
 * runningVideo and starts a worker. runQueue then downloads, removes and advances until the queue
 * is empty, and stops the service. The queue, runningVideo and canceled are static and read
 * through the static helpers. Every check-and-change of the queue and runningVideo holds the
 * queue's lock. Each download streams to a file and sends local broadcasts with its status and
 * percent.
 */
package com.brirabex.videostatus.videodetails.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.TheVideoStatusApp;
import com.brirabex.videostatus.category.model.VideoResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads queued videos one after another into {@code <external storage>/<app_name>/} and
 * reports progress with the local broadcast "message_progress".
 */
public class DownloadService extends Service {
    /**
     * Base prefixed to each video's path to form the download URL; getDownloads builds its keys
     * from the same string.
     */
    private static final String MEDIA_URL = "http://media.example/public";

    /** Videos not yet finished; the running one is the head. */
    public static final List<VideoResponse.Video> downloadQueue = Collections.synchronizedList(new ArrayList<VideoResponse.Video>());
    /**
     * Null whenever no worker is running. It changes only under the queue lock, and a worker
     * starts only when it goes from null to a video, so at most one worker runs.
     */
    private static volatile VideoResponse.Video runningVideo;
    /**
     * Checked before each buffer read, so a cancel stops the current download after at most one
     * more chunk; reset to false whenever a new video starts.
     */
    private static volatile boolean canceled;

    /** Package to share each video to once it is complete, by video id. */
    private static final Map<Integer, String> sharePackages = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * stopSelf(int) stops the service only if this is still the most recent start id.
     */
    private int lastStartId;

    /**
     * Compares against the id as decimal text. Videos that are queued but not yet running return
     * false.
     */
    public static boolean isDownloading(String videoId) {
        VideoResponse.Video video = runningVideo;
        return video != null && String.valueOf(video.getId()).equals(videoId);
    }

    /**
     * Affects only the download in progress, and queued videos still follow it. A cancel issued
     * while nothing runs is undone when the next download starts.
     */
    public static void cancelDownload() {
        canceled = true;
    }

    /** The running video keyed by its full URL; empty when nothing is running. */
    public static Map<String, VideoResponse.Video> getDownloads() {
        Map<String, VideoResponse.Video> downloads = new HashMap<>();
        VideoResponse.Video video = runningVideo;
        if (video != null) {
            downloads.put(MEDIA_URL + video.getPath(), video);
        }
        return downloads;
    }

    /**
     * Appends without the duplicate check or worker start that onStartCommand performs; the video
     * is reached only by a running worker or a later start command.
     */
    public static void enqueue(VideoResponse.Video video) {
        downloadQueue.add(video);
    }

    /**
     * Matches by id, not object identity. The loop holds the list's lock, which a synchronizedList
     * requires during iteration; the lock is reentrant, so calling this from onStartCommand's
     * block is fine.
     */
    public static boolean isQueued(VideoResponse.Video video) {
        synchronized (downloadQueue) {
            for (VideoResponse.Video queued : downloadQueue) {
                if (queued.getId() == video.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no video in the intent, the call only decides whether a worker must start or the
        // service can stop.
        VideoResponse.Video video = intent == null ? null : (VideoResponse.Video) intent.getSerializableExtra("video_details");
        boolean startWorker = false;
        boolean idle;
        synchronized (downloadQueue) {
            lastStartId = startId;
            if (video != null) {
                // Stored even when the video is already queued, so a repeated request replaces the
                // earlier share package.
                sharePackages.put(video.getId(), intent.getStringExtra("APPLICATION"));
                if (!isQueued(video)) {
                    downloadQueue.add(video);
                }
            }
            // Example: start A, then start B while A runs; the second call only appends B, and the
            // running worker picks B up after A.
            if (runningVideo == null && !downloadQueue.isEmpty()) {
                runningVideo = downloadQueue.get(0);
                canceled = false;
                startWorker = true;
            }
            idle = runningVideo == null;
        }
        if (startWorker) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runQueue();
                }
            }).start();
        } else if (idle) {
            // Nothing is running and nothing is queued, so the service stops at once instead of
            // staying started.
            stopSelf(startId);
        }
        // The queue lives only in memory, and with START_NOT_STICKY the service is not recreated
        // after its process is killed.
        return START_NOT_STICKY;
    }

    /** Downloads runningVideo and then each next queued video; stops the service when none is left. */
    private void runQueue() {
        VideoResponse.Video video;
        synchronized (downloadQueue) {
            video = runningVideo;
        }
        while (video != null) {
            // The share package is removed as the download starts, so it is used at most once. The
            // download runs outside the lock so start commands are not blocked.
            download(video, sharePackages.remove(video.getId()));
            synchronized (downloadQueue) {
                // The video leaves the queue whatever the outcome, finished, failed or canceled,
                // and the new head becomes runningVideo.
                downloadQueue.remove(video);
                runningVideo = downloadQueue.isEmpty() ? null : downloadQueue.get(0);
                video = runningVideo;
                canceled = false;
                if (video == null) {
                    stopSelf(lastStartId);
                }
            }
        }
    }

    private void download(VideoResponse.Video video, String application) {
        // Files go to an app-named folder on shared external storage. The file name joins title
        // and id, so two videos with the same title do not overwrite each other.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, video.getTitle() + "_" + video.getId() + ".mp4");
        OkHttpClient client = TheVideoStatusApp.getInstance().getHttpClient();
        Request request = new Request.Builder().url(MEDIA_URL + video.getPath()).build();
        boolean complete = false;
        // This is the size reported when no bytes arrive before a failure.
        String fileSize = readableSize(0);
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                // contentLength is -1 when the server sends no length. Then percent stays 0 and
                // the reported size is the bytes received so far.
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                int read;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    while (!canceled && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        fileSize = readableSize(total > 0 ? total : done);
                        // Example: total 5,000,000 and done 1,250,000 give 25. A broadcast goes
                        // out only when this whole number changes, so a file sends at most 101
                        // Downloading broadcasts.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            sendProgress(video, "Downloading", percent, fileSize, null);
                        }
                    }
                }
                // Checked again after the loop, so a cancel that arrives as the last chunk lands
                // still discards the file.
                complete = !canceled;
            }
        } catch (IOException e) {
            // A failed HTTP status, a missing body and an I/O error all end here as not complete.
            // They are reported as Canceled, like a user cancel, and the partial file is deleted.
            complete = false;
        }
        if (complete) {
            // Only a finished download carries the share package, under the extra Application.
            sendProgress(video, "Complete", 100, fileSize, application);
        } else {
            file.delete();
            sendProgress(video, "Canceled", 0, fileSize, null);
        }
    }

    private void sendProgress(VideoResponse.Video video, String status, int percent, String fileSize, String application) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // message_progress get it; v_id is an int extra.
        Intent intent = new Intent("message_progress");
        intent.putExtra("v_id", video.getId());
        intent.putExtra("v_title", video.getTitle());
        intent.putExtra("status", status);
        intent.putExtra("download", percent);
        intent.putExtra("filesize", fileSize);
        if (application != null) {
            intent.putExtra("Application", application);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Example: 1536 bytes gives 1.5 KB and 5,242,880 gives 5.0 MB. Sizes under 1024 show as whole
     * bytes, and the unit stops at GB. Locale.US keeps the decimal point a dot.
     */
    private static String readableSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only through start commands.
        return null;
    }
}
