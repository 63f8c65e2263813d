package unnamed

import java.awt.event.KeyEvent
import kotlin.reflect.KClass

/** A line of the console's output; `@xxx@` tags in the text change the colour of what follows. */
data class ConsoleMessage(val text: String, val timestamp: Long)

/** A console command: its name, the types of its arguments, and what it does when run. */
class Command(val name: String, val argTypes: List<KClass<*>>) {
    /**
     * The default action does nothing.
     */
    internal var action: DeveloperConsole.(List<Any>) -> Unit = {}

    /** The block runs on the console that ran the command, with the parsed arguments as `it`. */
    fun onExecute(action: DeveloperConsole.(List<Any>) -> Unit) {
        this.action = action
    }

    /**
     * Example: a command x taking Int and String prints "x <Int> <String>".
     */
    fun usage() = (listOf(name) + argTypes.map { "<${it.simpleName}>" }).joinToString(" ")
}

object CommandRegistry {
    val commands = LinkedHashMap<String, Command>()

    fun register(name: String, argTypes: List<KClass<*>> = emptyList(), init: Command.() -> Unit) {
        // Registering a name again replaces its command but keeps its first place in the order.
        commands[name] = Command(name, argTypes).apply(init)
    }
}

/** The developer console: opened and closed with the ` key, it runs a typed line on Enter. */
class DeveloperConsole {
    companion object {
        val TAG_COLOURS = mapOf("pi1" to 0xff80c0, "gr7" to 0xb0b0b0)
    }

    private var open = false
    private var messages = mutableListOf<ConsoleMessage>()
    val input = StringBuilder()

    fun isOpen() = open

    fun setOpen(open: Boolean) {
        this.open = open
    }

    fun messages() = messages

    fun replaceMessages(messages: MutableList<ConsoleMessage>) {
        this.messages = messages
    }

    fun print(text: String) {
        messages.add(ConsoleMessage(text, System.currentTimeMillis()))
    }

    fun handleKey(event: KeyEvent) {
        when (event.keyCode) {
            KeyEvent.VK_ENTER -> {
                run(input.toString())
                // The input is cleared even when the line failed to run.
                input.setLength(0)
            }
            KeyEvent.VK_BACK_SPACE -> if (input.isNotEmpty()) input.setLength(input.length - 1)
            else -> if (event.keyChar != KeyEvent.CHAR_UNDEFINED && !event.keyChar.isISOControl()) input.append(event.keyChar)
        }
        // The event is consumed so the key reaches nothing else.
        event.consume()
    }

    /** Draws the console over the top half of the frame: its last lines, then the line being typed. */
    fun draw(font: Font) {
        val bottom = DrawingCanvas.height / 2
        DrawingCanvas.fillRectAlpha(0, 0, DrawingCanvas.width, bottom, 0x202020, 200)
        font.drawText(colourTags("--> $input"), 5, bottom - 6, 0xffffff, 0)
        // The history starts one line above the input line and works upward, newest first.
        var y = bottom - 6 - font.lineHeight
        for (message in messages.asReversed()) {
            // Drawing stops once a baseline would rise above the top of the frame.
            if (y < font.ascent) break
            font.drawText(colourTags(message.text), 5, y, 0xffffff, 0)
            y -= font.lineHeight
        }
    }

    /** The console's `@xxx@` colour tags as the font's colour tags, its `<` and `>` escaped for the font. */
    fun colourTags(text: String) = Regex("@(\\w{3})@|<|>").replace(text) { tag ->
        when (tag.value) {
            "<" -> "<lt>"
            ">" -> "<gt>"
            else -> TAG_COLOURS[tag.groupValues[1]]?.let { "<col=%06x>".format(it) } ?: tag.value
        }
    }

    /**
     * Runs a line: `?name` prints a command's usage, `~name` the debugproc (the script archive's
     * group of that name) with no arguments, else the command with its arguments.
     */
    fun run(line: String) {
        if (line.isBlank()) return
        val words = line.trim().split(Regex("\\s+"))
        // Removing the ? lets "?name" find the same command as "name".
        val name = words[0].removePrefix("?")
        val command = CommandRegistry.commands[name]
        print(line)
        // A ~ name is tried as a script first. With no such script it falls through and is
        // reported as an unknown command.
        val script = if (name.startsWith("~")) ScriptRegistry.lookup(name.substring(1)) else null
        if (script != null) {
            // The callback carries only the script id: no component and no arguments.
            InterfaceManager.runScript(ComponentCallback().apply { args = arrayOf(script.key.toInt()) })
            return
        }
        if (command == null) {
            print("Unknown command: $name")
            return
        }
        // zip stops at the shorter list, so extra words are dropped. An Int that fails to parse
        // becomes null.
        val args = words.drop(1).zip(command.argTypes) { word, type -> if (type == Int::class) word.toIntOrNull() else word }
        // Too few arguments, or any unparsed Int, prints the usage instead of running.
        if (words[0].startsWith("?") || args.size < command.argTypes.size || null in args) {
            print("Usage: ${command.usage()}")
            return
        }
        // The null check above makes filterNotNull drop nothing; it only narrows the type.
        command.action(this, args.filterNotNull())
    }
}
