// Stand-in for the crash-reporting initialiser, under the names ExpoApplication calls:
// a_2(context) gives a builder, whose a(kit), a(debuggable) and a() build it; a(built) initialises.
package b.a.a.a

import android.content.Context
import com.crashlytics.android.Crashlytics

class c_2 private constructor(val context: Context, val kits: List<Crashlytics>, val debuggable: Boolean) {

    class Builder internal constructor(private val context: Context) {
        private val kits = mutableListOf<Crashlytics>()
        private var debuggable = false
        fun a(kit: Crashlytics) = apply { kits += kit }
        fun a(debuggable: Boolean) = apply { this.debuggable = debuggable }
        fun a() = c_2(context, kits, debuggable)
    }

    companion object {
        var initialized: c_2? = null
            private set

        fun a_2(context: Context) = Builder(context)

        fun a(built: c_2): c_2 = built.also { initialized = it }
    }
}
