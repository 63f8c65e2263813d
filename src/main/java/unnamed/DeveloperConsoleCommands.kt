/*
 * Registers the cls console command, whose handler empties the current message list and refills it
 * with four fixed help lines.
 */
package unnamed

object DeveloperConsoleCommands {
    fun registerClsCommand() {
        CommandRegistry.register("cls") {
            onExecute {
                messages().clear()

                // Each message reads the clock on its own, so the four timestamps can differ
                // slightly, and the list is made mutable before it is passed to replaceMessages.
                replaceMessages(listOf(
                    ConsoleMessage(
                        text = "@pi1@This is the developer console. To close, press the ` key on your keyboard.",
                        timestamp = System.currentTimeMillis()
                    ),
                    ConsoleMessage(
                        text = "@pi1@?<command>@gr7@: get usage and description of a command.",
                        timestamp = System.currentTimeMillis()
                    ), ConsoleMessage(
                        text = "@pi1@~<debugprocname>@gr7@: run a named debufproc.",
                        timestamp = System.currentTimeMillis()
                    ), ConsoleMessage(
                        text = "@pi1@cls@gr7@: clear the output window..",
                        timestamp = System.currentTimeMillis()
                    ),
                ).toMutableList()
                )
            }
        }
    }
}
