/*
 * Runs AppDriver once from start to finish: it resets the server, launches the app, replays each
 * input step with a settle after it, then prints any open dialog and saves the screen.
 */
package com.main.rifaadmin

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the replacement server, launches the app from its launcher,
 * follows its navigation, optionally does what a person would do (system property start.input,
 * steps separated by ";": "name=text" types into the view with that id, "click:name" taps it),
 * then prints which screen shows and writes a PNG of it (start.png, default target/start.png).
 * Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        AppDriver.startServer()
        var activity = AppDriver.launch()
        println("Screen: ${activity.javaClass.name}")
        // Blank steps are dropped. For example, "username_input=admin;click:login_button" gives
        // two steps, and a step without "click:" types everything after its first "=" into the
        // view named before it.
        for (step in System.getProperty("start.input", "").split(";").filter { it.isNotBlank() }) {
            if (step.startsWith("click:")) AppDriver.click(step.removePrefix("click:"))
            else AppDriver.type(step.substringBefore("="), step.substringAfter("="))
            activity = AppDriver.settle()
            println("After $step: ${activity.javaClass.name}")
        }
        AppDriver.dialogText()?.let { println("Dialog: $it") }
        val png = File(System.getProperty("start.png", "target/start.png"))
        AppDriver.screenshot(png)
        println("Screen: ${activity.javaClass.name}; picture: ${png.absolutePath}")
    }
}
