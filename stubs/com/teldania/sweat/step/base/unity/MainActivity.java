// Stand-in for the Unity game host (the Unity player and the game aren't here): a plain screen
// with one control for each call the game makes into UnityTool (rewarded ad, interstitial,
// cash-out screen, rate dialog, share, vibrate, bonus get and set). Results show in a status
// line. Back goes home through UnityTool.returnHome(), as the game does.
package com.teldania.sweat.step.base.unity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        setContentView(root);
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

    private void showStatus(String text) {
        status.setText(text);
    }
}
