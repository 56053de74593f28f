/*
 * Shows MiniGameFragment in a FragmentActivity and walks its web page through a connection drop
 * and recovery. The page's WebViewClient is driven by hand, and connectivity changes arrive as
 * CONNECTIVITY_ACTION broadcasts to a registered NetworkChangeReceiver. The test checks which URL
 * was last loaded and whether the loading overlay is visible. closePage unregisters the receiver
 * before the activity is torn down.
 */
package app.step.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.receiver.NetworkChangeReceiver;
import com.teldania.sweat.step.base.web.LoadingIndicatorView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MiniGamePageTest {

    /** The portal the page shows when no mini-game list is configured. */
    private static final String HOME = "https://play.example/portal";

    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private WebView webView;

    @Before
    public void showPage() {
        // setup() takes the activity to the resumed state, so the fragment can be committed
        // synchronously.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        MiniGameFragment page = new MiniGameFragment();
        // commitNow attaches the fragment at once, so its WebView already exists when the next
        // line asks for it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        webView = page.getWebView();
    }

    @After
    public void closePage() {
        // Unregistered before destroy, so the receiver is not left registered against a destroyed
        // activity.
        NetworkChangeReceiver.Companion.unregister(activity);
        host.pause().stop().destroy();
    }

    @Test
    public void networkComingBackReloadsThePage() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkChangeReceiver.Companion.register(activity);
        // The tab query string lets the test tell this load apart from the later reload, which has
        // no query.
        webView.loadUrl(HOME + "?tab=2");

        // A change while online posts nothing: the page stays where it is.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A broadcast while still online leaves the last loaded URL unchanged.
        assertEquals(HOME + "?tab=2", shadowOf(webView).getLastLoadedUrl());

        // A null active network is how the shadow reports being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A load failing offline shows the loading view over the page.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", HOME);
        // The overlay is found as the last child of the page's parent layout, so it must be added
        // on top of the page.
        View loading = loadingView();
        assertTrue(loading instanceof LoadingIndicatorView);
        assertEquals(View.VISIBLE, loading.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Reconnecting is what triggers the reload.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The reload goes to the base URL and drops the earlier tab query.
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        // The reloaded page starting hides the loading view.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, HOME, null);
        // Starting the page load is enough to hide the overlay; no finished-loading event is
        // needed.
        assertEquals(View.GONE, loading.getVisibility());
    }

    private View loadingView() {
        ViewGroup parent = activity.findViewById(R.id.frag_web_parent);
        // If the parent has no children this reads index -1 and getChildAt returns null, which
        // fails the instanceof check.
        return parent.getChildAt(parent.getChildCount() - 1);
    }
}
