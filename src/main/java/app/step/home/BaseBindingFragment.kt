/*
 * Inflates the layout from getLayout(), binds it with data binding, and then runs initView before
 * initData once the view exists. It also turns resume, pause and setUserVisibleHint changes into
 * onFirstShow, onShow and onHide callbacks. onResume and onPause dispatch only while the visible
 * hint is true, and setUserVisibleHint dispatches only while resumed, so a callback fires only
 * when both hold. isFirstShow makes onFirstShow run once per instance.
 */
package app.step.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.sound.BgmHelper

abstract class BaseBindingFragment<Binding : ViewDataBinding> : Fragment() {

    lateinit var binding: Binding

    /**
     * 是否为第一次显示
     */
    var isFirstShow = true

    /**
     * 内容View
     */
    private lateinit var contentView: View

    /**
     * 宿主
     */
    lateinit var mContext: Activity

    /**
     * Taken from the runtime class, so it names the subclass; KClass.simpleName is null for
     * anonymous classes.
     */
    val TAG: String? = this::class.simpleName

    // ====================== 子类可重写的方法 ==========================

    open fun onFirstShow() {}

    open fun onShow() {}

    open fun onHide() {}

    // ====================== 需要子类实现的方法 ==========================

    abstract fun getLayout(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    abstract fun initData()

    /**
     * 页面类型
     */
    abstract fun getPageType(): Int

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before resume nothing is dispatched here, because onResume will dispatch once it runs if
        // the hint is still true.
        if (isResumed) {
            dispatchCallbacks(isVisibleToUser)
        }
    }

    private fun dispatchCallbacks(visible: Boolean) {
        if (visible) {
            // The flag is cleared before onFirstShow runs, and onFirstShow always comes before the
            // first onShow.
            if (isFirstShow) {
                isFirstShow = false
                onFirstShow()
            }
            onShow()
        } else {
            onHide()
        }
    }

    /**
     * Reads contentView, so it works only after onCreateView; calling it earlier throws because
     * contentView is lateinit.
     */
    open fun <VT : View> findView(@IdRes id: Int): VT = contentView.findViewById<VT>(id)

    // ====================== 关键方法实现 ==========================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = activity as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        contentView = inflater.inflate(getLayout(), container, false)
        // DataBindingUtil.bind returns null when the layout is not a data-binding layout, and the
        // !! then throws.
        binding = DataBindingUtil.bind<Binding>(contentView)!!
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data loading can rely on the views set up here.
        initView(view, savedInstanceState)
        initData()
    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            dispatchCallbacks(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            dispatchCallbacks(true)
        }
    }

    fun playClickSound() {
        BgmHelper.getInstance().playClickBgm()
    }
}
