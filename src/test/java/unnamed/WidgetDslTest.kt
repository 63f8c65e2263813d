/*
 * Exercises the Kotlin interface builder. The tests cover the order in which ids go to nested
 * children, how a centred interface is offset into the game view, and the children Background.add2
 * lays out. They also check which corner sprites the alternate frame draws, and that clicking the
 * generated close button closes the open interface.
 */
package unnamed

import com.fenrobex.Client
import com.fenrobex.draw.widget.components.Background
import com.fenrobex.draw.widget.components.Text
import com.fenrobex.js5.Js5ArchiveIndex
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Dimension

class WidgetDslTest {

    private fun InterfaceBuilder2.title(text: String) = Text.add(this) { setTextSupplier { text } }

    @Test
    fun scrollAreaChildrenTakeTheIdsAfterIt() {
        // Ids follow creation order: title 60001, scroll area 60002, its texts 60003 and 60004, so
        // the last title gets 60005 and the root lists only its own three children.
        val root = buildInterfaceNoCenter(60000) {
            title("first")
            addScrollArea(100, 50, 200) {
                title("a")
                title("b")
            }
            title("after")
        }
        assertArrayEquals(intArrayOf(60001, 60002, 60005), root.childIds)
        val scroll = Widget.get(60002)
        assertArrayEquals(intArrayOf(60003, 60004), scroll.childIds)
        assertEquals(200, scroll.scrollHeight)
        assertEquals("after", Widget.get(60005).text)
    }

    @Test
    fun centredInterfaceIsPlacedInTheMiddleOfTheView() {
        Client.instance = Client()
        val root = buildInterface(61000, 200, 100, centered = true) {
            Text.add(this) { setBoundsProvider { Dimensions(10, 5) } }
        }
        // The fixed game view is 512 by 334.
        assertEquals(156 + 10, root.childOffsetX[0])
        // Horizontally (512 - 200) / 2 = 156 and vertically (334 - 100) / 2 = 117, each plus the
        // child's own offset of 10 and 5.
        assertEquals(117 + 5, root.childOffsetY[0])
        assertEquals(200, root.width)
        assertEquals(100, root.height)
    }

    @Test
    fun backgroundAddsTitleOverlayAndClose() {
        val root = buildInterfaceNoCenter(62000) {
            Background.add2(this) {
                setWidthSupplier { 200 }
                setHeightSupplier { 100 }
                setTextSupplier { "Title" }
                setOverlaySupplier { true }
                setCloseSupplier { true }
            }
        }
        assertArrayEquals(intArrayOf(62001, 62002, 62003, 62004), root.childIds)
        // The title sits at x 100, half the frame's 200 width, and the close widget 62004 sits at
        // 171, 8 near the top right.
        assertArrayEquals(intArrayOf(0, 100, 188, 171), root.childOffsetX)
        assertArrayEquals(intArrayOf(0, 10, 30, 8), root.childOffsetY)
        assertEquals(900, Widget.get(62001).type)
        assertEquals("Title", Widget.get(62002).text)
        assertEquals("Close", Widget.get(62004).tooltip)
    }

    @Test
    fun alternateFrameTakesItsOwnBottomCorners() {
        // Sprites 2203 (green) and 2205 (red), 32 by 32, in the sprite layout.
        fun square(color: Int) = byteArrayOf(0, 32, 0, 32, 0, 0, 0, 0) +
            ByteArray(32 * 32 * 3) { (color shr (16 - it % 3 * 8)).toByte() }
        val groups = arrayOfNulls<ByteArray>(2206)
        groups[2203] = square(0x00ff00)
        groups[2205] = square(0xff0000)
        // All entries but two are null, so only groups 2203 and 2205 reach the archive.
        ArchiveLoader.spriteArchive = TestArchives.archive(Js5ArchiveIndex.SPRITES.id, null, *groups)
        // In a 64 by 64 frame, index 63 * 64 is the bottom-left pixel and 63 * 64 + 63 the
        // bottom-right, so red sprite 2205 must be on the left and green 2203 on the right.
        val frame = Background.createBackgroundSprite(64, 64, true, true)
        assertEquals(0xff0000, frame.pixels[63 * 64])
        assertEquals(0x00ff00, frame.pixels[63 * 64 + 63])
    }

    @Test
    fun backgroundCloseButtonClosesTheInterface() {
        val client = Client()
        Client.instance = client
        buildInterface(64000, 200, 100) {
            setSizeProvider { Dimension(200, 100) }
            Background.add2(this) {
                setWidthSupplier { 200 }
                setHeightSupplier { 100 }
                setCloseSupplier { true }
            }
        }
        // The close button takes its sprite's size when drawn; the test has no sprites.
        Widget.get(64002).apply { width = 21; height = 21 }
        Client.openInterfaceId = 64000
        // A click, the third argument 1, at 180, 15 inside the interface is expected to reach
        // widget 64002 and drop the open id to -1.
        client.processInterfaceInput(0, 0, 1, Client.MAIN_X + 180, Client.MAIN_Y + 15)
        assertEquals(-1, Client.openInterfaceId)
    }
}
