package app.spine

import com.badlogic.gdx.utils.GdxNativesLoader

class NativeLoader {
    companion object {
        val instance: NativeLoader
            get() = instanceHolder.value

        /**
         * The synchronized lazy makes the native load run at most once, even across threads.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NativeLoader() }
    }

    init {
        // libGDX's natives are Android libraries: they load on the device's runtime only. On a
        // host JVM (Robolectric) loading is switched off, as libGDX provides for.
        if (System.getProperty("java.vm.name") != "Dalvik") {
            GdxNativesLoader.disableNativesLoading = true
        }
        GdxNativesLoader.load()
    }

    /**
     * This method is empty. Fetching instance to call it is what triggers the load.
     */
    fun warmUp() {
    }
}
