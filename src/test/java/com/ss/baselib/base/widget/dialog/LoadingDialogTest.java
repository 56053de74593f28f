package com.ss.baselib.base.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void listenerHearsTheUsersCancelButNotDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(activity, BaseLibApp.getTopActivity());
        int[] finished = {0};

        LoadingDialog dismissed = new LoadingDialog(activity, () -> finished[0]++);
        // The content view is set in the constructor.
        assertTrue(dismissed.findViewById(R.id.progressBar) != null);
        dismissed.show();
        dismissed.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(0, finished[0]);

        LoadingDialog cancelled = new LoadingDialog(activity, () -> finished[0]++);
        cancelled.show();
        cancelled.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, finished[0]);
    }
}
