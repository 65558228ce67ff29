/*
 * Splash screen that fetches ad settings asynchronously through Retrofit, copies each status flag
 * and ad id into AppPreferences and the static AdConstants fields, and starts the matching ad
 * loads. Independently, a 7-second timer moves to HomeActivity: directly when offline, otherwise
 * only after AdManager reports that its ad was dismissed. Each launch also resets a set of unlock
 * and rate preference flags and records the first-launch time once. When neither mobile nor Wi-Fi
 * is connected, a non-cancelable dialog appears, and its buttons restart the activity with the
 * same intent.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderix.bestphotoframe.AdConstants;
import com.zalderix.bestphotoframe.AdManager;
import com.zalderix.bestphotoframe.AppOpenManager;
import com.zalderix.bestphotoframe.AppPreferences;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.model.AdConfig;
import com.zalderix.bestphotoframe.network.ApiService;
import com.zalderix.bestphotoframe.network.RetrofitClient;
import com.zalderix.bestphotoframe.postermaker.utility.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlashActivity extends AppCompatActivity {

    TextView checkView;
    /**
     * Hold the values from the latest successful config response; an id is filled in only when its
     * matching status equals 1.
     */
    String splashInterId, mainInterId, exitInterId, bannerId, nativeId, appOpenId, lastSavedDate;
    /**
     * Boxed Integers are used, so the equals(1) checks below compare values; a status equal to
     * anything other than 1 turns its placement off.
     */
    Integer splashStatus, mainStatus, exitStatus, bannerStatus, nativeStatus, appOpenStatus, status;
    AppPreferences prefs;

    /**
     * Created only when the app-open status is 1.
     */
    private AppOpenManager appOpenManager;
    /**
     * Kept so that onDestroy can dismiss the dialog if it is still showing.
     */
    private Dialog noInternetDialog;


    private void loadAdConfig() {
        ApiService api = RetrofitClient.getClient().create(ApiService.class);

        Call<AdConfig> call = api.fetchChoicePackages();

        // enqueue returns at once, and Retrofit delivers the callback on the main thread, so the
        // Toast and preference writes below run there. A response that arrives after the 7-second
        // timer triggers its ad loads after the splash has already decided where to go.
        call.enqueue(new Callback<AdConfig>() {
            @Override
            public void onResponse(Call<AdConfig> call, Response<AdConfig> response) {
                // Non-2xx responses and null bodies are dropped silently, with no toast, leaving
                // AdConstants unchanged.
                if (response.isSuccessful()) {
                    AdConfig adData = response.body();
                    if (adData != null) {

                        status = adData.getStatus();
                        splashStatus = adData.getSplashStatus();
                        mainStatus = adData.getMainStatus();
                        exitStatus = adData.getExitStatus();
                        bannerStatus = adData.getBannerStatus();
                        nativeStatus = adData.getNativeStatus();
                        appOpenStatus = adData.getAppOpenStatus();

                        prefs = new AppPreferences(SlashActivity.this);
                        prefs.putInteger("splash_status", splashStatus);
                        prefs.putInteger("main_status", mainStatus);
                        prefs.putInteger("exit_status", exitStatus);
                        prefs.putInteger("banner_status", bannerStatus);
                        prefs.putInteger("appopen_status", appOpenStatus);
                        prefs.putInteger("status", status);

                        // These static fields are what other screens read. Each status must be
                        // non-null, because equals is called on it just below.
                        AdConstants.splashStatus = splashStatus;
                        AdConstants.mainStatus = mainStatus;
                        AdConstants.exitStatus = exitStatus;
                        AdConstants.bannerStatus = bannerStatus;
                        AdConstants.nativeStatus = nativeStatus;
                        AdConstants.appOpenStatus = appOpenStatus;

                        // The splash flag stores the splash interstitial id but calls loadExitAd,
                        // as written.
                        if (AdConstants.splashStatus.equals(1)) {
                            splashInterId = adData.getSplashInter();
                            prefs.putString("splashInter", splashInterId);
                            AdConstants.splashInterId = splashInterId;
                            AdManager.getInstance().loadExitAd(SlashActivity.this);

                        }
                        if (AdConstants.mainStatus.equals(1)) {
                            mainInterId = adData.getMainInter();
                            prefs.putString("mainInter", mainInterId);
                            AdConstants.mainInterId = mainInterId;
                            AdManager.getInstance().loadResumeAd(SlashActivity.this);
                        }

                        // The exit flag stores the exit interstitial id and calls loadSplashAd.
                        if (AdConstants.exitStatus.equals(1)) {
                            exitInterId = adData.getExitInter();
                            prefs.putString("exitInter", exitInterId);
                            AdConstants.exitInterId = exitInterId;
                            AdManager.getInstance().loadSplashAd(SlashActivity.this);
                        }
                        if (AdConstants.nativeStatus.equals(1)) {
                            nativeId = adData.getNative();
                            prefs.putString("native", nativeId);
                            AdConstants.nativeId = nativeId;
                        }

                        if (AdConstants.bannerStatus.equals(1)) {
                            bannerId = adData.getBanner();
                            prefs.putString("banner", bannerId);
                            AdConstants.bannerId = bannerId;
                        }


                        if (AdConstants.appOpenStatus.equals(1)) {
                            appOpenId = adData.getAppOpen();
                            prefs.putString("appopen", appOpenId);
                            AdConstants.appOpenId = appOpenId;
                            appOpenManager = new AppOpenManager(SlashActivity.this);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<AdConfig> call, Throwable t) {
                // On failure AdConstants is left as it was (flags off unless an earlier fetch set them).
                Toast.makeText(SlashActivity.this, "Fail to get the data..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Both buttons do the same
     * thing: finish and relaunch this activity with its original intent, which refetches the
     * config and starts a new 7-second timer.
     */
    public void showNoInternetDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.no_internet);
        dialog.setCancelable(false);
        noInternetDialog = dialog;

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Formats the current time as year-month-day hour:minute:second in the device's default locale
     * and time zone. It returns null only if formatting throws.
     */
    public String currentDateTime() {
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            Date date = new Date();
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_slash);
        checkView = findViewById(R.id.check);
        loadAdConfig();
        // The delay is a fixed 7000 ms and does not wait for the config callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash that was left or restarted (retry) before 7 seconds does not move on.
                if (isFinishing()) {
                    return;
                }
                if (!AdManager.getInstance().isNetworkConnected(SlashActivity.this)) {
                    Intent homeIntent = new Intent(SlashActivity.this, HomeActivity.class);
                    startActivity(homeIntent);
                    finish();
                } else {
                    // Online, HomeActivity starts only from onDismissed, so the splash stays on
                    // screen until AdManager invokes that listener.
                    AdManager.getInstance().showExitAd(SlashActivity.this, new AdManager.OnAdDismissedListener() {
                        @Override
                        public void onDismissed() {
                            Intent homeIntent = new Intent(SlashActivity.this, HomeActivity.class);
                            startActivity(homeIntent);
                            finish();
                        }
                    });
                }
            }
        }, 7000);


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // Every launch resets these nine flags to false, so none of them carries over from a
        // previous session.
        PrefUtils.saveBoolean("flag_rate_later", false, this);
        PrefUtils.saveBoolean("show_ad_unlock", false, this);
        PrefUtils.saveBoolean("rate_unlock", false, this);
        PrefUtils.saveBoolean("show_ad_unlock_water", false, this);
        PrefUtils.saveBoolean("rate_unlock_water", false, this);
        PrefUtils.saveBoolean("show_ad_unlock_overlay", false, this);
        PrefUtils.saveBoolean("rate_unlock_overlay", false, this);
        PrefUtils.saveBoolean("show_ad_unlock_filter", false, this);
        PrefUtils.saveBoolean("rate_unlock_filter", false, this);
        lastSavedDate = PrefUtils.getDate(this);
        // "date" is the value getDate returns when nothing has been stored yet, so the
        // first-launch time is saved only once.
        if (lastSavedDate.equalsIgnoreCase("date")) {
            PrefUtils.saveString("date", currentDateTime(), this);
        }

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on devices without that radio, which counts as not connected.
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
        } else {
            showNoInternetDialog();
        }


        // Tapping the check view restarts the splash the same way as the dialog buttons.
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Offline, the splash moves on to Home after 7 seconds with the no-internet dialog still up.
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
        }
        super.onDestroy();
    }


}
