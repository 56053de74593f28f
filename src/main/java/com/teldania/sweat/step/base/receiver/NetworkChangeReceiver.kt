/*
 * Watches connectivity broadcasts through one shared receiver instance that the companion manages.
 * Each broadcast checks AppUtils.isNetworkAvailable. A drop clears connected, and the first
 * available broadcast after a drop posts NetNormalEvent on EventBus. Every broadcast then notifies
 * the optional listener.
 */
package com.teldania.sweat.step.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.ss.baselib.base.util.AppUtils
import lib.base.event.NetNormalEvent
import com.ss.baselib.base.util.LogUtil
import org.greenrobot.eventbus.EventBus

class NetworkChangeReceiver : BroadcastReceiver() {
    private val tag = "NetworkChangeReceiver"
    private var netStatus = ""
    /**
     * Starts true on each new instance, so a broadcast while already online posts nothing; only an
     * offline-to-online change posts NetNormalEvent.
     */
    private var connected = true

    // 监听网络变化的接口
    interface NetworkChangeListener {
        fun onNetworkStatusChange(netStatus: String?)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (AppUtils.isNetworkAvailable()) {
            if (!connected) {
                connected = true
                LogUtil.i(tag, "net normal")
                EventBus.getDefault().post(NetNormalEvent())
            }
        } else {
            connected = false
        }
        // Called on every broadcast, whether or not the state changed.
        listener?.onNetworkStatusChange(netStatus)
    }

    private var listener: NetworkChangeListener? = null

    fun setListener(listener: NetworkChangeListener?) {
        this.listener = listener
    }

    companion object {
        //单例工具类
        var instance: NetworkChangeReceiver? = null

        /**
         * Unregisters any earlier instance first, so repeated calls leave one live receiver with
         * connected reset to true.
         */
        fun register(context: Context) {
            unregister(context)
            instance = NetworkChangeReceiver()
            val iFilter = IntentFilter()
            iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(instance, iFilter)
        }

        /**
         * A failure to unregister is printed and ignored; instance is cleared either way.
         */
        fun unregister(context: Context) {
            if (instance != null) {
                try {
                    context.unregisterReceiver(instance)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                instance = null
            }
        }


    }
}
