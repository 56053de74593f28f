/*
 * Base screen for data-bound activities: it inflates the layout, sets up the status and navigation
 * bars through ImmersionBar, and then hands off to subclass hooks. onCreate fixes the order as
 * binding, status bar, initViews, initData and finally the top-bar margin. That order lets the
 * hooks use views from the bound layout, and lets getTopBarView return a view found in initViews.
 * Subclasses override the getters to change bar colours, font and top-bar spacing, and may replace
 * setupStatusBar entirely.
 */
package com.teldania.sweat.step.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.sound.BgmHelper;

public abstract class BaseActivity<Binding extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Holds the runtime subclass's simple name, so each screen gets its own tag without defining
     * one.
     */
    public String tag = getClass().getSimpleName();

    /**
     * Set in onCreate before any hook runs; null until then.
     */
    public Binding binding;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /**
     * 状态栏颜色
     */
    public String getStatusBarColor(){
        return "#00ff9c3d";
    }

    /**
     * BottomBar 颜色
     */
    public String getNavigationBarColor(){
        return "#000000";
    }

    /**
     * 待处理状态栏间距的 View，例如 Toolbar / PageTitle / TopBarContainer
     */
    @Nullable
    public View getTopBarView(){
        return null;
    }

    public int getTopMargin(){
        // -1 is a sentinel. applyTopMargin then takes the margin from
        // ImmersionBar.getStatusBarHeight instead of using this value.
        return -1;
    }

    /**
     * Passed to statusBarDarkFont, so true gives dark status-bar text for a light background.
     */
    public boolean isLightStatusBar(){
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because initViews and initData look up views in this layout.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initStatusBar();
        initViews();
        initData();
        // Runs last, so a getTopBarView that returns a field assigned in initViews sees it already
        // set.
        applyTopMargin();
    }

    /**
     * An id with no matching view is skipped silently, and an empty ids list does nothing.
     */
    public void setClickListenerByIds(View.OnClickListener listener, int ...ids){
        for (int id : ids) {
            View view = findViewById(id);
            if(null != view){
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Null entries are skipped, so callers can pass views that may be absent.
     */
    public void setClickListenerForViews(View.OnClickListener listener, View...views){
        for (View view : views) {
            if(null != view){
                view.setOnClickListener(listener);
            }
        }
    }

    public void initStatusBar(){
        setupStatusBar();
    }

    public void setupStatusBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(isLightStatusBar())
                .init();
    }

    private void applyTopMargin() {
        View view = getTopBarView();
        // With no top bar view there is no margin to apply, and getTopMargin is not called.
        if(null == view) return;
        int topMargin = getTopMargin();
        if(topMargin == -1){
            topMargin = ImmersionBar.getStatusBarHeight(this);
        }
        ViewParent parent = view.getParent();
        // A detached view has no layout to adjust, so nothing is applied.
        if (parent == null) return;
        // Only RelativeLayout and ConstraintLayout parents get the margin written directly. Any
        // other parent passes the view to the ImmersionBar chain. If the params are not margin
        // params, they are set back unchanged.
        if (parent instanceof RelativeLayout || parent instanceof ConstraintLayout) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = topMargin;
            }
            view.setLayoutParams(lp);
        } else {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(isLightStatusBar())
                    .titleBar(view)
                    .init();
        }
    }

    /**
     * isLightMode goes straight to statusBarDarkFont, so true gives dark status-bar icons, as
     * isLightStatusBar does.
     */
    public void setHideNavigationBar(boolean isLightMode){
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(isLightMode)
                .init();
    }

    public void setStatusBarColor(String color, float alpha) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(getStatusBarColor())
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(false)
                .statusBarColor(color)
                .statusBarAlpha(alpha)
                .init();
    }

    public void playClickSound() {
        // Callers use it before leaving the screen or stopping the wheel.
        BgmHelper.getInstance().playClickBgm();
    }
}
