/*
 * Registers a mode command that takes one String argument and prints it.
 */
package unnamed

object ModeCommands {
    fun registerModeCommand(){
        CommandRegistry.register("mode", listOf(String::class)) {
            this.onExecute {
                println("Mode: ${it[0]}")
            }
        }
    }
}
