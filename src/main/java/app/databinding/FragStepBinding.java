/*
 * Holds typed references to the step screen's views. Among them are four corner coin-reward
 * layouts and two more reward layouts, a scrolling digit animation, three game image views, a tick
 * view, a step button, a message layout and guidelines. It also holds three bindings for layouts
 * included in the screen. The static inflate and bind overloads pass R.layout.frag_step to
 * ViewDataBinding, which builds the concrete binding. That binding creates the views and nested
 * bindings and passes them positionally to the constructor here. No binding variables are
 * declared.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.sweat.step.R;
import com.teldania.sweat.step.base.widget.CircleTickView;
import com.teldania.sweat.step.base.widget.CoinRewardLayout;
import com.teldania.sweat.step.base.widget.GuideTextView;
import com.teldania.sweat.step.base.widget.ScrollDigitalAnimation;
import com.teldania.sweat.step.base.widget.StepBtnView;
import com.teldania.sweat.step.base.widget.StepMsgLayout;

public abstract class FragStepBinding extends ViewDataBinding {
  @NonNull
  public final CoinRewardLayout coinLb;

  @NonNull
  public final CoinRewardLayout coinLt;

  @NonNull
  public final CoinRewardLayout coinRb;

  @NonNull
  public final CoinRewardLayout coinRt;

  @NonNull
  public final ConstraintLayout clStepRoot;

  @NonNull
  public final ScrollDigitalAnimation scrollDigital;

  @NonNull
  public final ImageView ivCardGame;

  @NonNull
  public final ImageView ivKnifeGame;

  @NonNull
  public final ImageView ivWheelGame;

  /**
   * Guideline views take no visible space; they exist so other views can constrain to them.
   */
  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideEnd;

  /**
   * Binding object for an included layout, not a plain view; its own fields give access to the
   * views inside that include.
   */
  @NonNull
  public final LayoutFragStepCard1Binding includedStepInfo;

  /**
   * Field type and name pair differently here: includedStepTip is typed
   * LayoutFragStepCard3Binding, while includedStepHint below is LayoutFragStepCard2Binding.
   * Changing one include's layout requires updating the matching type.
   */
  @NonNull
  public final LayoutFragStepCard3Binding includedStepTip;

  @NonNull
  public final LayoutFragStepCard2Binding includedStepHint;

  @NonNull
  public final CoinRewardLayout money1;

  @NonNull
  public final CoinRewardLayout money2;

  @NonNull
  public final ImageView moreGameIc;

  @NonNull
  public final CircleTickView ctvStepTick;

  @NonNull
  public final NestedScrollView svStepContent;

  /**
   * A Space only occupies room in the layout and draws nothing.
   */
  @NonNull
  public final Space spaceGap;

  @NonNull
  public final ImageView stepAnni;

  @NonNull
  public final StepBtnView btnStep;

  @NonNull
  public final ConstraintLayout stepGoal;

  @NonNull
  public final StepMsgLayout msgStep;

  @NonNull
  public final ConstraintLayout stepTop;

  @NonNull
  public final TextView tvStepDesc;

  @NonNull
  public final GuideTextView guideText;

  /**
   * The parameters are positional and include three nested binding objects. A subclass must pass
   * each one in the slot whose type matches, because Card1, Card3 and Card2 are distinct types and
   * the compiler checks them.
   */
  public FragStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoinRewardLayout coinLb, CoinRewardLayout coinLt,
      CoinRewardLayout coinRb, CoinRewardLayout coinRt,
      ConstraintLayout clStepRoot, ScrollDigitalAnimation scrollDigital, ImageView ivCardGame,
      ImageView ivKnifeGame, ImageView ivWheelGame, Guideline guideStart, Guideline guideEnd,
      LayoutFragStepCard1Binding includedStepInfo, LayoutFragStepCard3Binding includedStepTip,
      LayoutFragStepCard2Binding includedStepHint, CoinRewardLayout money1,
      CoinRewardLayout money2, ImageView moreGameIc, CircleTickView ctvStepTick,
      NestedScrollView svStepContent, Space spaceGap, ImageView stepAnni, StepBtnView btnStep,
      ConstraintLayout stepGoal, StepMsgLayout msgStep, ConstraintLayout stepTop,
      TextView tvStepDesc, GuideTextView guideText) {
    // Sets up the base binding with the root and component before any field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.coinLb = coinLb;
    this.coinLt = coinLt;
    this.coinRb = coinRb;
    this.coinRt = coinRt;
    this.clStepRoot = clStepRoot;
    this.scrollDigital = scrollDigital;
    this.ivCardGame = ivCardGame;
    this.ivKnifeGame = ivKnifeGame;
    this.ivWheelGame = ivWheelGame;
    this.guideStart = guideStart;
    this.guideEnd = guideEnd;
    this.includedStepInfo = includedStepInfo;
    this.includedStepTip = includedStepTip;
    this.includedStepHint = includedStepHint;
    this.money1 = money1;
    this.money2 = money2;
    this.moreGameIc = moreGameIc;
    this.ctvStepTick = ctvStepTick;
    this.svStepContent = svStepContent;
    this.spaceGap = spaceGap;
    this.stepAnni = stepAnni;
    this.btnStep = btnStep;
    this.stepGoal = stepGoal;
    this.msgStep = msgStep;
    this.stepTop = stepTop;
    this.tvStepDesc = tvStepDesc;
    this.guideText = guideText;
  }

  /**
   * Default component, no parent, not attached, through the two-argument overload.
   */
  @NonNull
  public static FragStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Typical fragment use passes the container with attachToRoot false; the container supplies
   * layout params, and the caller or framework adds the view later.
   */
  @NonNull
  public static FragStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths end in inflateInternal with frag_step, which also creates the bindings for
   * the included layouts.
   */
  @NonNull
  @Deprecated
  public static FragStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragStepBinding>inflateInternal(inflater, R.layout.frag_step, root, attachToRoot, component);
  }

  /**
   * Same as root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragStepBinding>inflateInternal(inflater, R.layout.frag_step, null, false, component);
  }

  /**
   * Wraps an existing frag_step view tree with the default component instead of inflating.
   */
  public static FragStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The fixed layout id lets the base bind call check the view against frag_step; the cast returns
   * this type.
   */
  @Deprecated
  public static FragStepBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragStepBinding)bind(component, view, R.layout.frag_step);
  }
}
