/*
 * Runs the step-counting home screen: a ViewPager of three fragments (steps, mini game, tasks)
 * that cannot be swiped and is driven by a custom tab bar, under a title bar that shows either the
 * app title or a money counter, plus a withdraw button. initViews builds the pages and tabs and
 * finds the views, and initData uses those views, so initData needs initViews to have run first.
 * initData registers for EventBus, then asks for activity-recognition permission and, after two
 * 500 ms delays, decides whether tabs stay locked. The shared tabSwitchBlocked flag gates tab taps
 * and header clicks until a StepEvent of type 0 clears it. The money and bonus texts are refreshed
 * on resume, on return from cash-out and on StepEvents.
 */
package com.teldania.sweat.step.base.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ss.baselib.base.ad.openad.OpenAdManager;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.teldania.sweat.step.MainLifecycleHelper;
import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.cashout.CashOutActivity;
import com.teldania.sweat.step.base.cashout.CashOutMoneyActivity;
import com.teldania.sweat.step.base.entity.MainTabBean;
import com.teldania.sweat.step.base.step.dialog.SettingDialog;
import com.teldania.sweat.step.base.unity.MainActivity;
import com.teldania.sweat.step.base.widget.view.MainTabLayout;
import com.teldania.sweat.step.base.widget.view.MyViewPager;
import com.teldania.sweat.step.dylan.step.service.StepService;

import adapter.DebugLog;
import app.ads.applovin.AppLovinManager;
import app.cashout.ui.CashOutPreferences;
import app.cashout.ui.MoneyFormatter;
import app.minigame.bubble.MoneyUtils;
import app.sound.savepot.SavePotHelper;
import app.money.event.MoneySwitchEvent;
import app.rate.RateDialogHelper;
import app.step.home.BaseBindingFragment;
import app.step.home.MiniGameFragment;
import app.step.home.StepFragment;
import app.step.home.StepPagerAdapter;
import app.step.home.TaskFragment;
import app.common.lib.core.analytics.Analytics;
import lib.sdk.core.support.stats.prefs.AppPreferences;
import app.ui.util.AppStateUtil;
import app.ui.util.CoinBubbleManager;
import app.ui.util.ResourceUtil;
import analytics.StepEvent;
import permission.PermissionCallback;
import permission.PermissionRequester;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StepActivity extends BaseBarActivity implements View.OnClickListener {

    private ConstraintLayout titleBarLayout;
    public ConstraintLayout moneyLayout;
    private TextView moneyCountText;
    private TextView titleView;
    public View withdrawLayout;
    private TextView withdrawText;
    private FrameLayout frameLayout;
    private final SavePotHelper savePotHelper = new SavePotHelper();
    private MainTabLayout tabLayout;
    private MyViewPager viewPager;
    /**
     * The order here sets the pager positions, and tabBeans sets the tab indices; the two are
     * linked only through page-type ids, never by position.
     */
    private ArrayList<BaseBindingFragment> fragments = new ArrayList<>();
    private StepPagerAdapter pagerAdapter;
    /**
     * Zero means no back press has been recorded yet.
     */
    private long lastBackPressTime;
    private ArrayList<MainTabBean> tabBeans = new ArrayList<>();
    /**
     * Passed to the cash-out money screen and matched again in onActivityResult to refresh the
     * money count.
     */
    private int cashOutRequestCode = 10066;

    /**
     * Holds a page-type id, not a pager position, so refreshTabSelection can find the right tab
     * again after the tabs are rebuilt.
     */
    private int currentTabId = 0;
    /**
     * Set in onStepCheckReady and cleared only by a StepEvent of type 0; while true, onTabSelected
     * and onClick do nothing.
     */
    public boolean tabSwitchBlocked = false;

    @Override
    public void initStatusBar() {
        setStatusBarColor("#575dcc", 1.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_step;
    }

    @Override
    public void initViews() {
        initTabData();

        AppLovinManager.INSTANCE.init(this);
        UnityTool.isLoadingFinish = true;
        tabLayout = findViewById(R.id.main_tablayout);
        titleBarLayout = findViewById(R.id.ly_title_bar);

        moneyLayout = findViewById(R.id.layout_money);
        titleView = findViewById(R.id.tv_app_title);
        moneyLayout.setOnClickListener(this);
        moneyCountText = moneyLayout.findViewById(R.id.tv_money_count);
        withdrawLayout = findViewById(R.id.withdraw);
        withdrawText = withdrawLayout.findViewById(R.id.withdraw_content);
        withdrawLayout.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager);
        frameLayout = findViewById(R.id.fl_save_pot);
        pagerAdapter = new StepPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setPages(fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive when the user switches between
        // them.
        viewPager.setOffscreenPageLimit(3);
        // Pages change only through tab taps or StepEvents, never by swiping.
        viewPager.setCanSwipe(false);
        setClickListenerByIds(this, R.id.iv_setting);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                titleBarLayout.setVisibility(View.VISIBLE);
                // Guards against a position beyond the fragment list before looking up its page
                // type.
                if (position < fragments.size()){
                    int id = fragments.get(position).getPageType();
                    currentTabId = id;
                    // For example, position 2 holds TaskFragment, whose page type TASK_PAGE_TYPE
                    // is the id of the third tab bean, so tab index 2 is selected and the earning
                    // status bar colour is applied.
                    tabLayout.selectTab(getTabIndexById(id));
                    if(id == TaskFragment.TASK_PAGE_TYPE){
                        Analytics.logEvent("show_earning_page");
                        setStatusBarColor("#5a5dcc", 1.0F);
                    }else{
                        initStatusBar();
                    }
                }
            }
        });
        setupTabLayout();
    }

    private void initTabData() {
        fragments.add(new StepFragment());
        fragments.add(new MiniGameFragment());
        fragments.add(new TaskFragment());
        // The step tab uses id 0, which getFragmentIndex(0) in the type-7 event also uses to find
        // its page.
        tabBeans.add(new MainTabBean(0, ResourceUtil.getDrawable(R.drawable.frag_step_selector), ResourceUtil.INSTANCE.getString(R.string.step_name)));
        tabBeans.add(new MainTabBean(MiniGameFragment.PAGE_TYPE, ResourceUtil.getDrawable(R.drawable.frag_minigame_selector), ResourceUtil.INSTANCE.getString(R.string.tab_game)));
        tabBeans.add(new MainTabBean(TaskFragment.TASK_PAGE_TYPE, ResourceUtil.getDrawable(R.drawable.frag_earning_selector), ResourceUtil.INSTANCE.getString(R.string.earning_name)));
    }

    /**
     * Blocks tab switching unless the app state is ready, then shows the open ad.
     */
    private void onStepCheckReady() {
        // Tabs stay locked unless the app state equals GUIDE_DONE; the StepEvent of type 1 is
        // posted either way, while the open ad is shown only when nothing is locked.
        tabSwitchBlocked = AppStateUtil.getState() != CoinBubbleManager.GUIDE_DONE;
        EventBus.getDefault().post(new StepEvent(1));
        if (!tabSwitchBlocked) {
            DebugLog.log(" Step check and show openAd again");
            OpenAdManager.getInstance().showAdAtMainPage();
        }
    }

    private void setupTabLayout() {
        tabLayout.setTabListener(this::onTabSelected);
        // Starts with the first tab, the step tab, selected.
        tabLayout.setTabs(tabBeans, 0);
    }

    private void onStepPermissionGranted() {
        try {
            // A failure to start the step service is only logged; the screen carries on without
            // it.
            startService(new Intent(this, StepService.class));
        } catch (Exception e) {
            Log.e("MainStepActivity", "initStepService: ------ start StepService  error ===---====");
        }
    }

    /**
     * tabId is a page-type id, which getFragmentIndex turns into a pager position; passing false
     * jumps without the scroll animation.
     */
    private void onTabSelected(int tabId) {
        if (tabSwitchBlocked){
            return;
        }
        playClickSound();
        viewPager.setCurrentItem(getFragmentIndex(tabId),false);
    }

    private void updateMoneyText() {
        // Concatenating with an empty string turns the total count into text.
        moneyCountText.setText("" + MoneyUtils.getTotalCount());
    }

    private void updateWithdrawText() {
        withdrawText.setText(MoneyFormatter.INSTANCE.formatCompactFixed(CashOutPreferences.Companion.getInstance().getBonus()));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("StepModule", "onResume:Step");
        boolean unityPageNow = AppPreferences.getInstance().getBoolean("unity_page_now", false);
        LogUtil.e("StepModule", "isUnityNow:" + unityPageNow);
        // When the flag is set, the Unity screen is opened and the rate check is skipped, but both
        // texts and the pot are still refreshed below.
        if (unityPageNow) {
            startActivity(new Intent(StepActivity.this, MainActivity.class));
        } else {
            checkCashOutTryShow();
        }
        updateWithdrawText();
        updateMoneyText();
        // The saving pot floats over the home screen while it is in front.
        savePotHelper.showPig(frameLayout, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        savePotHelper.hidePig();
    }

    /**
     * Shows the rate dialog once per new cash-out success. For example, with 3 successes and 2
     * recorded, the dialog shows and 3 is stored; the next resume finds 3 > 3 false and shows
     * nothing until another success. With 0 successes it never shows.
     */
    private void checkCashOutTryShow() {
        int su_count = AppPreferences.getInstance().getInt("key_cash_out_succ_times", 0);
        int try_count = AppPreferences.getInstance().getInt("key_cash_out_succ_times_try_show_rate", 0);

        if (su_count >= 1) {
            if (su_count > try_count) {
                RateDialogHelper.show(this, null);
                AppPreferences.getInstance().putInt("key_cash_out_succ_times_try_show_rate", su_count);
            }
        }
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);

        getLifecycle().addObserver(new MainLifecycleHelper(this));
        // The same visibility switch runs again whenever a MoneySwitchEvent arrives.
        if (MoneyUtils.isMoneyEnabled()) {
            moneyLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            updateMoneyText();
        } else {
            moneyLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
        requestActivityPermission();
    }

    private void requestActivityPermission() {
        // The request runs 500 ms after initData, and onStepCheckReady about 500 ms after that.
        // The inner delay is scheduled whatever the SDK level or the permission result. Below
        // Android M, no request is made and this path never starts the service.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                String[] permission = new String[]{"android.permission.ACTIVITY_RECOGNITION"};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        PermissionRequester.request(StepActivity.this, permission, null, null, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                LogUtil.e("StepModule", "shouldShowRequestPermissionRationale:onGranted");
                                onStepPermissionGranted();
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.e("StepModule", "shouldShowRequestPermissionRationale:crash");
                        // If the request throws, the step service is started anyway.
                        onStepPermissionGranted();
                    }
                }
                TaskManager.execTaskOnUIThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        onStepCheckReady();
                    }
                }, 500);
            }
        }, 500);
        // Logged at once, before either delayed task runs.
        Analytics.logEvent("show_home_page");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the cash-out money screen refreshes the count, and resultCode is
        // ignored.
        if (requestCode == cashOutRequestCode) {
            updateMoneyText();
        }
    }

    @Subscribe
    public void onMoneySwitch(MoneySwitchEvent event) {
        if (MoneyUtils.isMoneyEnabled()) {
            moneyLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            updateMoneyText();
        } else {
            moneyLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
        // Rebuilds the tabs while keeping the tab of the current page selected.
        refreshTabSelection();
    }


    private void refreshTabLayout() {
        tabLayout.refreshTabs();
    }

    /**
     * A second press within two seconds sends the app to the home screen.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // The first press only records the time.
        if (lastBackPressTime == 0) {
            lastBackPressTime = currentTime;
            return;
        }
        // For example, presses at 1000 ms and 2500 ms are 1500 ms apart, so the second opens the
        // home screen; a press at 3500 ms after one at 1000 ms only resets the timer. If the home
        // intent fails, the default back handling runs instead.
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(tag, "back -- to home --error");
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated clicks are dropped, and nothing opens while tabs are blocked. The click sound
        // plays before any dialog or screen opens.
        if (MoneyUtils.isRecentClick()){
            return;
        }
        if (tabSwitchBlocked){
            return;
        }
        playClickSound();
        int i = view.getId();
        if (i == R.id.iv_setting) {
            Analytics.logEvent("click_settings");
            new SettingDialog(this).show();
        }  else if (i == R.id.layout_money) {
            Analytics.logEvent("click_cashout_icon2");
            CashOutMoneyActivity.Companion.launchForResult(this, cashOutRequestCode);
        } else if (i == R.id.withdraw){
            // The withdraw button opens cash-out, and logs its event, only while the bonus is
            // shown; otherwise the click only plays the sound.
            if (UnityBaseTool.isBonusShow()) {
                Analytics.logEvent("click_cash_icon");
                CashOutActivity.Launcher.start(this);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(StepEvent event) {
        // Type 1 is posted by this class itself and has no case here.
        switch (event.getType()) {
            case 2:
                // The guide reward is added only while the money layout is visible, that is, while
                // money is enabled.
                if (moneyLayout.getVisibility() == View.VISIBLE) {
                    MoneyUtils.addMoney(CoinBubbleManager.GUIDE_REWARD);
                    updateMoneyText();
                }
                break;
            case 3:
                updateWithdrawText();
                break;
            case 4:
                updateMoneyText();
                break;
            case 7:
                viewPager.setCurrentItem(getFragmentIndex(0), false);
                break;
            case 6:
                viewPager.setCurrentItem(getFragmentIndex(MiniGameFragment.PAGE_TYPE), false);
                break;
            case 0:
                // Unlocks tabs and header clicks, then refreshes the tab bar 500 ms later.
                tabSwitchBlocked = false;
                TaskManager.execTaskOnUIThreadDelay(() -> refreshTabLayout(), 500);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pagerAdapter != null){
            // The current pager position picks the fragment; a MiniGameFragment gets the key first
            // and stops normal handling by returning true.
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof MiniGameFragment && ((MiniGameFragment) fragment).handleKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns 0 when no fragment has the page type, so an unknown id opens the first page.
     */
    public int getFragmentIndex(int page) {
        int fragmentIndex = 0;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getPageType() == page) {
                fragmentIndex = i;
                break;
            }
        }
        return fragmentIndex;
    }

    /**
     * Returns 0 when no tab has the id, so an unknown id selects the first tab.
     */
    public int getTabIndexById(int id) {
        int tabIndex = 0;
        for (int i = 0; i < tabBeans.size(); i++) {
            if (tabBeans.get(i).getId() == id) {
                tabIndex = i;
                break;
            }
        }
        return tabIndex;
    }

    public void refreshTabSelection() {
        // currentTabId is updated only in onPageSelected, so this reselects whichever tab was last
        // shown.
        tabLayout.setTabs(tabBeans, getTabIndexById(currentTabId));
    }
}
