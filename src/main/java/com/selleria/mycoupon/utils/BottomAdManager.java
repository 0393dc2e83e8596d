/*
 * Shows a bottom banner ad inside the activity's ad_parent_container. The constructor picks the ad
 * network once from remote config, defaulting to admob. refreshBottomAd then clears the container,
 * adds an AdMob or Cauly banner and reports the network to analytics. A Cauly load failure
 * destroys the Cauly view, switches adNetworkType to admob and refreshes, so later refreshes use
 * AdMob. setScreenType must be called before a refresh for it to choose a screen-specific AdMob
 * unit id.
 */
package com.selleria.mycoupon.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selleria.mycoupon.R;

import static logging.AppLogger.Logger;
import app.coupon.notify.UserLevelManager;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * 광고 표시를 관리하는 클래스
 */
public class BottomAdManager {
    private Activity activity = null;
    private AdView adView = null;
    private CaulyAdView caulyAdView = null;

    private AdScreenType screenType = null;
    /**
     * After construction this holds either "admob" or "cauly", and only the Cauly failure path
     * changes it later.
     */
    private String adNetworkType = null;    //admob / cauly / empty

    private UserLevelManager adConfig = null;

    public BottomAdManager(Activity activity) {
        this.activity = activity;
        // Must follow the activity assignment, because resolveAdNetworkType reads this.activity
        // for remote config.
        this.adNetworkType = resolveAdNetworkType();
        this.adConfig = new UserLevelManager(activity.getApplicationContext());
    }

    /**
     * Returns true only when the user level flag reports isPremium. Otherwise refreshBottomAd
     * hides the container.
     */
    private boolean isAdEnabled() {
        if(!this.adConfig.getUserLevelFlag().isPremium()) {
            return false;
        }

        return true;
    }

    /**
     * A remote value of "cauly" selects Cauly. "admob" or any other non-empty value keeps admob,
     * and an empty or null value returns admob without logging. When no ratio is configured, the
     * remote value stays "admob".
     */
    private String resolveAdNetworkType() {
        String selectedAdNetworkType = "admob"; // 기본 광고 네트워크 값
        String remoteAdNetworkType = "admob";

        boolean hasAdNetworkType = RemoteConfigHelper.getInstance(this.activity).hasAdsNetworksRatio();
        if(hasAdNetworkType){
            remoteAdNetworkType = RemoteConfigHelper.getInstance(this.activity).getAdsNetworksRatio().pickRandomNetwork();
        }

        if(TextUtils.isEmpty(remoteAdNetworkType)){
            return selectedAdNetworkType;
        }

        switch(remoteAdNetworkType){
            case "cauly":
                selectedAdNetworkType = remoteAdNetworkType;
                break;
            case "admob":
            default:
                break;
        }

        Logger.info("selectLabelAdNetwork >> " + "remoteAdNetworkType : " + remoteAdNetworkType + ", " + "selectAdNetworkType : " + selectedAdNetworkType);

        return selectedAdNetworkType;
    }

    /**
     * Builds a Cauly banner with a fixed 50 height and a bottom-slide effect. Each call replaces
     * the caulyAdView field with a new view.
     */
    private void addCaulyBanner(ViewGroup adParentLayout) {
        String caulyAppId = activity.getString(R.string.cauly_app_id);

        //banner AD 초기화 데이터 설정.
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(caulyAppId)
                .tagForChildDirectedTreatment(false)
                .effect("BottomSlide")
                .bannerHeight("Fixed_50")
                .build();

        //banner AD 초기화.
        caulyAdView = new CaulyAdView(activity);
        caulyAdView.setAdInfo(adInfo);

        //banner AD 이벤트를 받기위한 이벤트 리스너 설정
        caulyAdView.setAdViewListener(new CaulyAdViewListener() {
            public void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
                //광고 요청에 대한 결과를 알린다. 광고 수신은 isChargeableAd 값에 따라 일반광고와 무료광고로 나뉜다.
                if (isChargeableAd) {
                    Logger.info("CaulyAd >> onReceiveAd >> Normal banner AD received.");
                } else {
                    Logger.error("CaulyAd >> onReceiveAd >> Free banner AD received.");
                }
            }

            public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
                //광고가 수신실패한 경우 호출된다
                Logger.info("CaulyAd >> onFailedToReceiveAd >> Failed to receive banner AD >> Code : " + errorCode + ", Message : " + errorMsg);

                // The null check guards a repeated failure after the field has already been
                // cleared.
                if(caulyAdView != null) {
                    caulyAdView.destroy();
                    caulyAdView = null;
                }

                // Switching the type before calling refreshBottomAd makes that refresh clear the
                // container and add an AdMob banner in place of the failed Cauly one.
                adNetworkType = "admob";
                refreshBottomAd();
            }

            public void onShowLandingScreen(CaulyAdView adView) {
                //광고가 랜딩 스크린 화면이 출력될 때 호출된다
                Logger.info("CaulyAd >> onShowLandingScreen >> Banner AD landing screen opened.");
            }

            public void onCloseLandingScreen(CaulyAdView adView) {
                //광고 랜딩 스크린 화면이 닫힐 때 호출된다
                Logger.info("CaulyAd >> onCloseLandingScreen >> banner AD landing screen closed.");
            }
        });

        adParentLayout.addView(caulyAdView);
    }

    private void addAdmobBanner(ViewGroup adParentLayout) {
        AdRequest adRequest = new AdRequest.Builder().build();

        //admob banner AD 초기화 데이터 설정.
        String adUnitId = activity.getString(R.string.admob_app_id);       // 기본 값(main)
        // TeltetiaView, TeltetiaRegister and TeltetiaImageViewer each get their own unit id. A
        // null screen type, MainActivity and Default all use the main id.
        if(screenType != null && screenType != AdScreenType.MainActivity) {
            if(screenType == AdScreenType.TeltetiaView)
                adUnitId = activity.getString(R.string.admob_app_id_for_teltetia_view);
            else if(screenType == AdScreenType.TeltetiaRegister)
                adUnitId = activity.getString(R.string.admob_app_id_for_teltetia_register);
            else if(screenType == AdScreenType.TeltetiaImageViewer)
                adUnitId = activity.getString(R.string.admob_app_id_for_teltetia_image_viewer);
        }

        // A banner from an earlier refresh is released before it is replaced.
        if(adView != null)
            adView.destroy();
        // Each refresh creates a fresh AdView and starts its load before adding it to the
        // container.
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }
        });

        //banner AD 함수 시작
        adView.loadAd(adRequest);
        adParentLayout.addView(adView);
    }

    /**
     * These lifecycle calls reach only adView. They do nothing while no AdMob banner exists, for
     * example when Cauly was chosen.
     */
    public void onDestroy() {
        Logger.info("AD - onDestroy");

        if(adView != null)
            adView.destroy();
    }

    public void onPause() {
        Logger.info("AD - onPause");

        if(adView != null)
            adView.pause();
    }

    public void onResume() {
        Logger.info("AD - onResume");

        if(adView != null)
            adView.resume();
    }

    public void setScreenType(AdScreenType screenType) {
        this.screenType = screenType;
    }

    /**
     * Returns early without changes when the activity has no ad container. Views are removed
     * before the new banner is added so that banners never stack across refreshes.
     */
    public void refreshBottomAd() {
        ViewGroup adParentLayout = activity.findViewById(R.id.ad_parent_container);
        if(adParentLayout == null) {
            return;
        }

        if(!isAdEnabled()) {
            //광고 모듈이 비활성화인 경우 광고 레이아웃을 숨긴다.
            adParentLayout.setVisibility(View.GONE);
            return;
        }

        adParentLayout.removeAllViews();
        adParentLayout.setVisibility(View.VISIBLE);

        Logger.info("BaseActivity >> setBottomAd >> Selected AdsNetworks : " + adNetworkType);
        // adNetworkType is always set by the constructor, so the switch never receives null.
        switch(adNetworkType) {
            case "admob":
                addAdmobBanner(adParentLayout);
                break;
            case "cauly":
                addCaulyBanner(adParentLayout);
                break;
            case "empty":
                break;
            // The default branch reports "empty" and returns, which skips the event at the end so
            // only one event is sent.
            default:
                addAdmobBanner(adParentLayout);
                AnalyticsHelper.sendAdNetworkEvent("empty");
                return;
        }

        // Sends one event per refresh naming the network shown.
        AnalyticsHelper.sendAdNetworkEvent(adNetworkType);
    }

    /**
     * Selects the AdMob unit id in addAdmobBanner. Default and MainActivity both map to the main
     * id.
     */
    public enum AdScreenType {
        MainActivity,
        TeltetiaView,
        TeltetiaRegister,
        TeltetiaImageViewer,
        Default
    }
}
