/*
 * Starts the client, builds interface 70000 with the DSL (a titled background with a close button
 * and a scroll area of twenty text rows), then opens it.
 */
package example

import com.fenrobex.Client
import com.fenrobex.draw.widget.components.Background
import com.fenrobex.draw.widget.components.Text
import unnamed.Dimensions
import unnamed.addScrollArea
import unnamed.buildInterface
import java.awt.Dimension

/** The README's example: starts the client, builds an interface with the DSL and opens it. */
fun main() {
    // Client.main loads the cache and fonts, opens the window and starts the game loop on its own
    // thread before returning.
    Client.main(arrayOf())
    buildInterface(70000, 300, 200, centered = true) {
        setSizeProvider { Dimension(512, 334) }
        Background.add2(this) {
            setWidthSupplier { 300 }
            setHeightSupplier { 200 }
            setTextSupplier { "Example" }
            setCloseSupplier { true }
        }
        addScrollArea(280, 140, 400) {
            setBoundsProvider { Dimensions(10, 40) }
            for (row in 0 until 20) {
                Text.add(this) {
                    setTextSupplier { "Row $row" }
                    // Each row sits 20 pixels below the one before it, so row 19 is at y 380.
                    setBoundsProvider { Dimensions(140, row * 20) }
                }
            }
        }
    }
    // From the next tick, drawLegacyInterfaces draws this interface at (4, 4) and
    // processInterfaceInput checks the mouse against it.
    Client.openInterfaceId = 70000
}
