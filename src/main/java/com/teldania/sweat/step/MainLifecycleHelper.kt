/*
 * Ties app-wide setup to a lifecycle owner: on create it registers the network change receiver and
 * initialises background music, and on destroy it unregisters the receiver with the same stored
 * context.
 */
package com.teldania.sweat.step

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.sound.BgmHelper
import com.teldania.sweat.step.base.receiver.NetworkChangeReceiver

class MainLifecycleHelper(private var context: Context) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        NetworkChangeReceiver.register(context)
        BgmHelper.getInstance().init()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // This must pair with the register call in onCreate; the music player is released
        // separately, in AppLifecycleHelper.onDestroy.
        NetworkChangeReceiver.unregister(context)
    }
}
