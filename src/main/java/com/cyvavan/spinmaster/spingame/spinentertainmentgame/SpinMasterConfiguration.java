/*
 * Application subclass that prepares the process once, before any activity runs. attachBaseContext
 * installs MultiDex before onCreate, so classes from secondary dex files can load. onCreate then
 * starts OneSignal push, SdkInitializer, Facebook Audience Network, StartApp and AppLovin in that
 * order. Each call is made directly on the main thread.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.sdk.SdkInitializer;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class SpinMasterConfiguration extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed as soon as the base context is attached, ahead of onCreate and of
        // any SDK class loading.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);


        OneSignal.startInit(this).init();

        SdkInitializer.initialize(this, "YOUR_APP_KEY");

        AudienceNetworkAds.initialize(getApplicationContext());
        // The listed ids are passed together to AdSettings.addTestDevices below, so Audience
        // Network treats these devices as test devices.
        ArrayList<String> testDevices = new ArrayList<>();
        testDevices.add("84958c84-79e7-43e4-a754-c359f34437a6");
        testDevices.add("a2f3ad0d-6121-4303-bae9-abd6c507eb4b");
        testDevices.add("e32038ab-8655-43a6-9898-eec1331e797a");
        testDevices.add("910b347d-5730-458d-ab2b-cba494e50d87");
        testDevices.add("fe150f53-bcd0-4369-ad79-699a1bfa82c1");
        testDevices.add("a5952d74-8bb4-4761-82f5-4c48265c8095");
        testDevices.add("d0e9f93d-7a74-4956-aa0e-709c332895c6");
        testDevices.add("bf640e76-57ec-4435-bcc6-3c186d859c4e");
        testDevices.add("7730f03c-6bf3-423f-b647-8d8d15e7edf8");

        AdSettings.addTestDevices(testDevices);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // Stops StartApp from showing its splash ad after init.
        StartAppAd.disableSplash();

        AppLovinSdk.getInstance(this );
        // The listener ignores the returned configuration, so onCreate does not wait for AppLovin
        // to finish starting.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        });
    }
}
