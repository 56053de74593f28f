package app.step.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.receiver.NetworkChangeReceiver;
import com.teldania.sweat.step.base.web.LoadingIndicatorView;
import com.teldania.sweat.step.base.web.WebActivity;

import java.util.Collections;
import java.util.Map;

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
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        MiniGameFragment page = new MiniGameFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        webView = page.getWebView();
    }

    @After
    public void closePage() {
        NetworkChangeReceiver.Companion.unregister(activity);
        host.pause().stop().destroy();
    }

    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void gameLinkOpensTheWebScreenOtherLinksTheBrowser() {
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        String game = HOME + "/games/7";
        assertTrue(client.shouldOverrideUrlLoading(webView, link(game)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(game, opened.getStringExtra("target_url"));
        // The web screen loads the URL it is handed.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        assertEquals(game, shadowOf(web.getWebView()).getLastLoadedUrl());

        // Portal pages stay in the page's WebView; other sites go to the browser.
        assertFalse(client.shouldOverrideUrlLoading(webView, link(HOME + "?tab=2")));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, link("https://news.example/a")));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/a", browser.getDataString());
    }

    @Test
    public void networkComingBackReloadsThePage() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkChangeReceiver.Companion.register(activity);
        webView.loadUrl(HOME + "?tab=2");

        // A change while online posts nothing: the page stays where it is.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME + "?tab=2", shadowOf(webView).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A load failing offline shows the loading view over the page.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", HOME);
        View loading = loadingView();
        assertTrue(loading instanceof LoadingIndicatorView);
        assertEquals(View.VISIBLE, loading.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        // The reloaded page starting hides the loading view.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, HOME, null);
        assertEquals(View.GONE, loading.getVisibility());
    }

    private View loadingView() {
        ViewGroup parent = activity.findViewById(R.id.frag_web_parent);
        return parent.getChildAt(parent.getChildCount() - 1);
    }
}
