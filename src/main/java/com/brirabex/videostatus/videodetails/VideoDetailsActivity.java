/*
 * Shows the detail screen for one video. It plays the video with the JZ player, downloads it
 * through DownloadService, shares the saved file to other apps, loads related videos and submits
 * reports through the Retrofit apiService. The video arrives as a serialized extra in onCreate or
 * onNewIntent and is kept in currentVideo, which every download, share and network call reads.
 * Download progress comes back as local broadcasts to progressReceiver, which updates the progress
 * views, records the finished file and can start a pending share. onResume rescans the save folder
 * to set expectedFile and downloadComplete, and the open and share actions depend on those two
 * fields.
 */
package com.brirabex.videostatus.videodetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.PrivacyPolicyActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.SplashActivity;
import com.brirabex.videostatus.TheVideoStatusApp;
import com.brirabex.videostatus.api.ViewLikeRequest;
import com.brirabex.videostatus.db.VideoDbHelper;
import com.brirabex.videostatus.category.MainActivity;
import com.brirabex.videostatus.category.model.VideoResponse;
import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.brirabex.videostatus.utils.RecyclerItemClickListener;
import com.brirabex.videostatus.videodetails.model.RelatedVideoRequest;
import com.brirabex.videostatus.videodetails.model.ReportRequest;
import com.brirabex.videostatus.videodetails.service.DownloadService;
import com.brirabex.videostatus.widget.ApiResponse;
import com.brirabex.videostatus.widget.CustomMediaInterface;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.kennyc.bottomsheet.menu.BottomSheetMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

/**
 * Also acts as the rewarded-ad listener, so the rewardedAd callbacks further down are delivered to
 * this same instance.
 */
public class VideoDetailsActivity extends BaseActivity implements RewardedVideoAdListener {

    @BindView(R.id.progressBarRelated)
    ProgressBar mProgressBarRelated;

    @BindView(R.id.progressBarDownloadNumber)
    NumberProgressBar mProgressBarDownloadNumber;

    @BindView(R.id.aDetails_ivDownloadVideoDetails)
    ImageView mADetailsIvDownloadVideoDetails;

    @BindView(R.id.aDetails_llDownloadView)
    LinearLayout mADetailsLlDownloadView;

    @BindView(R.id.aDetails_txtVideoTitleDetails)
    TextView mADetailsTxtVideoTitleDetails;

    @BindView(R.id.aDetails_txtCategoryAndViewCountDetails)
    TextView mADetailsTxtCategoryAndViewCountDetails;

    @BindView(R.id.aDetails_txtDownloadingTextDetails)
    TextView mADetailsTxtDownloadingTextDetails;

    @BindView(R.id.aDetails_rvRelatedList)
    RecyclerView mADetailsRvRelatedList;

    @BindView(R.id.aDetails_llScrollContainer)
    LinearLayout mADetailsLlScrollContainer;

    @BindView(R.id.aDetails_llMainView)
    RelativeLayout mADetailsLlMainView;

    @BindView(R.id.btnErrorRetry)
    Button mBtnErrorRetry;

    @BindView(R.id.aDetails_llMenuView)
    LinearLayout mADetailsLlMenuView;

    @BindView(R.id.aDetails_ivShareWhatsapp)
    ImageView mADetailsIvShareWhatsapp;

    @BindView(R.id.loader)
    Loader mLoader;

    @BindView(R.id.layoutShare)
    LinearLayout mLayoutShare;

    @BindView(R.id.aDetails_llProgress)
    LinearLayout mADetailsLlProgress;

    @BindView(R.id.aDetails_scrollContainer)
    ScrollView mADetailsScrollContainer;

    /**
     * Activity-private preferences from getPreferences, holding the "counter", "rateus" and
     * "guide" keys that onCreate and showGuide read and write.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    SensorManager sensorManager;
    JZVideoPlayer.JZAutoFullscreenListener sensorListener;
    Intent downloadIntent;
    /**
     * Set only when a Complete broadcast arrives on KitKat or later, and then handed to
     * MediaScanListener.
     */
    File videoFile;
    /**
     * Local file for the current video, named title_id.mp4 inside saveFolder. onResume sets it
     * when that file is on disk, startDownload sets it before the file exists, and a cancel
     * replaces it with an empty-named File. The share paths compare its name with the current
     * video before sending it.
     */
    private File expectedFile;
    /**
     * Folder named after the app at the root of external storage. Downloads are looked up here and
     * the media scan targets it.
     */
    File saveFolder;
    JZVideoPlayerStandard videoPlayer;
    /**
     * Names of the files in saveFolder. onResume rebuilds it from disk, and each Complete
     * broadcast appends the new file name.
     */
    private List<String> downloadedFileNames;
    /**
     * Decides what the download button does: true opens the saved file, false starts a download.
     */
    boolean downloadComplete;
    /**
     * Target app package stored by the per-app share buttons, so that a storage-permission grant
     * can resume the download for that app.
     */
    String pendingPackage;
    AdRequest adRequest;
    VideoResponse.Video currentVideo;

    /**
     * Starts at 1. On each completed download that names a target app, the receiver raises it to 2
     * and then resets it.
     */
    int adCounter = 1;

    VideoDbHelper videoDatabase;
    ArrayList<VideoResponse.Video> relatedVideos;
    RelatedVideoAdapter relatedAdapter;
    private boolean rateUsDone = false;
    /**
     * Count of screen opens, stored under "counter" and used to time the rate dialog.
     */
    private int openCount;

    private RewardedVideoAd rewardedAd;

    /**
     * Request code 1 matches the only case handled in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    Typeface typeface;
    private InterstitialAd interstitialAd;

    /**
     * Only installs the listener, so the caller must call loadAd before this. The share runs when
     * the ad closes or when it fails to load, which means the share still happens when no ad can
     * be shown.
     */
    private void showAdBeforeShare() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shareVideoFile(expectedFile.getAbsolutePath());
            }

            @Override
            public void onAdFailedToLoad(int failCode) {
                shareVideoFile(expectedFile.getAbsolutePath());
                super.onAdFailedToLoad(failCode);
            }

            @Override
            public void onAdLoaded() {
                // Checks isLoaded again before calling show, so show is only called on an ad that
                // is ready.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * Builds a two-item bottom sheet. The item ids 1 (report) and 2 (privacy policy) are the
     * values the switch below checks.
     */
    private void showOverflowMenu() {
        Menu bottomSheetMenu = new BottomSheetMenu(this);
        MenuItem item = bottomSheetMenu.add(0, 1, 0, getString(R.string.report_video));
        item.setIcon(R.drawable.ic_report);
        item = bottomSheetMenu.add(0, 2, 0, getString(R.string.privacy_policy));
        item.setIcon(R.drawable.ic_privacy_policy_sheet);
        new BottomSheet.Builder(this)
                .setMenu(bottomSheetMenu)
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetItemSelected(BottomSheet bottomSheet, MenuItem menuItem, Object o) {
                        switch (menuItem.getItemId()) {

                            case 1:
                                // The report types come from a string array resource. Only its
                                // first three entries are used, so the array needs at least three
                                // items.
                                final String[] reportTypes = getResources().getStringArray(R.array.report);

                                MaterialDialog.Builder builder = new MaterialDialog.Builder(VideoDetailsActivity.this)
                                        .title("Report")
                                        .customView(R.layout.dialog_report, true)
                                        .cancelable(false)
                                        .positiveText("OK")
                                        .negativeText("Cancel");
                                MaterialDialog dialog = builder.build();
                                View view = dialog.getCustomView();

                                final RadioGroup reportGroup = view.findViewById(R.id.radioGroupReport);
                                final EditText edtMessageReport = view.findViewById(R.id.edtMessageReport);

                                RadioButton rdbtn;
                                // Creates three radio buttons with view ids 0, 1 and 2, labelled
                                // from the report array and set in the screen's font.
                                for (int i = 0; i <= 2; i++) {
                                    rdbtn = new RadioButton(VideoDetailsActivity.this);
                                    rdbtn.setId(i);
                                    rdbtn.setTypeface(typeface);
                                    rdbtn.setText(reportTypes[i]);
                                    reportGroup.addView(rdbtn);
                                }
                                dialog.show();
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        int selectedId = reportGroup.getCheckedRadioButtonId();
                                        int videoId = currentVideo.getId();
                                        // RadioGroup returns -1 when no button is checked. A
                                        // report type is checked first, then a non-empty trimmed
                                        // message, and the dialog closes only after both checks
                                        // pass.
                                        if (selectedId == -1) {
                                            showSnackbar(mADetailsLlMainView, getString(R.string.select_report_type));
                                        } else if (isEmpty(edtMessageReport.getText().toString().trim())) {
                                            edtMessageReport.requestFocus();
                                            edtMessageReport.setError(getString(R.string.field_require));
                                        } else {
                                            dialog.cancel();
                                            ReportRequest reportRequest = new ReportRequest();
                                            reportRequest.setMessage(edtMessageReport.getText().toString().trim());
                                            if (reportGroup.getCheckedRadioButtonId() != -1) {
                                                // Finds the checked button and reads its label, so
                                                // the type sent to the server is the displayed text.
                                                // For example, with id 1 checked the second array
                                                // entry is sent.
                                                int id = reportGroup.getCheckedRadioButtonId();
                                                View radioButton = reportGroup.findViewById(id);
                                                int radioId = reportGroup.indexOfChild(radioButton);
                                                RadioButton btn = (RadioButton) reportGroup.getChildAt(radioId);
                                                String selection = (String) btn.getText();
                                                reportRequest.setType(selection);
                                            }
                                            // The video id was read from currentVideo when the
                                            // button was pressed, so the report goes to the video
                                            // on screen at that moment.
                                            reportRequest.setVideoId(videoId);
                                            submitReport(reportRequest);
                                        }
                                    }
                                });
                                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.cancel();
                                    }
                                });
                                break;
                            case 2:
                                openActivity(PrivacyPolicyActivity.class);
                                break;
                            default:
                                // Do nothing
                                break;
                        }
                    }

                    @Override
                    public void onSheetShown(BottomSheet bottomSheetFragment, Object o) {
                    }

                    @Override
                    public void onSheetDismissed(BottomSheet bottomSheetFragment, Object o, int dismissEvent) {
                    }
                })
                .show();

    }

    /**
     * Receives "message_progress" broadcasts from the download service and mirrors their status in
     * the progress and download views.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts for any other video: v_id must be non-zero and both v_id and
            // v_title must match currentVideo. A download of another video running in the
            // background therefore leaves this screen's views unchanged.
            if (intent.getIntExtra("v_id", 0) != 0 && intent.getStringExtra("v_title") != null &&
                    currentVideo != null
                    && currentVideo.getTitle().equals(intent.getStringExtra("v_title")) &&
                    currentVideo.getId() == intent.getIntExtra("v_id", 0) && intent.getAction() != null) {
                if (intent.getAction().equals("message_progress")) {
                    // "Complete" switches back to the download view with the done icon and sets
                    // downloadComplete, so the next tap on the button opens the file.
                    if (intent.getStringExtra("status").equals("Complete")) {
                        mADetailsLlProgress.setVisibility(View.GONE);
                        mADetailsLlDownloadView.setVisibility(View.VISIBLE);
                        mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_complete);
                        downloadComplete = true;
                        saveFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));

                        Intent mediaScanIntent;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //Call MediaScanner here for Android KitKat or later

                            // The file name is built the same way as everywhere else. For example,
                            // title "Sunset" with id 42 gives "Sunset_42.mp4".
                            videoFile = new File(saveFolder, intent.getStringExtra("v_title") + "_" + intent.getIntExtra("v_id", 0) + ".mp4");

                            // On KitKat and later the new file is scanned through
                            // MediaScanListener, and a scan broadcast is also sent for the folder.
                            // Older versions broadcast media-mounted for the folder instead.
                            new MediaScanListener(getApplicationContext(), videoFile);
                            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name)));
                        } else { //Older versions: broadcast media mounted
                            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name)));
                        }
                        sendBroadcast(mediaScanIntent);

                        // The guard rebuilds the list if it is null, so the new name is always
                        // recorded and the share checks can find it.
                        if (downloadedFileNames != null) {
                            downloadedFileNames.add(intent.getStringExtra("v_title") + "_" + intent.getIntExtra("v_id", 0) + ".mp4");
                        } else {
                            downloadedFileNames = new ArrayList<>();
                            downloadedFileNames.add(intent.getStringExtra("v_title") + "_" + intent.getIntExtra("v_id", 0) + ".mp4");
                        }

                        if (currentVideo != null) {
                            // A download is written to the database only when category and title
                            // are non-empty, and only once for each id, category and title.
                            if (!isEmpty(currentVideo.getCategoryName()) && !isEmpty(currentVideo.getTitle())) {
                                if (!videoDatabase.isVideoDownloaded(String.valueOf(currentVideo.getId()), currentVideo.getCategoryName(), currentVideo.getTitle())) {
                                    videoDatabase.insertVideoDownload(currentVideo);
                                }
                            }
                        }

                        // Trace: adCounter is 1, the increment makes it 2, it equals 2, so it is
                        // reset to 1 and shareToApp runs. Every completion that carries a
                        // non-empty Application extra therefore triggers a share to that app.
                        if (!isEmpty(intent.getStringExtra("Application"))) {
                            adCounter++;
                            if (adCounter == 2) {
                                adCounter = 1;
                                shareToApp(intent.getStringExtra("Application"));
                            }
                        }
                    } else if (intent.getStringExtra("status").equals("Canceled")) {
                        // A File built from two empty strings has an empty name. shareToApp treats
                        // an empty name as not downloaded, so the next share starts a new
                        // download.
                        expectedFile = new File("","");
                        mADetailsLlProgress.setVisibility(View.GONE);
                        mADetailsLlDownloadView.setVisibility(View.VISIBLE);
                        mProgressBarDownloadNumber.setProgress(0);
                    } else {
                        mADetailsLlProgress.setVisibility(View.VISIBLE);
                        mADetailsLlDownloadView.setVisibility(View.GONE);
                        mProgressBarDownloadNumber.setProgress(intent.getIntExtra("download", 0));
                        mADetailsTxtDownloadingTextDetails.setText(String.format("%s %s", getString(R.string.downloading), intent.getStringExtra("filesize")));
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, for example to leave
        // fullscreen, and the screen then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Returns result code 2 with the view-count string and the list position the caller passed
        // in, so the caller can update that row.
        Intent intent = new Intent();
        intent.putExtra("VIDEOPOS", currentVideo.getView());
        intent.putExtra("POS", getIntent().getIntExtra("VIDEO_POSITION", 0));
        setResult(2, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.background_dark));
        }
        setContentView(R.layout.activity_video_details);

        ButterKnife.bind(this);
        downloadIntent = new Intent(this, DownloadService.class);

        videoDatabase = new VideoDbHelper(this);

        // Loaded once here and used for the report dialog's radio buttons.
        typeface = Typeface.createFromAsset(getAssets(), "quicksand.otf");

        analytics.setCurrentScreen(VideoDetailsActivity.this, getResources().getString(R.string.video_details), null);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        interstitialAd = new InterstitialAd(this);

        prefs = getPreferences(MODE_PRIVATE);
        prefsEditor = prefs.edit();

        rateUsDone = prefs.getBoolean("rateus", false);

        // The stored counter goes up on every open. For example, a stored 9 becomes 10, the rate
        // dialog is shown and the counter goes back to 0. Once "rateus" is true the dialog never
        // appears again.
        openCount = prefs.getInt("counter", 0);
        openCount++;
        prefsEditor.putInt("counter", openCount);
        prefsEditor.apply();

        if (!rateUsDone && (openCount == 10)) {
            prefsEditor.putInt("counter", 0);
            openCount = 0;
            prefsEditor.apply();

            MaterialDialog.Builder rateDialogBuilder = new MaterialDialog.Builder(VideoDetailsActivity.this)
                    .customView(R.layout.dialog_rateus, true)
                    .cancelable(false)
                    .positiveText("RATE")
                    .negativeText("LATER");
            MaterialDialog dialog = rateDialogBuilder.build();
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            rateDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    prefsEditor.putBoolean("rateus", true);
                    prefsEditor.apply();
                    dialog.cancel();
                    // Tries the store app's market URI first and falls back to the web page when
                    // no activity can handle it.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            });
            rateDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.cancel();
                }
            });


        }

        // Runs after ButterKnife binding and prefs setup, because the guide focuses on bound views
        // and reads the "guide" key.
        showGuide();
        downloadedFileNames = new ArrayList<>();
        // An empty Video is the default, so the getters below have an object to call when the
        // intent carries neither extra.
        currentVideo = new VideoResponse.Video();


        if (getIntent().getSerializableExtra("pass_video_data") != null) {
            currentVideo = (VideoResponse.Video) getIntent().getSerializableExtra("pass_video_data");
        } else if (getIntent().getSerializableExtra("noti_video_data") != null) {
            currentVideo = (VideoResponse.Video) getIntent().getSerializableExtra("noti_video_data");
        }
        // Creates the folder when it is missing. mkdir creates only the last directory level.
        saveFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));

        if (!saveFolder.exists() && !saveFolder.isDirectory()) {
            saveFolder.mkdir();
        }

        mADetailsRvRelatedList.smoothScrollToPosition(0);
        // One request is built here and reused for the banner, interstitial and rewarded ad loads.
        adRequest = new AdRequest.Builder()
                .addTestDevice("28699853031D0D1B3DC621A8CC160849")
                .build();

        videoPlayer = findViewById(R.id.videoplayer);
        mADetailsTxtVideoTitleDetails.setText(currentVideo.getTitle());
        mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%s views", currentVideo.getView()));
        // Player actions such as start, pause and completion go to PlayerEventListener.
        JZVideoPlayer.setJzUserAction(new PlayerEventListener());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorListener = new JZVideoPlayer.JZAutoFullscreenListener();
        // Registered here as well as in startDownload, so a download of this video started earlier
        // keeps updating this screen. isDownloading then shows the progress row straight away.
        registerProgressReceiver();
        if (DownloadService.isDownloading(String.valueOf(currentVideo.getId()))) {
            mADetailsLlProgress.setVisibility(View.VISIBLE);
        }


        relatedVideos = new ArrayList<>();
        // The request is sent before the adapter is created. Retrofit delivers the callback later
        // on the main thread, after onCreate has returned, so relatedAdapter exists when
        // showRelatedVideos sets it.
        loadRelatedVideos(new RelatedVideoRequest(currentVideo.getId()));
        relatedAdapter = new RelatedVideoAdapter(this, relatedVideos);
        mADetailsRvRelatedList.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                            // Opens the tapped related video in a new instance of this screen and
                            // finishes the current one. When offline, only a snackbar is shown.
                            Intent intent = new Intent(VideoDetailsActivity.this, VideoDetailsActivity.class);
                            intent.putExtra("pass_video_data", relatedVideos.get(position));
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            finish();
                            startActivity(intent);
                        } else {
                            showSnackbar(getString(R.string.no_internet_connection));
                        }
                    }
                }));
        mADetailsRvRelatedList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Release playback when this view holds the current video and it is not fullscreen
                JZVideoPlayer jzvdPlayer = view.findViewById(R.id.videoplayer);
                if (jzvdPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzvdPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

        // The banner is created only when SplashActivity holds a non-empty banner id.
        if (!SplashActivity.bannerId.equals("")) {

            RelativeLayout adContainer = findViewById(R.id.adMobView);

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(SplashActivity.bannerId);

            adContainer.addView(adView);
            adView.loadAd(adRequest);
        }

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);

        // Portrait shows the scroll content and the menu. Landscape hides both and stretches the
        // player to fill the window.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mADetailsLlScrollContainer.setVisibility(View.VISIBLE);
            mADetailsScrollContainer.setVisibility(View.VISIBLE);
            mADetailsLlMenuView.setVisibility(View.VISIBLE);
            JZVideoPlayer.goOnPlayOnResume();
        } else {
            mADetailsLlScrollContainer.setVisibility(View.GONE);
            mADetailsScrollContainer.setVisibility(View.GONE);
            mADetailsLlMenuView.setVisibility(View.GONE);
            JZVideoPlayer.goOnPlayOnResume();

            videoPlayer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.requestLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that registerProgressReceiver added, so broadcasts stop reaching a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getSerializableExtra("noti_video_data") != null) {
            currentVideo = (VideoResponse.Video) intent.getSerializableExtra("noti_video_data");
            mADetailsTxtVideoTitleDetails.setText(currentVideo.getTitle());
            mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%s views", currentVideo.getView()));
            mADetailsTxtDownloadingTextDetails.setText(String.format("%s %s", getString(R.string.downloading), currentVideo.getSize()));
            videoPlayer.setUp("http://media.example/public" + currentVideo.getPath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            loadImage(VideoDetailsActivity.this, videoPlayer.thumbImageView, "http://media.example/public" + currentVideo.getThumbnail(), R.drawable.image_placeholder, R.drawable.image_placeholder);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume setup: pauses the rewarded ad, stops the accelerometer listener and
        // releases playback. onResume sets the player up again.
        rewardedAd.pause(this);
        sensorManager.unregisterListener(sensorListener);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Case 1 is storage access. When it is granted, the download resumes with
            // pendingPackage, the app chosen by the last per-app share button.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(pendingPackage);
                } else {
                    showSnackbar(mADetailsLlMainView, getString(R.string.enable_permission));
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // The media interface is set before the setUp calls below, so playback uses
        // CustomMediaInterface.
        JZVideoPlayerStandard.setMediaInterface(new CustomMediaInterface());

        // Accelerometer events drive the player's auto-fullscreen listener. onPause unregisters
        // it.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // Rebuilds the list from disk on every resume. A null saveFolder or a null listFiles
        // result leaves the list empty.
        downloadedFileNames.clear();
        if (saveFolder != null) {
            if (saveFolder.listFiles() != null) {
                File[] files = saveFolder.listFiles();
                for (int i = 0; i < files.length; i++) {
                    downloadedFileNames.add(files[i].getName());
                    // expectedFile is replaced only when a file on disk has this video's
                    // title_id.mp4 name. Otherwise it keeps any earlier value.
                    if ((currentVideo.getTitle() + "_" + currentVideo.getId() + ".mp4").equals(files[i].getName())) {
                        expectedFile = new File(saveFolder, files[i].getName());
                    }
                }
            }

            // Marks the video as downloaded as soon as a listed name matches expectedFile and
            // stops there. Each non-matching name before a match resets the icon and flag. When
            // the folder is empty the loop does not run, and the icon and flag keep their earlier
            // values.
            for (int j = 0; j < downloadedFileNames.size(); j++) {
                if (expectedFile != null && mADetailsIvDownloadVideoDetails != null) {
                    if (expectedFile.getName().equals(downloadedFileNames.get(j))) {
                        mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_complete);
                        downloadComplete = true;
                        break;
                    } else {
                        mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_1);
                        downloadComplete = false;
                    }
                }
            }

            // Plays from the local file when it belongs to the current video, and otherwise
            // streams from the media base URL plus the video's path. Both branches load the remote
            // thumbnail.
            if (expectedFile != null && expectedFile.getName().equals(currentVideo.getTitle() + "_" + currentVideo.getId() + ".mp4")) {
                videoPlayer.setUp(expectedFile.getAbsolutePath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                loadImage(VideoDetailsActivity.this, videoPlayer.thumbImageView, "http://media.example/public" + currentVideo.getThumbnail(), R.drawable.image_placeholder, R.drawable.image_placeholder);
            } else {
                videoPlayer.setUp("http://media.example/public" + currentVideo.getPath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                loadImage(VideoDetailsActivity.this, videoPlayer.thumbImageView, "http://media.example/public" + currentVideo.getThumbnail(), R.drawable.image_placeholder, R.drawable.image_placeholder);
            }

        }
        super.onResume();
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.aDetails_llBack, R.id.aDetails_llHome, R.id.aDetails_ivCancelDownload, R.id.aDetails_ivDownloadVideoDetails, R.id.aDetails_ivShareWhatsapp, R.id.imgShareAction, R.id.imgInstragramAction, R.id.imgHikeAction, R.id.imgMessengerAction, R.id.imgFacebookAction, R.id.btnErrorRetry, R.id.aDetails_flOverFlowMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aDetails_flOverFlowMenu:
                showOverflowMenu();
                break;
            // Stops the service and also tells DownloadService to cancel. The receiver then shows
            // the "Canceled" state when that broadcast arrives.
            case R.id.aDetails_ivCancelDownload:
                stopService(downloadIntent);
                DownloadService.cancelDownload();
                break;
            case R.id.btnErrorRetry:
                loadRelatedVideos(new RelatedVideoRequest(currentVideo.getId()));
                break;
            // When the video is not downloaded, the download starts with an empty target package,
            // so the Complete broadcast triggers no share. When it is downloaded, the file opens
            // in a viewer through the FileProvider authority "<package>.fileprovider" with read
            // permission granted.
            case R.id.aDetails_ivDownloadVideoDetails:
                if (!downloadComplete) {
                    if (hasStoragePermission()) {
                        startDownloadWithAd("");
                    } else {
                        requestStoragePermission();
                    }
                } else {
                    if (expectedFile != null) {
                        Uri contentUri = FileProvider.getUriForFile(VideoDetailsActivity.this, getPackageName() + ".fileprovider", expectedFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(contentUri, "video/mp4");
                        startActivity(intent);
                    } else {
                        showSnackbar(getString(R.string.something_went_wrong));
                    }
                }
                break;

            // Shares to the hard-coded messaging app. The app must be installed, and the file must
            // be downloaded and appear in downloadedFileNames. An interstitial is loaded and shown
            // first when an interstitial id is configured. When the file is not ready, the
            // download starts with that app as the target.
            case R.id.aDetails_ivShareWhatsapp:
                if (isAppInstalled("com.whatsapp")) {
                    if (downloadComplete) {
                        for (int j = 0; j < downloadedFileNames.size(); j++) {
                            if (expectedFile != null) {
                                if (expectedFile.getName().equals(downloadedFileNames.get(j))) {
                                    if (!SplashActivity.interstitialId.equals("")) {
                                        if (interstitialAd.getAdUnitId() == null) {
                                            interstitialAd.setAdUnitId(SplashActivity.interstitialId);
                                        }
                                        interstitialAd.loadAd(adRequest);
                                        showAdBeforeShare();
                                    } else {
                                        shareVideoFile(expectedFile.getAbsolutePath());
                                    }
                                    break;
                                }
                            } else {
                                if (hasStoragePermission()) {
                                    startDownloadWithAd("com.whatsapp");
                                } else {
                                    requestStoragePermission();
                                }
                            }
                        }
                    } else {
                        if (hasStoragePermission()) {
                            startDownloadWithAd("com.whatsapp");
                        } else {
                            requestStoragePermission();
                        }
                    }
                } else {
                    showSnackbar(getString(R.string.install_app_first));
                }
                break;
            // Each per-app button stores its package before sharing, so a later permission grant
            // can resume the download for the same app.
            case R.id.imgInstragramAction:
                pendingPackage = "com.instagram.android";
                shareToApp(pendingPackage);
                break;
            case R.id.imgHikeAction:
                pendingPackage = "com.bsb.hike";
                shareToApp(pendingPackage);
                break;
            case R.id.imgMessengerAction:
                pendingPackage = "com.facebook.orca";
                shareToApp(pendingPackage);
                break;
            case R.id.imgFacebookAction:
                pendingPackage = "com.facebook.katana";
                shareToApp(pendingPackage);
                break;
            case R.id.aDetails_llHome:
                openActivity(MainActivity.class);
                finish();
                break;
            case R.id.aDetails_llBack:
                finish();
                break;
            case R.id.imgShareAction:
                // The generic share runs only while the download queue is empty. It offers a
                // chooser for expectedFile when that file belongs to the current video.
                if (DownloadService.downloadQueue.size() == 0) {
                    if (expectedFile != null) {
                        if ((currentVideo.getTitle() + "_" + currentVideo.getId() + ".mp4").equals(expectedFile.getName())) {
                            shareFile(expectedFile);
                        }
                    } else {
                        showMessage(R.string.download_app_first);
                    }
                }
                break;
            default:
                // Do nothing
                break;
        }
    }

    /**
     * Needs the target app installed and an empty download queue. With a file present and a
     * non-empty name, it shares after the optional interstitial. Otherwise it downloads first, and
     * the receiver calls back into this method when the download completes.
     */
    public void shareToApp(final String Application) {
        if (isAppInstalled(Application)) {
            if (DownloadService.downloadQueue.size() == 0) {
                if (expectedFile != null && !expectedFile.getName().equals("")) {
                    if (!SplashActivity.interstitialId.equals("")) {
                        if (interstitialAd.getAdUnitId() == null) {
                            interstitialAd.setAdUnitId(SplashActivity.interstitialId);
                        }
                        interstitialAd.loadAd(adRequest);
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                launchShareIntent(Application);
                            }

                            @Override
                            public void onAdFailedToLoad(int failCode) {
                                launchShareIntent(Application);
                                super.onAdFailedToLoad(failCode);
                            }

                            @Override
                            public void onAdLoaded() {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                        });

                    } else {
                        launchShareIntent(Application);
                    }

                } else {
                    if (hasStoragePermission()) {
                        startDownloadWithAd(Application);
                    } else {
                        requestStoragePermission();
                    }
                }
            } else {
                showMessage(R.string.wait_video_download);
            }
        } else {
            showMessage(R.string.install_app_first);
        }
    }

    public boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is what produces false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void launchShareIntent(String Application) {
        // Does nothing unless expectedFile's name matches the current video's title_id.mp4. That
        // check keeps the file of a previously viewed video from being sent.
        if ((currentVideo.getTitle() + "_" + currentVideo.getId() + ".mp4").equals(expectedFile.getName())) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsapp_share));
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoDetailsActivity.this, getString(R.string.authority), expectedFile));
            // setPackage limits the send to the target app. If that app has no matching activity,
            // startActivity throws and a snackbar is shown instead.
            intent.setPackage(Application);
            try {
                VideoDetailsActivity.this.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                showSnackbar("No App Found, Please install it.");
            }
        }
    }

    /**
     * The interstitial unit id is set only while it is still null, because an InterstitialAd
     * accepts its unit id only once. Both branches then load the ad, and startDownload runs from
     * the close or load-failure callback. With no id configured, startDownload runs at once.
     */
    private void startDownloadWithAd(final String Application) {
        if (!SplashActivity.interstitialId.equals("")) {
            if (interstitialAd.getAdUnitId() == null) {
                interstitialAd.setAdUnitId(SplashActivity.interstitialId);
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startDownload(Application);
                    }

                    @Override
                    public void onAdFailedToLoad(int failCode) {
                        startDownload(Application);
                        super.onAdFailedToLoad(failCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            } else {
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startDownload(Application);
                    }

                    @Override
                    public void onAdFailedToLoad(int failCode) {
                        startDownload(Application);
                        super.onAdFailedToLoad(failCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            }
        } else {
            startDownload(Application);
        }
    }

    private void startDownload(String APPLICATION) {

        // Starts nothing while any download is queued. When this video is already downloading,
        // only a wait message is shown.
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            if (DownloadService.downloadQueue.size() == 0) {
                mADetailsLlProgress.setVisibility(View.VISIBLE);
                if (DownloadService.isDownloading(String.valueOf(currentVideo.getId()))) {
                    showSnackbar(getString(R.string.wait_video_download));
                } else {
                    // expectedFile points at the future file before any bytes exist. onResume and
                    // the Complete broadcast are what confirm the file is actually there.
                    expectedFile = new File(saveFolder, currentVideo.getTitle() + "_" + currentVideo.getId() + ".mp4");
                    // Checks the service's active downloads. When this video's URL is already
                    // among them and there are at least two, the video is added to the service
                    // queue. When it is not among them and is already queued, only the queued
                    // message is shown.
                    if (DownloadService.getDownloads() != null && DownloadService.getDownloads().size() > 0) {
                        if (DownloadService.getDownloads().containsKey("http://media.example/public" + currentVideo.getPath())) {
                            if (DownloadService.getDownloads().size() >= 2) {
                                DownloadService.enqueue(currentVideo);
                                showSnackbar(getString(R.string.video_in_queue));
                            }
                        } else {
                            if (DownloadService.isQueued(currentVideo)) {
                                mADetailsLlProgress.setVisibility(View.VISIBLE);
                                showSnackbar(getString(R.string.video_in_queue));
                            }
                        }
                    }
                    // A video with an empty path cannot be downloaded. Otherwise the service
                    // receives the video and the target package, and the receiver is registered
                    // again to follow its progress.
                    if (!isEmpty(currentVideo.getPath())) {
                        downloadIntent.putExtra("video_details", currentVideo);
                        downloadIntent.putExtra("APPLICATION", APPLICATION);
                        startService(downloadIntent);
                        registerProgressReceiver();
                    } else {
                        showSnackbar(getString(R.string.something_went_wrong));
                    }
                }
            } else {
                showSnackbar(getString(R.string.wait_video_download));
            }
        } else {
            showSnackbar(getString(R.string.no_internet_connection));
        }
    }

    private void registerProgressReceiver() {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress");
        // Registered once, however many downloads this screen starts.
        bm.unregisterReceiver(progressReceiver);
        bm.registerReceiver(progressReceiver, intentFilter);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * errorCode marks the caller (108 related videos, 109 report, 110 view event), but only the
     * message reaches the user. Hiding the spinner and loader first keeps them from spinning after
     * a failure.
     */
    public void showLoadError(int errorCode, String errorMessage) {
        hideRelatedProgress();
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        showSnackbar(mADetailsLlMainView, errorMessage);
    }

    /**
     * Posts a "view" event and, on a successful response, adds one to the displayed count. A null
     * body or a network failure goes through showLoadError.
     */
    public void postViewEvent(final ViewLikeRequest viewLikeRequest) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            apiService
                    .saveViewLike(viewLikeRequest)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    incrementViewCount(response.body());
                                }
                            } else {
                                showLoadError(110, getString(R.string.something_went_wrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            showLoadError(110, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });
        } else {
            showNoInternet();
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the rewarded ad as soon as it loads. onVideoComplete starts that load when
        // playback ends.
        try {
            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    public void incrementViewCount(ApiResponse response) {
        try {
            // Parses the count string and adds one. For example, "41" becomes "42 views" on screen
            // and "42" in currentVideo. A non-numeric count leaves both unchanged.
            mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%d views", Integer.parseInt(currentVideo.getView()) + 1));
            currentVideo.setView(String.valueOf(Integer.parseInt(currentVideo.getView()) + 1));
        } catch (NumberFormatException e) {
            // Ignore non-numeric view counts
        }
    }

    /**
     * The message argument is not read. The method only shows the related-list spinner and hides
     * the retry button.
     */
    public void showRelatedProgress(int message) {
        if (mProgressBarRelated != null) {
            mProgressBarRelated.setVisibility(View.VISIBLE);
        }
        mBtnErrorRetry.setVisibility(View.GONE);
    }

    public void hideRelatedProgress() {
        if (mProgressBarRelated != null) {
            mProgressBarRelated.setVisibility(View.GONE);
        }
    }

    /**
     * Used when a request is skipped for lack of a connection. It shows the retry button so the
     * related list can be loaded again.
     */
    public void showNoInternet() {
        hideRelatedProgress();
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        mBtnErrorRetry.setVisibility(View.VISIBLE);
        showSnackbar(getString(R.string.error_network_no_internet));
    }

    public void showRelatedVideos(VideoResponse response) {
        hideRelatedProgress();
        mBtnErrorRetry.setVisibility(View.GONE);
        // The list is cleared before the response is checked, so an empty or null response leaves
        // no entries, and the retry button is shown.
        relatedVideos.clear();
        if (response == null || response.getVideos() == null || response.getVideos().size() == 0) {
            mBtnErrorRetry.setVisibility(View.VISIBLE);
        } else {
            relatedVideos.addAll(response.getVideos());
        }
        // The layout manager and adapter are set on every load. Nested scrolling is turned off so
        // the list scrolls with the surrounding ScrollView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mADetailsRvRelatedList.setLayoutManager(layoutManager);
        mADetailsRvRelatedList.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mADetailsRvRelatedList.getItemAnimator()).setSupportsChangeAnimations(false);
        mADetailsRvRelatedList.setAdapter(relatedAdapter);

        animateView(mADetailsRvRelatedList);
    }

    /**
     * Shows the spinner, then sends the request for this video's related items. Success fills the
     * list, and any other outcome ends in showLoadError with code 108.
     */
    public void loadRelatedVideos(RelatedVideoRequest videoRequest) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            showRelatedProgress(R.string.please_wait);
            apiService
                    .getRelatedVideos(videoRequest)
                    .enqueue(new Callback<VideoResponse>() {
                        @Override
                        public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    showRelatedVideos(response.body());
                                } else {
                                    showLoadError(108, response.body().getMessage());
                                }
                            } else {
                                showLoadError(108, getString(R.string.something_went_wrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<VideoResponse> call, Throwable t) {
                            showLoadError(108, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });
        } else {
            showNoInternet();
        }
    }


    /**
     * Shows the full-screen loader while the report is sent. handleReportResponse or showLoadError
     * hides it again.
     */
    public void submitReport(ReportRequest reportRequest) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            mLoader.setVisibility(View.VISIBLE);
            apiService
                    .reportVideo(reportRequest)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    handleReportResponse(response.body());
                                } else {
                                    showLoadError(109, response.body().getMessage());
                                }
                            } else {
                                showLoadError(109, getString(R.string.something_went_wrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            showLoadError(109, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });
        } else {
            showNoInternet();
        }

    }

    public void handleReportResponse(ApiResponse apiResponse) {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        // Shows the server's message for a successful report.
        showSnackbar(apiResponse.getMessage());
    }

    public void showGuide() {

        // Runs the three-step guide (download, messaging share, share row) only while "guide" is
        // 0, then stores 1 so it is shown once.
        if (prefs.getInt("guide", 0) == 0) {

            FancyShowCaseView downloadTarget = new FancyShowCaseView.Builder(this)
                    .title("Download Video")
                    .focusBorderColor(getResources().getColor(R.color.color_primary))
                    .focusBorderSize(5)
                    .focusOn(mADetailsIvDownloadVideoDetails)
                    .build();

            FancyShowCaseView whatsappTarget = new FancyShowCaseView.Builder(this)
                    .title("Set WhatsApp Status")
                    .focusBorderColor(getResources().getColor(R.color.color_primary))
                    .focusBorderSize(5)
                    .focusOn(mADetailsIvShareWhatsapp)
                    .build();

            FancyShowCaseView shareTarget = new FancyShowCaseView.Builder(this)
                    .title("Share Social Media")
                    .focusBorderColor(getResources().getColor(R.color.color_primary))
                    .focusBorderSize(5)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .focusOn(mLayoutShare)
                    .build();
            new FancyShowCaseQueue().add(downloadTarget).add(whatsappTarget).add(shareTarget).show();

            prefsEditor.putInt("guide", 1);
            prefsEditor.apply();

        }

    }

    /**
     * Shares the downloaded video straight to WhatsApp. The path is always expectedFile's, the
     * file launchShareIntent sends.
     */
    void shareVideoFile(String path) {
        launchShareIntent("com.whatsapp");
    }

    /**
     * Offers the file to any app through a chooser, using the R.string.authority FileProvider with
     * read permission granted.
     */
    void shareFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.authority), file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Loads the rewarded ad when playback ends; its listener shows it once loaded.
     */
    void onVideoComplete() {
        if (!SplashActivity.interstitialId.equals("")) {
            rewardedAd.loadAd(SplashActivity.interstitialId, adRequest);
        }
    }

    /**
     * Keeps the screen on while a video plays and clears that flag on pause, completion or a start
     * error. It also records a view when playback starts.
     */
    class PlayerEventListener implements JZUserAction {

        @SuppressLint({"NewApi", "HardwareIds"})
        @Override
        public void onEvent(int what, Object extra, int screen, Object... obj) {
            switch (what) {
                case ON_CLICK_PAUSE:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case ON_AUTO_COMPLETE:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // After the flag is cleared, completion starts the rewarded ad load.
                    onVideoComplete();
                    break;
                case ON_CLICK_RESUME:
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case ON_CLICK_START_ERROR:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // A start error releases the media and then handles the event like a start
                    // tap: it keeps the screen on, posts a view event and adds the video to
                    // history.
                    new CustomMediaInterface().releaseMedia();
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                        if (currentVideo != null) {
                            if (!isEmpty(currentVideo.getCategoryName()) && !isEmpty(currentVideo.getTitle())) {
                                ViewLikeRequest viewLikeRequest = new ViewLikeRequest();
                                // The device's ANDROID_ID is sent as the phone id, so the server
                                // can tie views to a device.
                                viewLikeRequest.setPhoneId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                                viewLikeRequest.setType("view");
                                viewLikeRequest.setVideoId(currentVideo.getId());
                                postViewEvent(viewLikeRequest);
                                // History is written only once for each id, category and title,
                                // and only when category and title are non-empty.
                                if (!videoDatabase.isVideoInHistory(String.valueOf(currentVideo.getId()), currentVideo.getCategoryName(), currentVideo.getTitle())) {
                                    videoDatabase.insertVideoHistory(currentVideo);
                                }

                            } else {
                                showSnackbar(getString(R.string.something_went_wrong));
                            }
                        }
                    } else {
                        showSnackbar(getString(R.string.no_internet_connection));
                    }
                    break;
                case ON_CLICK_START_ICON:
                    // Releases the previous media before playback starts. The view event and the
                    // history insert follow the same rules as the start-error case.
                    new CustomMediaInterface().releaseMedia();
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                        if (currentVideo != null) {
                            if (!isEmpty(currentVideo.getCategoryName()) && !isEmpty(currentVideo.getTitle())) {
                                ViewLikeRequest viewLikeRequest = new ViewLikeRequest();
                                viewLikeRequest.setPhoneId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                                viewLikeRequest.setType("view");
                                viewLikeRequest.setVideoId(currentVideo.getId());
                                postViewEvent(viewLikeRequest);
                                if (!videoDatabase.isVideoInHistory(String.valueOf(currentVideo.getId()), currentVideo.getCategoryName(), currentVideo.getTitle())) {
                                    videoDatabase.insertVideoHistory(currentVideo);
                                }

                            } else {
                                showSnackbar(getString(R.string.something_went_wrong));
                            }

                        }
                    } else {
                        showSnackbar(getString(R.string.no_internet_connection));
                    }

                    break;
            }
        }
    }


}
