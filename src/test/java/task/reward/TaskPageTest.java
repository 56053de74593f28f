package task.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.card.CardManager;
import app.ui.util.CoinBubbleManager;
import app.ui.util.PreferenceStore;
import lib.app.step.main.feature.lottery.LotteryViewModel;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.module.step.task.TaskView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskPageTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Row of the daily "play the knife game once" task. */
    private static final int KNIFE_ROW = 3;

    private TaskView today;

    @Before
    public void showTodayTasks() {
        CardManager.checkDailyReset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        today = new TaskView(activity, null);
        today.setItems(new TaskViewModel().getDaySignTasks());
        today.setTodayMode(true);
        activity.setContentView(today);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView claimButton(int row) {
        today.refreshList();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = today.findViewById(R.id.task_list);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_task_claim);
    }

    @Test
    public void dayRolloverClearsTheDailyTasks() {
        TaskStateManager.INSTANCE.incrementDayKnifeNum();
        TaskStateManager.INSTANCE.markTaskDone(TaskStateManager.dayKnifeTag, 1);
        CoinBubbleManager.addCollectCount(5);
        new LotteryViewModel().onSpinStopped();

        PreferenceStore.getInstance().putLong(CardManager.appNewestDateKey, System.currentTimeMillis() - DAY);
        CardManager.checkDailyReset();

        assertEquals("Go", claimButton(KNIFE_ROW).getText().toString());
        assertEquals(0, TaskStateManager.INSTANCE.getTaskProgress(TaskStateManager.dayKnifeTag));
        assertEquals(0, TaskStateManager.INSTANCE.getTaskProgress(TaskStateManager.coinBubbleTag));
        assertEquals(0, TaskStateManager.INSTANCE.getTaskProgress(TaskStateManager.dayLotteryTag));
    }
}
