/*
 * Checks that the config served by the withdrawal server is applied when the app launches and
 * again on a later fetch. The test points the server at a temporary JSON file through a system
 * property, launches the home screen through HomeRun, and polls with until() for views to change.
 * It then rewrites the file and calls fetch(), so screens that are already open must react.
 * close() releases the run and clears the property so later tests get the server's default config.
 */
package com.teldania.sweat.step;

import static com.teldania.sweat.step.HomeRun.click;
import static com.teldania.sweat.step.HomeRun.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import withdraw.server.WithdrawServer;

/** The config the server sends reaches the app at launch, and a change of it reaches the open screens. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private HomeRun run;

    @After
    public void close() {
        if (run != null) run.close();
        // System properties are JVM-wide, so a path left set here would carry into every later
        // test in the same process.
        System.clearProperty(WithdrawServer.CONFIG_FILE_PROPERTY);
    }

    @Test
    public void servedConfigSetsHonourModeAndTheMoneySwitch() throws Exception {
        Path config = Files.createTempFile("config", ".json");
        // With isMoneyShow false, the money header is hidden and the app title is shown. Type B
        // makes the first withdrawal gear read as honour level one, which is checked below.
        Files.writeString(config, "{\"cashOutConfigType\": \"B\", \"isMoneyShow\": false}");
        System.setProperty(WithdrawServer.CONFIG_FILE_PROPERTY, config.toString());
        run = new HomeRun(true);
        View money = run.home.findViewById(R.id.layout_money);
        until(() -> money.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, run.home.findViewById(R.id.tv_app_title).getVisibility());

        Activity cash = click(run.home, run.home.findViewById(R.id.withdraw));
        RecyclerView gears = cash.findViewById(R.id.rv_withdraw_amount);
        // Rows exist only after layout has run, so the test polls until position 0 has a view
        // holder before it reads that row's label.
        until(() -> gears.findViewHolderForAdapterPosition(0) != null);
        assertEquals(cash.getString(R.string.cashout_honor_lv1), ((TextView) gears
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount)).getText().toString());

        // The next config turns the money on again: the home header hears of it.
        Files.writeString(config, "{\"cashOutConfigType\": \"B\"}");
        // fetch() reads the rewritten file again. That config no longer has isMoneyShow, and the
        // asserts that follow expect the header to show again and the title to hide.
        ShotConfigManager.getInstance().fetch();
        until(() -> money.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, run.home.findViewById(R.id.tv_app_title).getVisibility());
    }
}
