package com.bralator.android.mfexpo

import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.BackendServer
import java.io.File

/**
 * README's start command: starts the backend stand-in over the store's seed (stubs/seed.json, or
 * -Dfirestore.seed), launches the app from its launcher, taps the views named in -Dapp.clicks
 * (ids, comma-separated) as a user would, then prints the screen and writes target/screenshot.png.
 * Not a test: surefire picks it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    @Test
    fun run() {
        // The default starting score applies.
        val backend = BackendServer(FirebaseFirestore.getInstance()).start()
        try {
            App.launch()
            // Names are split on commas and blanks are dropped. Each name is resolved to an id in
            // the app's package, and taps are made in the given order.
            System.getProperty("app.clicks", "").split(",").filter { it.isNotBlank() }.forEach { name ->
                App.click(App.current.resources.getIdentifier(name.trim(), "id", App.current.packageName))
            }
            // Gives the last tap's screen a longer time to load before capturing.
            App.settle(1500)
            println("SCREEN ${App.current.javaClass.simpleName}")
            App.texts().forEach { println("  $it") }
            // The path is relative to the working directory.
            App.screenshot(File("target/screenshot.png"))
        } finally {
            backend.stop()
        }
    }
}
