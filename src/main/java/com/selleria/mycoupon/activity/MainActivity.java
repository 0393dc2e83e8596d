/*
 * Runs the main screen: it checks for a forced or optional app update, shows an unread notice, and
 * feeds shared plain text into SmsCouponImporter. It also hosts TeltetiaTabFragment in the
 * container and exposes the toolbar spinner, tab bar, search view and content frame for the
 * fragment to use. onCreate builds the views, then runs the update and notice checks, then handles
 * the launch intent. A forced update returns early and skips the rest. onNavigationItemSelected
 * either starts another activity or swaps the fragment and resets the toolbar. The Realm opened in
 * onCreate lives until onDestroy.
 */
package com.selleria.mycoupon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import base.BaseActivity;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.utils.AppPreferences;
import com.selleria.mycoupon.utils.SmsCouponImporter;
import com.selleria.mycoupon.utils.RemoteConfigHelper;
import com.selleria.mycoupon.v2.ui.setting.SettingActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import app.coupon.notify.AppUtils;
import static logging.AppLogger.Logger;
import app.coupon.notify.ToastUtils;
import app.data.config.ConfigItem;
import app.mycoupon.db.RealmManager;
import teltetia.fragment.TeltetiaTabFragment;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * 메인 화면.
 *
 * 네비게이션 드로어로 쿠폰 목록과 카테고리 설정/설정/개인정보처리방침 화면으로 이동하며,
 * 뒤로 가기는 두 번 눌러야 앱을 종료한다.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * 메인 화면 상단 액션 바.
     */
    private Toolbar toolbar;

    /**
     * 좌측에서 열리는 앱 메뉴 드로어.
     */
    private DrawerLayout drawerLayout;

    /**
     * 메인 화면 탭.
     */
    private TabLayout tabLayout;

    /**
     * 툴바의 스피너.
     */
    private AppCompatSpinner spinner;

    /**
     * 검색 뷰.
     */
    private MaterialSearchView searchView;

    /**
     * 모든 터치를 소비하는 레이어.
     */
    private FrameLayout contentFrame;

    /**
     * Opened in onCreate and handed to SmsCouponImporter for shared text. In onDestroy its change
     * listeners are removed and it is closed.
     */
    private Realm realm;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always counts as "not recent" and only shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Kept so the next setupToolbarWithInset call can detach it from the drawer before replacing
     * it.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Applies the standard start inset from resources. onNavigationItemSelected calls
     * setupToolbarWithInset(0) instead when the spinner is shown.
     */
    private void setupToolbar() {
        setupToolbarWithInset(getResources().getDimensionPixelSize(R.dimen.toolbar_inset_start));
    }

    /**
     * Each call looks up the toolbar and drawer again and builds a fresh ActionBarDrawerToggle
     * bound to the current toolbar, in place of the previous one.
     */
    private void setupToolbarWithInset(int contentInsetStart) {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(contentInsetStart);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Removes the old toggle first so the drawer does not keep notifying toggles bound to an
        // earlier toolbar setup.
        if (drawerToggle != null) drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the navigation icon to the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * XML에 배치된 화면 컴포넌트의 기본 상태를 구성한다.
     */
    private void setupViews() {
        // Must run before the onNavigationItemSelected call below, because that method ends with
        // drawerLayout.closeDrawer and drawerLayout is only assigned here.
        setupToolbar();

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The 4dp indicator height is converted to pixels for the current screen density.
        tabLayout.setSelectedTabIndicatorHeight(AppUtils.dpToPx(this, 4.0F));

        spinner = findViewById(R.id.spinner);
        searchView = findViewById(R.id.search_view);
        contentFrame = findViewById(R.id.content_frame);
        contentFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Invokes the menu handler directly so the first launch shows the main tab fragment
        // without a user tap. searchView, tabLayout and spinner are looked up above so the handler
        // can toggle them.
        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_main));
        navigationView.setCheckedItem(R.id.nav_main);
        // Removes this entry from the drawer menu at runtime, so it never shows even if the menu
        // resource defines it.
        navigationView.getMenu().removeItem(R.id.nav_run);
    }

    /**
     * 강제 업데이트 다이얼로그를 보여주고 확인 시 스토어로 이동한다.
     */
    private void showForceUpdateDialog() {
        // The dialog cannot be cancelled, and both buttons call finish(), so an outdated app
        // cannot get past this screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_update)
                .setMessage(R.string.dialog_message_update)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_btn_go_store, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppUtils.openAppOnPlayStore(MainActivity.this);
                        finish();
                    }
                })
                .setNegativeButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 새 버전 안내 다이얼로그를 보여준다.
     */
    private void showUpdateDialog() {
        // The dialog stays cancellable. The store button also finishes the activity, while the
        // browser button only calls openMainPage and keeps the app open.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_new_app)
                .setMessage(R.string.dialog_message_new_app)
                .setPositiveButton(R.string.dialog_btn_go_store, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppUtils.openAppOnPlayStore(MainActivity.this);
                        finish();
                    }
                })
                .setNegativeButton(R.string.dialog_btn_go_browser, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openMainPage();
                    }
                })
                .show();
    }

    public void openMainPage() {
        AppPreferences.isTeltetiaMessageAutoRegister(MainActivity.this);
    }

    /**
     * 메인 화면의 뷰를 돌려준다.
     */
    public FrameLayout getContentFrame() {
        return contentFrame;
    }

    public MaterialSearchView getSearchView() {
        return searchView;
    }

    public AppCompatSpinner getSpinner() {
        return spinner;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * 앱 실행 횟수가 5회 이상이고 아직 안내하지 않았으면 평가 요청 다이얼로그를 띄우고, 아니면 종료한다.
     */
    protected void showRatingDialog() {
        // Reached on the second quick back press. Example: with a count of 5 and the flag unset,
        // the dialog shows once. With a count of 4, the app exits at once.
        long appExecuteCount = AppPreferences.getExecuteMyAppCount(this);
        boolean isRecommendationPlayStore = AppPreferences.isRecommendationPlayStore(this);

        if (appExecuteCount >= 5 && !isRecommendationPlayStore) {
            // The flag is stored before the dialog appears, so the prompt is offered only once,
            // whichever button is chosen or even if it is dismissed.
            AppPreferences.setRecommendationPlayStore(this, true);

            new AlertDialog.Builder(this)
                    .setTitle(R.string.review_alarm_title)
                    .setMessage(R.string.review_alarm_message)
                    .setPositiveButton(R.string.review_alarm_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.openAppOnPlayStore(MainActivity.this);
                            // Calls the superclass's back handling directly, so this class's
                            // double-press and drawer logic is skipped and the activity closes.
                            MainActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.review_alarm_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.super.onBackPressed();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs only whether an Intent came back, not its contents. No result is acted on here.
        Logger.info("onActivityResult >> requestCode : " + requestCode
                + ", resultCode : " + resultCode
                + ", data : " + (data == null ? "null" : " Not null")
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tab fragment asks for READ_SMS through this activity, so the answer is handed on to it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 뒤로 가기를 처리한다.
     *
     * 드로어가 열려 있으면 닫고, 검색 중이면 검색을 닫고, 그 외에는 2초 안에 두 번 눌러야 종료한다.
     */
    @Override
    public void onBackPressed() {
        // Checks run in order: an open drawer is closed first, then an open search, and only then
        // does the exit timing apply.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (null != searchView && searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast and stores the time. A press at 11500
            // ms is 1500 ms later, under 2000, so the rating or exit step runs. A press at 12500
            // ms instead would show the toast again.
            if (currentTime - lastBackPressTime < 2000) {
                showRatingDialog();
            } else {
                lastBackPressTime = currentTime;
                ToastUtils.show(this, R.string.back_button_exit_message);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be opened before the share handling at the end of this method, which passes it to
        // SmsCouponImporter.
        realm = RealmManager.getRealm(this);

        setupViews();

        /*
        강제 업데이트 체크
         */
        int forceUpdateVersionCode = RemoteConfigHelper.getInstance(this).getForceMinVersionCode();
        Logger.debug("Force update check >> minCode : " + forceUpdateVersionCode + ", appCode : " + AppUtils.getVersionCode(this));
        // If the installed version code is below the remote minimum, only the force-update dialog
        // runs. The return skips the notice, the update prompt and any shared-intent handling.
        if (AppUtils.getVersionCode(this) < forceUpdateVersionCode) {
            showForceUpdateDialog();
            return;
        }

        /*
         * 공지사항 등록 Dialog.
         */
        final ConfigItem configItem = RemoteConfigHelper.getInstance(this).getNoticeAlertDialog();
        Logger.info("noticeData id >> " + configItem.itemId);
        Logger.info("noticeData title >> " + configItem.itemTitle);
        Logger.info("noticeData url >> " + configItem.itemUrl);
        // A notice is shown only when it has a positive id, a title and a URL. A missing or zero
        // id means there is no notice.
        if (configItem.itemId > 0 && !TextUtils.isEmpty(configItem.itemTitle) && !TextUtils.isEmpty(configItem.itemUrl)) {
            // 아직 확인하지 않은 공지사항이면 다이얼로그를 띄운다.
            boolean isView = AppPreferences.isNoticeAlertViewed(this, configItem.itemId);
            Logger.info("getNoticeView >> isView : " + isView);
            if (!isView) {
                Logger.info("noticeData url >> show dialog");
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setMessage("공지사항이 있습니다. 확인하시겠습니까?")
                        .setCancelable(false);

                builder.setPositiveButton(R.string.review_alarm_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marked as viewed only on the positive button. Choosing no leaves it
                        // unviewed, so the notice is offered again on the next launch.
                        AppPreferences.setNoticeAlertViewed(MainActivity.this, configItem.itemId, true);

                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra(WebViewActivity.ARG_WEB_URL, configItem.itemUrl);
                        startActivity(intent);
                    }
                });

                builder.setNegativeButton(R.string.review_alarm_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        }

        // The notice dialog above and the update dialog here can both appear on the same launch.
        int lastVersionCode = RemoteConfigHelper.getInstance(this).getLatestVersionCode();
        Logger.info("AppUpdateCheck >> nowAppVersion : " + AppUtils.getVersionCode(this) + ", lastVersionCode : " + lastVersionCode);
        if (AppUtils.getVersionCode(this) < lastVersionCode) {
            // 3회당 앱 업데이트 다이얼로그 표시
            int appUpdateCount = AppPreferences.getNewAppUpdateDialogShowCount(this);
            // The count is read before it is incremented, so the dialog shows on counts 0, 3, 6
            // and so on. Example: count 4 gives 4 % 3 = 1, so only openMainPage runs and the
            // stored count becomes 5.
            boolean isShowDialog = appUpdateCount % 3 == 0;
            Logger.info("AppUpdateCheck >> appUpdateCount : " + appUpdateCount + " , isShowDialog : " + isShowDialog);
            AppPreferences.incrementNewAppUpdateDialogShowCount(this);

            if (isShowDialog) {
                showUpdateDialog();
            } else {
                // 3회당 1번씩만 업데이트 알림을 노출합니다.
                openMainPage();
            }
        } else {
            // Resetting to 0 when the app is up to date means the first launch after a new version
            // is released shows the dialog right away.
            AppPreferences.setNewAppUpdateDialogShowCount(this, 0);

            openMainPage();
        }

        // Get intent, action and MIME type
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Shared plain text goes to SmsCouponImporter with this screen's realm. Shared images,
        // single or multiple, are only logged.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // Only an exact "text/plain" type is imported. The text goes to SmsCouponImporter
            // together with this screen's Realm instance.
            if ("text/plain".equals(type)) {
                Logger.info("Intent >> ACTION_SEND >> " + "text/plain" + " >> " + intent.getStringExtra(Intent.EXTRA_TEXT));
                SmsCouponImporter importer = new SmsCouponImporter(this, realm);
                importer.importTextWithProgress(intent.getStringExtra(Intent.EXTRA_TEXT), null);
            } else if (type.startsWith("image/")) {
                Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                Logger.info("Intent >> ACTION_SEND >> " + "image/" + " >> " + (imageUri == null ? "null" : imageUri.toString()));
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

                Logger.info("Intent >> ACTION_SEND_MULTIPLE >> " + "image/" + " >> ");
                // The list extra may be absent, so a null list is skipped instead of iterated.
                if (imageUris != null) {
                    for (int i = 0; i < imageUris.size(); i++) {
                        Logger.info("Intent >> ACTION_SEND_MULTIPLE >> " + "image/" + " >> " + imageUris.get(i).toString());
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The check avoids closing a Realm that was never opened or is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.removeAllChangeListeners();
            realm.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 메뉴 선택에 따라 필요한 액티비티를 시작하거나 메인 화면 Fragment를 구성한다.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only one of intent or fragment is set for a known id. An unknown id leaves both null, so
        // the tabs and spinner are hidden and the toolbar is rebuilt without changing the
        // fragment.
        Intent intent = null;
        TeltetiaTabFragment fragment = null;

        boolean showTabs = false;
        boolean showSpinner = false;
        int id = item.getItemId();
        if (id == R.id.nav_main) {
            showTabs = true;
            showSpinner = true;
            fragment = TeltetiaTabFragment.newInstance();
        } else if (id == R.id.nav_category_setting) {
            intent = new Intent(this, CategorySettingActivity.class);
        } else if (id == R.id.nav_setting) {
            intent = new Intent(this, SettingActivity.class);
        } else if (id == R.id.nav_privacy) {
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.ARG_TITLE, getString(R.string.nav_privacy));
            intent.putExtra(WebViewActivity.ARG_WEB_URL, "https://site.example/policy");
        } else if (id == R.id.nav_debug) {
            intent = new Intent(this, DebugActivity.class);
        }

        // Any open search is closed before navigating, so it does not stay over the new screen.
        if (null != searchView && searchView.isSearchOpen()) {
            searchView.closeSearch();
        }

        if (null != intent) {
            startActivity(intent);
        } else {
            if (null != tabLayout) {
                tabLayout.setVisibility(showTabs ? View.VISIBLE : View.GONE);
            }

            // The toolbar is always rebuilt with the standard inset. When the spinner is shown, it
            // is rebuilt again with inset 0, and that second toggle replaces the first.
            setupToolbar();

            if (null != spinner) {
                spinner.setVisibility(showSpinner ? View.VISIBLE : View.GONE);

                if (showSpinner) {
                    setupToolbarWithInset(0);
                }
            }

            if (null != fragment) {
                // replace drops whatever fragment is in the container. onRequestPermissionsResult
                // forwards permission results to the fragment found there.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();
            }
        }

        // The drawer is closed for every item, including those that start another activity.
        // Returning true marks the item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
