/*
 * Splash screen that loads ad unit ids from the server, registers the device for push and moves on
 * to MainActivity once storage write permission is held. onCreate starts fetchAdIds, then either
 * waits three seconds and opens MainActivity or asks for the permission. The permission result
 * opens MainActivity at once or shows a message. onResume waits for the OneSignal user id, saves
 * it in Prefs and calls registerDevice. A failed call shows an indefinite snackbar, and a request
 * code tells its retry which call to repeat.
 */
package com.brirabex.videostatus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.brirabex.videostatus.api.RegisterRequest;
import com.brirabex.videostatus.category.MainActivity;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.brirabex.videostatus.utils.Prefs;
import com.brirabex.videostatus.widget.ApiResponse;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.aSplash_rlMainView)
    RelativeLayout mASplashRlMainView;
    /**
     * Static fields, readable without an instance; they start from the last values saved in Prefs,
     * or empty, and fetchAdIds overwrites them.
     */
    public static String bannerId = Prefs.getString(TheVideoStatusApp.getInstance(), "video_details", "banner", "");
    public static String interstitialId = Prefs.getString(TheVideoStatusApp.getInstance(), "video_details", "interstitial", "");
    /**
     * Last OneSignal user id, set in onResume before registration.
     */
    private String registerId;

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; the splash does not move on without it.
     */
    private boolean hasStoragePermission() {

        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 105 must match the case in onRequestPermissionsResult, or the result is
     * ignored.
     */
    private void requestStoragePermission() {
        androidx.core.app.ActivityCompat.requestPermissions(
                this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                105);
    }

    /**
     * Retry fetches the config again when it was the call that failed (req 112), and otherwise
     * re-registers the device with the stored push id.
     */
    public void showErrorSnackbar(final int req, String message) {

        Snackbar snackbar = Snackbar.make(mASplashRlMainView, message,
                Snackbar.LENGTH_INDEFINITE).setAction("RETRY",
                new android.view.View.OnClickListener() {
                    @SuppressLint("HardwareIds")
                    @Override
                    public void onClick(View view) {
                        // Code 112 marks the config request; every other code, here 111 from
                        // registerDevice, re-registers.
                        if (req == 112) {
                            fetchAdIds();
                            return;
                        }
                        // The retry reads the user id back from Prefs, since the failed callback
                        // does not keep it; an empty string is sent if none was saved.
                        registerDevice(new RegisterRequest(Prefs.getString(getApplicationContext(), "register_id", "register_fid", ""), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));

                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    public void registerDevice(RegisterRequest body) {
        // While offline nothing is sent and the network snackbar is shown.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            apiService.registerNotification(body).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // A missing body and a body with success false both show the error snackbar
                    // with code 111; success needs no further step.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            //success
                        } else {
                            showErrorSnackbar(111, response.body().getMessage());
                        }
                    } else {
                        showErrorSnackbar(111, getString(R.string.something_went_wrong));
                    }

                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // A network or conversion failure also uses code 111.
                    showErrorSnackbar(111, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));

                }
            });
        } else {
            showNetworkSnackbar();
        }
    }


    @Override
    @SuppressLint("HardwareIds")
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, and here it runs before
        // super.onCreate as well.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // The config request runs alongside the permission flow below; navigation does not wait
        // for its reply.
        fetchAdIds();

        if (hasStoragePermission()) {
            // With permission already held, MainActivity opens after a fixed 3000 ms delay, and
            // finish removes the splash from the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }, 3000);
        } else {
            requestStoragePermission();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 105: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    showMessage(getString(R.string.enable_permission));
                }
                return;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so registration repeats each time the screen comes back; a null
        // user id means none is ready yet, and nothing is saved.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @SuppressLint("HardwareIds")
            @Override
            public void idsAvailable(String userId, String regId) {
                if (userId == null) {
                    return;
                }
                registerId = userId;
                // Saved before registering so the retry handlers can resend the same id.
                Prefs.putString(getApplicationContext(), "register_id", "register_fid",  userId);

                if (!registerId.equals("") && registerId != null) {

                    registerDevice(new RegisterRequest(registerId, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));

                }
            }
        });


    }

    public void fetchAdIds() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            apiService.getIdsList()
                    .enqueue(new Callback<ConfigResponse>() {
                        @Override
                        public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    // Entries are matched by idName: "banner_id" and
                                    // "interstitial_id" update both the static field and Prefs,
                                    // other names are skipped, and with duplicates the last one
                                    // wins.
                                    for (int i = 0; i < response.body().getData().size(); i++) {

                                        if (response.body().getData().get(i).getIdName().equals("banner_id")) {
                                            bannerId = response.body().getData().get(i).getValue();
                                            Prefs.putString(getApplicationContext(), "video_details", "banner", bannerId);

                                        } else if (response.body().getData().get(i).getIdName().equals("interstitial_id")) {
                                            interstitialId = response.body().getData().get(i).getValue();
                                            Prefs.putString(getApplicationContext(), "video_details", "interstitial", interstitialId);

                                        }

                                    }

                                } else {
                                    // A failed result and a missing body both use code 112, so
                                    // their retry fetches the config again.
                                    showErrorSnackbar(112, response.body().getMessage());
                                }
                            } else {
                                showErrorSnackbar(112, getString(R.string.something_went_wrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<ConfigResponse> call, Throwable t) {
                            showErrorSnackbar(112, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });

        } else {
            showNetworkSnackbar();
        }

    }


    public void showNetworkSnackbar() {
        // The retry here always re-registers the device, including when this snackbar came from
        // fetchAdIds while offline.
        Snackbar snackbar = Snackbar.make(mASplashRlMainView, R.string.error_network_no_internet,
                Snackbar.LENGTH_INDEFINITE).setAction("RETRY",
                new android.view.View.OnClickListener() {
                    @SuppressLint("HardwareIds")
                    @Override
                    public void onClick(View view) {
                        registerDevice(new RegisterRequest(Prefs.getString(getApplicationContext(), "register_id", "register_fid", ""), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));

                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

}
