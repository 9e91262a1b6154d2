/*
 * Runs an interactive loop over AppDriver. A daemon thread feeds lines from standard input into a
 * queue, and the test thread polls that queue every 20 ms, moving the main looper's clock forward
 * between polls. Each command is applied to the driver, and a failed wait is printed instead of
 * ending the run. The screen is dumped after every command.
 */
package unnamed

import android.os.Looper
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Launches the app (MainActivity in Robolectric) for a person at a terminal: it prints what the
 * screen shows and reads commands from standard input (see the README). Not a test: surefire does
 * not pick it up; the README's launch command runs [main]. While it waits for a line, the main
 * looper keeps running on a clock moved by the real time that passed, as on a phone. Once the run
 * is over, [main] ends the process: status 0 when it ended normally, 1 when it failed.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test fun run() {
        val app = AppDriver()
        println(app.dump())
        println("Commands: click TEXT | type PLACEHOLDER = TEXT | back | wait | show | restart | quit")
        val lines = LinkedBlockingQueue<String>()
        // The end of input queues quit, so closing the input ends the run normally; as a daemon,
        // the reader thread never holds the process open.
        thread(isDaemon = true) { generateSequence(::readLine).forEach(lines::put); lines.put("quit") }
        var last = System.currentTimeMillis()
        // Advances the looper by exactly the wall time since the last pass; for example, a 20 ms
        // poll leads to idleFor of 20 ms.
        fun pass() {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
        }
        while (true) {
            pass()
            // An empty poll continues without a dump, so only entered commands print the screen.
            val line = lines.poll(20, TimeUnit.MILLISECONDS)?.trim() ?: continue
            try {
                when {
                    line == "quit" -> return
                    line == "back" -> app.activity.onBackPressed()
                    // end is fixed from last, and pass then runs every 20 ms until last reaches
                    // it, so wait moves the clock by about one second.
                    line == "wait" -> { val end = last + 1000; while (last < end) { Thread.sleep(20); pass() } }
                    line == "restart" -> app.restart()
                    line.startsWith("click ") -> app.click(line.removePrefix("click "))
                    // The added space makes "type X =" with nothing after it still contain " = ",
                    // so it types empty text; trimEnd removes the space again.
                    line.startsWith("type ") && " = " in "$line " ->
                        "$line ".removePrefix("type ").split(" = ", limit = 2).let { app.type(it[0], it[1].trimEnd()) }
                    // show is the only other known command. It does nothing here and falls through
                    // to the dump.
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
            // Runs run() through JUnit, so the Robolectric runner sets up the Android environment
            // first.
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
