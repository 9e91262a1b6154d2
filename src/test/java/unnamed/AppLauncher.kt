package unnamed

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Launches the app (MainActivity in Robolectric) for a person at a terminal: it prints what the
 * screen shows and reads commands from standard input (see the README). Not a test: surefire does
 * not pick it up; the README's launch command runs [main].
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test fun run() {
        val app = AppDriver()
        println(app.dump())
        println("Commands: click TEXT | type PLACEHOLDER = TEXT | back | wait | show | restart | quit")
        while (true) {
            val line = readLine()?.trim() ?: return
            try {
                when {
                    line == "quit" -> return
                    line == "back" -> app.activity.onBackPressed()
                    line == "wait" -> { Thread.sleep(1000); app.idle() }
                    line == "restart" -> app.restart()
                    line.startsWith("click ") -> app.click(line.removePrefix("click "))
                    line.startsWith("type ") && " = " in line ->
                        line.removePrefix("type ").split(" = ", limit = 2).let { app.type(it[0], it[1]) }
                    line != "show" -> println("Unknown command: $line")
                }
            } catch (e: AssertionError) {
                println(e.message)
            }
            app.idle()
            println(app.dump())
        }
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            JUnitCore.runClasses(AppLauncher::class.java).failures.forEach { println(it.trace) }
        }
    }
}
