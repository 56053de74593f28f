/*
 * Gives typed access to the mini-game fragment's views: a content FrameLayout, a WebView, two
 * money animation views and an image view. The static inflate and bind overloads hand
 * R.layout.frag_mini_game to ViewDataBinding, which builds the concrete binding. That binding
 * passes the located views into the constructor below, and the constructor stores them. No binding
 * variables are declared.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.MoneyFlashView;
import com.teldania.sweat.step.base.widget.MoneyFlyView;

public abstract class FragMiniGameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivGifAd;

  @NonNull
  public final MoneyFlashView moneyFlash;

  @NonNull
  public final MoneyFlyView moneyFly;

  @NonNull
  public final WebView webView;

  /**
   * The views arrive positionally and are stored without checks, so a subclass must pass them in
   * this order: flContent, ivGifAd, moneyFlash, moneyFly, webView.
   */
  public FragMiniGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, ImageView ivGifAd, MoneyFlashView moneyFlash, MoneyFlyView moneyFly,
      WebView webView) {
    // The base class is set up first so the root and component are in place before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.ivGifAd = ivGifAd;
    this.moneyFlash = moneyFlash;
    this.moneyFly = moneyFly;
    this.webView = webView;
  }

  /**
   * Uses the default component with no parent, through the two-argument overload.
   */
  @NonNull
  public static FragMiniGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root lets the inflated root get layout params from that parent; attachToRoot
   * decides whether it is also added as a child.
   */
  @NonNull
  public static FragMiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends in inflateInternal with frag_mini_game, so the returned type always
   * matches that layout.
   */
  @NonNull
  @Deprecated
  public static FragMiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragMiniGameBinding>inflateInternal(inflater, R.layout.frag_mini_game, root, attachToRoot, component);
  }

  /**
   * Shorthand for root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragMiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragMiniGameBinding>inflateInternal(inflater, R.layout.frag_mini_game, null, false, component);
  }

  /**
   * Binds to views that are already inflated, using the default component.
   */
  public static FragMiniGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The fixed layout id lets the base bind call check the view against frag_mini_game; the cast
   * returns this type.
   */
  @Deprecated
  public static FragMiniGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragMiniGameBinding)bind(component, view, R.layout.frag_mini_game);
  }
}
