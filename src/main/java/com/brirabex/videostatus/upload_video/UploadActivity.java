/*
 * Lets the user pick an MP4 video and a thumbnail, enter a title, and choose a language and a
 * category, then sends all of it as one multipart request. Picking a video sets videoPath, shows
 * its name, and writes a frame bitmap into the app's Files directory as thumbnailFile; picking an
 * image afterwards replaces thumbnailFile. The upload click checks the network, the title, the
 * loaded language and category lists, both files and the size limit before it builds the body and
 * calls uploadVideo. Success shows the server message, deletes the Files directory and finishes
 * the screen; back navigation also deletes that directory.
 */
package com.brirabex.videostatus.upload_video;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.TheVideoStatusApp;
import com.brirabex.videostatus.category.MainActivity;
import com.brirabex.videostatus.utils.AppConstants;
import com.brirabex.videostatus.utils.FileUtils;
import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.brirabex.videostatus.widget.ApiResponse;
import com.brirabex.videostatus.widget.ThumbnailHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadActivity extends BaseActivity {
    /**
     * Looked up with findViewById in onCreate rather than bound; it shows the frame taken from the
     * picked video.
     */
    ImageView thumbnailView;
    @BindView(R.id.aUpload_edtVideoTitle)
    EditText mAUploadEdtVideoTitle;
    @BindView(R.id.aUpload_spLanguage)
    Spinner mAUploadSpLanguage;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aUpload_lblFileName)
    TextView mAUploadLblFileName;
    @BindView(R.id.aUpload_lblThumbnailName)
    TextView mAUploadLblThumbnailName;
    @BindView(R.id.aUpload_spCategory)
    Spinner mAUploadSpCategory;
    @BindView(R.id.aUpload_flSelectVideo)
    FrameLayout mAUploadFlSelectVideo;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.aUpload_rlMainView)
    RelativeLayout mAUploadRlMainView;
    /**
     * Path of the last video picked with request code 1. It is null until then, which blocks the
     * upload.
     */
    String videoPath;
    private String thumbnailPath;
    /**
     * The file sent as the thumbnail: set by saveThumbnail from the video frame, or replaced by
     * the image picked with request code 104. A null value blocks the upload.
     */
    File thumbnailFile;
    /**
     * All paths returned by the last video pick, of which only the last one is uploaded.
     */
    private List<String> selectedVideoPaths;

    /**
     * A multi-selection arrives as ClipData with one URI per item, while a single pick arrives
     * only through getData(). Each URI is resolved to a path by FileUtils.getPath.
     */
    private List<String> resolveSelectedPaths(int requestCode, Intent result) {
        final List<String> selectedPaths = new ArrayList<>();
        final ClipData clipData = result.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                selectedPaths.add(FileUtils.getPath(this, clipData.getItemAt(i).getUri()));
            }
        } else {
            selectedPaths.add(FileUtils.getPath(this, result.getData()));
        }
        return selectedPaths;
    }

    /**
     * Writes the bitmap as PNG into a new file from createThumbnailFile; thumbnailFile stays null
     * when there is no bitmap, the directory cannot be made or the file cannot be written, which
     * later blocks the upload.
     */
    private void saveThumbnail(Bitmap bitmap) {
        thumbnailFile = bitmap == null ? null : createThumbnailFile();
        if (thumbnailFile == null) {
            Log.d("Data", "Error creating media file, check storage permissions: ");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(thumbnailFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (FileNotFoundException e) {
            thumbnailFile = null;
            Log.d("Data", "File not found: " + e.getMessage());
        } catch (IOException e) {
            thumbnailFile = null;
            Log.d("Data", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Converts the byte length to megabytes by dividing by 1024 twice; for example, 52,428,800
     * bytes gives 50.0. Only a value strictly above AppConstants.MAX_VIDEO_SIZE_MB is rejected,
     * and a missing file has length 0 and passes.
     */
    private boolean isWithinSizeLimit(String path) {
        File file = new File(path);
        double fileSize = file.length();
        fileSize /= 1024; // Get size and convert bytes into Kb.
        fileSize /= 1024; // Get size and convert kb into mb.
        if (fileSize > AppConstants.MAX_VIDEO_SIZE_MB) return false;
        else return true;
    }

    private File createThumbnailFile() {
        // This is the directory that onBackPressed and onUploadSuccess delete, so generated
        // thumbnails live only until the screen is left.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If mkdirs fails, the method returns null; saveThumbnail then logs this and leaves
            // thumbnailFile null.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        String imageName = "MI_" + timeStamp + ".jpg";
        return new File(mediaStorageDir.getPath() + File.separator + imageName);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // Request code 2 is matched in onRequestPermissionsResult, which opens the image picker
        // once permission is granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // Up to Android M this uses GET_CONTENT; later versions use the document picker with
        // OPENABLE, so the result is a URI that can be opened as a stream. The result returns with
        // request code 104.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image_gallery)), 104);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            selectedVideoPaths = resolveSelectedPaths(requestCode, result);
            // The loop leaves videoPath at the last selected path; earlier paths are kept only in
            // selectedVideoPaths.
            for (int i = 0; i < selectedVideoPaths.size(); i++) {
                videoPath = selectedVideoPaths.get(i);
            }
            File f = new File(videoPath);
            mAUploadLblFileName.setText(f.getName());
            // The frame bitmap can be null for an unreadable video, and saveThumbnail then leaves
            // thumbnailFile null.
            Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            thumbnailView.setImageBitmap(videoThumbnail);
            saveThumbnail(videoThumbnail);
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            // A picked image overrides the generated frame, but a later video pick regenerates the
            // frame and replaces it again.
            thumbnailPath = FileUtils.getPath(getApplicationContext(), result.getData());
            File f = new File(thumbnailPath);
            thumbnailFile = f;
            mAUploadLblThumbnailName.setText(f.getName());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super and removes every file in the Files directory, including generated
        // thumbnails.
        deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        ButterKnife.bind(this);
        thumbnailView = findViewById(R.id.img);
        setupToolbar(mToolbar, getString(R.string.upload_video));
        // Both spinners show the static lists of MainActivity, and the upload code indexes those
        // same lists by spinner position. The lists must therefore not change between showing the
        // screen and uploading.
        LanguageAdapter2 languageAdapter = new LanguageAdapter2(this, MainActivity.languages);
        mAUploadSpLanguage.setAdapter(languageAdapter);
        CategoryAdapter2 categoryAdapter = new CategoryAdapter2(this, MainActivity.categories);
        mAUploadSpCategory.setAdapter(categoryAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty grantResults array means the request was interrupted, and it is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    showSnackbar(mAUploadRlMainView, getString(R.string.enable_permission));
                }
                return;
            }
        }
    }

    @OnClick({R.id.aUpload_flSelectVideo, R.id.aUpload_llVideoUpload, R.id.aUpload_flSelectImage})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.aUpload_flSelectVideo: {
                // Below KitKat a chooser over GET_CONTENT is used, because ACTION_OPEN_DOCUMENT
                // exists only from KitKat on. Both branches allow several MP4 files and return
                // with request code 1.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent();
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent = Intent.createChooser(intent, getString(R.string.select_video));
                } else {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setType("video/mp4");
                }
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.aUpload_llVideoUpload: {
                // The checks run in this order and stop at the first failure: network, non-blank
                // title, loaded languages, loaded categories, both files present, then the size
                // limit.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    mAUploadEdtVideoTitle.setError(null);
                    if (isEmpty(mAUploadEdtVideoTitle.getText().toString().trim())) {
                        mAUploadEdtVideoTitle.requestFocus();
                        mAUploadEdtVideoTitle.setError(getString(R.string.invalid_title));
                        return;
                    }
                    if ((MainActivity.languages == null || MainActivity.languages.size() == 0)) {
                        showMessage(getString(R.string.invalid_language));
                    } else if ((MainActivity.categories == null || MainActivity.categories.size() == 0)) {
                        showMessage(getString(R.string.invalid_category));
                    } else {

                        VideoUploadRequest request = new VideoUploadRequest();

                        // The language is sent by its value and the category by its id, both taken
                        // at the spinner's current position.
                        request.setLanguage(MainActivity.languages.get(mAUploadSpLanguage.getSelectedItemPosition()).getValue());
                        request.setCategory(MainActivity.categories.get(mAUploadSpCategory.getSelectedItemPosition()).getId());
                        request.setTitle(mAUploadEdtVideoTitle.getText().toString().trim());

                        MultipartBody.Builder builder = new MultipartBody.Builder();

                        // If the title and lists pass but the video or the thumbnail is missing, a
                        // snackbar appears here and nothing is sent.
                        if (isEmpty(videoPath) || thumbnailFile == null || isEmpty(thumbnailFile.getAbsolutePath())) {
                            showSnackbar(mAUploadRlMainView, getString(R.string.upload_thumbnail_video));

                        } else {
                            File file = new File(videoPath);
                            if (isWithinSizeLimit(file.getPath())) {
                                // The body has three parts: the video under video_file, the
                                // Gson-serialized request under upload_data, and the compressed
                                // thumbnail under img_file.
                                RequestBody videoBody = RequestBody.create(MediaType.parse("video"), file);
                                builder.addPart(MultipartBody.Part.createFormData("video_file", file.getName(), videoBody));
                                String size = formatFileSize(file.getPath());
                                request.setSize(size);
                                builder.addFormDataPart("upload_data", TheVideoStatusApp.getInstance().getGson().toJson(request));
                                builder.setType(MultipartBody.FORM);
                                // The file sent is the one at the path returned by
                                // ThumbnailHelper.compressImage, not thumbnailFile itself.
                                File imageFile = new File(ThumbnailHelper.compressImage(thumbnailFile.getAbsolutePath()));
                                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                                builder.addPart(MultipartBody.Part.createFormData("img_file", imageFile.getName(), imageBody));

                                hideKeyboard(mAUploadEdtVideoTitle);
                                uploadVideo(builder.build());
                            } else showMessage(getString(R.string.not_exceed_more_mb));
                        }
                    }
                } else {
                    showMessage(getString(R.string.error_network_no_internet));
                }
                break;
            }
            case R.id.aUpload_flSelectImage: {
                // Without write permission, the picker opens only after the grant callback. This
                // is the last case, so no break is needed.
                if (hasStoragePermission()) {
                    openImagePicker();
                } else requestStoragePermission();
            }
        }
    }

    public void uploadVideo(MultipartBody body) {
        // The network is checked again here because uploadVideo is public and can be called
        // directly.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            // Retrofit on Android delivers this callback on the main thread, so it may update
            // views. Every outcome ends by hiding the loader.
            apiService.uploadVideo(body).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> apiResponse) {
                    // A missing body, such as on an HTTP error status, falls back to the generic
                    // message. A body whose isSuccess is false shows the server's own message.
                    if (apiResponse.body() != null) {
                        if (apiResponse.body().isSuccess()) {
                            onUploadSuccess(apiResponse.body());
                        } else {
                            showError(103, apiResponse.body().getMessage());
                        }
                    } else {
                        showError(103, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    showError(103, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else showNoInternetError();
    }

    public void showNoInternetError() {
        hideLoader();
        showSnackbar(mAUploadRlMainView, getString(R.string.error_network_no_internet));
    }

    public void showError(int which, String message) {
        hideLoader();
        showSnackbar(mAUploadRlMainView, message);
    }

    /**
     * Deletes the Files directory before finish, so the generated thumbnail does not stay on
     * storage.
     */
    public void onUploadSuccess(ApiResponse response) {
        hideLoader();
        showMessage(response.getMessage());
        deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files"));
        finish();
    }

    /**
     * Works depth-first: children are deleted before their directory, because a non-empty
     * directory cannot be deleted. The delete results are not checked.
     */
    void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())


                deleteRecursively(child);

        fileOrDirectory.delete();

    }

    public void showLoader(int message_id) {
        if (mLoader != null) mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        if (mLoader != null) mLoader.setVisibility(View.GONE);
    }

    /**
     * Picks the unit as floor(log base 1024 of the size). For 1536 bytes, log10(1536)/log10(1024)
     * ≈ 1.06, giving group 1; 1536/1024 = 1.5, so the result is "1.5 kB". A size of 1023 bytes
     * stays "1,023 B", and a missing or empty file gives "0".
     */
    public String formatFileSize(String path) {
        long value;
        final File file = new File(path);
        value = file.length();
        if (value <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(value) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(value / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
