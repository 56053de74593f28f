/*
 * Wraps a ScratchCardFragment, added with no container, in a plain Dialog: show adds the fragment
 * and makes its view the dialog's content, either at once or when the fragment-lifecycle callback
 * reports the view. dismiss undoes all of it, unregistering the callback, removing the fragment
 * unless the manager is destroyed and clearing the reference, so the next show builds a fresh
 * fragment. Cancel goes to the close listener, destruction of a lifecycle-owning activity
 * dismisses a showing dialog, and show and dismiss pair the FullscreenManager registration.
 */
package com.teldania.sweat.step.base.scratchCard.dailog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.card.scratch.ScratchCardFragment
import app.common.lib.core.analytics.Analytics
import app.fullscreen.FullscreenManager

/**
 * The scratch card's cooldown screen: a full-screen dialog showing ScratchCardFragment (frag_card_cd),
 * whose Get button refills the cards through a rewarded ad and whose Not now closes the game. Back
 * runs the close listener.
 */
class CdDialog(private val activity: Activity) : Dialog(activity) {
    private var closeListener: (() -> Unit)? = null
    private var fragment: ScratchCardFragment? = null

    /**
     * Fires for every fragment in the host's manager; the identity check keeps only the current
     * cooldown fragment's view.
     */
    private val viewCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f === fragment) setContentView(v)
        }
    }

    init {
        // Back cancels and so runs closeListener; outside touches do nothing.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setOnCancelListener { closeListener?.invoke() }
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Only for an activity that is a LifecycleOwner; otherwise no observer is added.
                if (isShowing) dismiss()
            }
        })
    }

    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent window spanning the screen, so the fragment's own layout is all that shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** Adds a fresh cooldown fragment; its view becomes the content once the fragment has made it. */
    override fun show() {
        // Needs a FragmentActivity for the fragment manager; otherwise show returns without
        // showing anything.
        val host = activity as? FragmentActivity ?: return
        if (fragment == null) {
            val cd = ScratchCardFragment.create(true, false)
            fragment = cd
            // Registered before the add, non-recursive, so the view-created callback cannot be
            // missed during the synchronous commit.
            host.supportFragmentManager.registerFragmentLifecycleCallbacks(viewCallbacks, false)
            // commitNow runs the add synchronously, so the view may exist on the next line; the
            // state-loss variant lets it go through after the activity saved its state.
            host.supportFragmentManager.beginTransaction().add(cd, TAG).commitNowAllowingStateLoss()
            // A view made during the commit becomes the content here; the callback covers one made
            // later.
            cd.view?.let { setContentView(it) }
        }
        super.show()
        Analytics.logEvent("show_cardrefresh")
        FullscreenManager.instance.addActivity(activity)
    }

    override fun dismiss() {
        super.dismiss()
        val host = activity as? FragmentActivity
        fragment?.let { cd ->
            host?.supportFragmentManager?.let {
                // Unregistered on every dismiss, so a stale fragment's view can never become
                // content.
                it.unregisterFragmentLifecycleCallbacks(viewCallbacks)
                // A destroyed manager takes no transactions, so the remove is skipped then.
                if (!it.isDestroyed) it.beginTransaction().remove(cd).commitAllowingStateLoss()
            }
        }
        // Cleared so the next show creates and adds a new fragment.
        fragment = null
        FullscreenManager.instance.removeActivity(activity)
        FullscreenManager.instance.notifyExit()
    }

    companion object {
        private const val TAG = "card_cd"
    }
}
