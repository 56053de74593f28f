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
        GdxNativesLoader.load()
    }

    /**
     * This method is empty. Fetching instance to call it is what triggers the load.
     */
    fun warmUp() {
    }
}
