// Stand-in for the Unity game host (the Unity player and the game aren't here): a plain screen
// with one control for each call the game makes into UnityTool (rewarded ad, interstitial,
// cash-out screen, rate dialog, share, vibrate, bonus get and set, MREC and native ads shown in a
// container, the banner shown and hidden, email and feedback with the text of a field, the ad
// debugger, the two config reads). Results show in a status line. Back goes home through
// UnityTool.returnHome(), as the game does.
package com.teldania.sweat.step.base.unity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.ss.baselib.base.ad.common.adListener.AdListener;
import com.ss.baselib.base.unity.UnityTool;
import com.teldania.sweat.step.R;

import java.math.BigDecimal;

public class MainActivity extends Activity {
    /** What one "bonus" tap of the game adds. */
    private static final BigDecimal BONUS_STEP = new BigDecimal("0.01");
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setId(R.id.unity_status);
        root.addView(status);
        addControl(root, R.id.unity_reward_ad, R.string.unity_reward_ad, () ->
                UnityTool.showRewardAD(true, "unity_reward", (isSuc, amount) ->
                        showStatus(getString(R.string.unity_reward_result, isSuc, amount))));
        addControl(root, R.id.unity_inter_ad, R.string.unity_inter_ad, () ->
                UnityTool.showFullVideoAD(true, "unity_inter", isSuc ->
                        showStatus(getString(R.string.unity_inter_result, isSuc))));
        addControl(root, R.id.unity_cash_out, R.string.unity_cash_out, UnityTool::goToCashActivity);
        addControl(root, R.id.unity_rate, R.string.unity_rate, () ->
                UnityTool.showRateDialog(rated -> showStatus(getString(R.string.unity_rate_result, rated))));
        addControl(root, R.id.unity_share, R.string.unity_share, () -> UnityTool.shareApp(UnityTool.getShareLink()));
        addControl(root, R.id.unity_vibrate, R.string.unity_vibrate, UnityTool::vibrate);
        addControl(root, R.id.unity_bonus, R.string.unity_bonus, () -> {
            addBonus(BONUS_STEP);
            showStatus(getString(R.string.unity_bonus_result, UnityTool.getBonus()));
        });
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.unity_ad_container);
        // what an ad puts in the container shows in the status line
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                showStatus(getString(R.string.unity_ad_in_container, child.getClass().getSimpleName()));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        addControl(root, R.id.unity_mrec_ad, R.string.unity_mrec_ad, () ->
                UnityTool.showMRECsAd(true, "unity_mrec", container, isSuc ->
                        showStatus(getString(R.string.unity_mrec_result, isSuc))));
        addControl(root, R.id.unity_native_ad, R.string.unity_native_ad, () ->
                UnityTool.showNativeAd(true, "unity_native", container, new AdListener() {
                    @Override
                    public void adClose(boolean isSuc) {
                        showStatus(getString(R.string.unity_native_result, isSuc));
                    }

                    @Override
                    public void adFailed() {
                    }

                    @Override
                    public void adPreShow() {
                    }
                }));
        root.addView(container);
        addControl(root, R.id.unity_banner_show, R.string.unity_banner_show, () -> {
            UnityTool.initBannerAdUnit(this);
            UnityTool.showBannerAds("unity_banner");
            showBannerStatus();
        });
        addControl(root, R.id.unity_banner_hide, R.string.unity_banner_hide, () -> {
            UnityTool.hideBannerAds();
            showBannerStatus();
        });
        EditText message = new EditText(this);
        message.setId(R.id.unity_message);
        message.setText(R.string.unity_message);
        root.addView(message);
        addControl(root, R.id.unity_email, R.string.unity_email, () ->
                UnityTool.email(message.getText().toString(), sent ->
                        showStatus(getString(sent ? R.string.unity_email_sent : R.string.unity_email_not_sent))));
        addControl(root, R.id.unity_feedback, R.string.unity_feedback, () ->
                UnityTool.feedback(message.getText().toString(), sent ->
                        showStatus(getString(sent ? R.string.unity_feedback_sent : R.string.unity_feedback_not_sent))));
        addControl(root, R.id.unity_ad_debugger, R.string.unity_ad_debugger, () -> {
            UnityTool.showAdDebugger(this);
            showStatus(getString(R.string.unity_ad_debugger_result));
        });
        addControl(root, R.id.unity_ad_config, R.string.unity_ad_config, () ->
                showStatus(getString(R.string.unity_ad_config_result, UnityTool.AdProbConfig())));
        addControl(root, R.id.unity_level_config, R.string.unity_level_config, () ->
                showStatus(getString(R.string.unity_level_config_result, UnityTool.levelConfig())));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        showStatus(getString(R.string.unity_bonus_result, UnityTool.getBonus()));
    }

    @Override
    public void onBackPressed() {
        UnityTool.returnHome();
        finish();
    }

    private void addControl(LinearLayout root, int id, int label, Runnable action) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(v -> action.run());
        root.addView(button);
    }

    /** The game keeps its bonus in UnityTool as a decimal string. */
    private void addBonus(BigDecimal amount) {
        BigDecimal bonus;
        try {
            bonus = new BigDecimal(UnityTool.getBonus());
        } catch (NumberFormatException e) {
            bonus = BigDecimal.ZERO;
        }
        UnityTool.setBonus(bonus.add(amount).toString());
    }

    /** Whether the banner stands at the bottom of this screen, shown. */
    private void showBannerStatus() {
        ViewGroup content = findViewById(android.R.id.content);
        boolean shown = false;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            shown |= child instanceof MaxAdView && child.getVisibility() == View.VISIBLE;
        }
        showStatus(getString(shown ? R.string.unity_banner_shown : R.string.unity_banner_hidden));
    }

    private void showStatus(String text) {
        status.setText(text);
    }
}
