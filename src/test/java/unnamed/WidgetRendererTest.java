/*
 * Drives the legacy interface renderer on the shared drawing canvas. One client, its fonts and a
 * one-sprite archive are set up once, and each test reopens a fresh three-child panel. Each test
 * then draws, hovers, scrolls or clicks, and looks for colored pixels in boxes measured from the
 * open interface's corner.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import com.fenrobex.js5.Js5ArchiveIndex;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WidgetRendererTest {

	static Client client;

	@BeforeAll
	static void start() throws Exception {
		client = new Client();
		Client.fonts = new Font[] {FontLoader.plain(0), FontLoader.plain(1), FontLoader.plain(2), FontLoader.plain(3)};
		Client.regularFont = Client.fonts[1];
		Client.boldFont = Client.fonts[2];
		// Sprite 1 of the sprite archive: 4 by 4 red pixels.
		byte[] red = new byte[8 + 16 * 3];
		red[1] = red[3] = 4;
		for (int i = 0; i < 16; i++) {
			red[8 + i * 3] = (byte) 0xff;
		}
		// The leading null leaves group 0 out, so the sprite is group 1, the id
		// Widget.addSprite(99901, 1) draws below.
		ArchiveLoader.spriteArchive = TestArchives.archive(Js5ArchiveIndex.SPRITES.getId(), null, null, red);
	}

	@BeforeEach
	void panel() {
		Widget root = Widget.addInterface(99900);
		root.setChildCount(3);
		root.setChild(0, 99901, 10, 10);
		root.setChild(1, 99902, 10, 40);
		root.setChild(2, 99903, 10, 80);
		Widget.addSprite(99901, 1);
		Widget.addText(99902, "Hello", Client.fonts, 1, 0xffff00);
		Widget.addHoverText(99903, "Walk", "Walk here", Client.fonts, 1, 0xff0000, false, false, 60, 0x00ff00);
		Client.openInterfaceId = 99900;
		client.processInterfaceInput(0, 0, 0, 0, 0);
	}

	/** Whether a pixel of the color is inside the box at (x, y), relative to the open interface. */
	static boolean drawn(int color, int x, int y, int width, int height) {
		// Box coordinates are shifted by MAIN_X and MAIN_Y, so negative x and y reach back toward
		// the canvas origin.
		for (int py = Client.MAIN_Y + y; py < Client.MAIN_Y + y + height; py++) {
			for (int px = Client.MAIN_X + x; px < Client.MAIN_X + x + width; px++) {
				if (DrawingCanvas.pixels[px + py * DrawingCanvas.width] == color) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void drawsTheOpenPanelsSpriteAndText() {
		client.drawLegacyInterfaces();
		// Pixel 11, 11 lies inside the sprite drawn at 10, 10, while the box starting at x 14,
		// just past its 4-pixel width, holds no red.
		assertEquals(0xff0000, DrawingCanvas.pixels[Client.MAIN_X + 11 + (Client.MAIN_Y + 11) * DrawingCanvas.width]);
		assertFalse(drawn(0xff0000, 14, 10, 4, 4));
		// The text's baseline is one line below the widget's top.
		assertTrue(drawn(0xffff00, 10, 40, 40, Client.regularFont.lineHeight));
	}

	@Test
	void filledRoundedRectangleFillsItsInside() {
		Widget box = Widget.create(99905);
		box.type = 30;
		box.width = box.height = 20;
		box.radius = 2;
		box.filled = true;
		box.indicatorColor = 0x00ff00;
		box.backgroundColor = 256;
		Widget.widgets[99900].setChildCount(4);
		Widget.widgets[99900].setChild(3, 99905, 200, 0);
		client.drawLegacyInterfaces();
		// With radius 2 the corners may be rounded away, so only the 16 by 16 inside from 2 to 18
		// is checked.
		assertTrue(drawn(0x00ff00, 202, 2, 16, 16));
	}

	@Test
	void hoverChangesTheTextColorAndShowsTheTooltip() {
		client.drawLegacyInterfaces();
		assertTrue(drawn(0xff0000, 10, 80, 40, 14));
		assertFalse(drawn(0x00ff00, 10, 80, 40, 14));

		// The mouse at 15, 85 is over the hover text at 10, 80, which then becomes hoveredId and
		// draws in its hover color.
		client.processInterfaceInput(Client.MAIN_X + 15, Client.MAIN_Y + 85, 0, 0, 0);
		client.drawLegacyInterfaces();
		assertEquals(99903, client.hoveredId);
		assertTrue(drawn(0x00ff00, 10, 80, 40, 14));
		assertFalse(drawn(0xff0000, 10, 80, 40, 14));
		// Offsets of -MAIN_X and -MAIN_Y cancel the shift, so this searches the canvas's top-left
		// 100 by 16 for white.
		assertTrue(drawn(0xffffff, -Client.MAIN_X, -Client.MAIN_Y, 100, 16));
	}

	@Test
	void theWheelScrollsTheContainerUnderTheMouse() {
		Widget list = Widget.addTabInterface(99904);
		list.height = 100;
		list.scrollHeight = 120;
		Widget.widgets[99900].setChildCount(4);
		Widget.widgets[99900].setChild(3, 99904, 200, 0);
		Client.mouseWheelRotation = 1;
		client.processInterfaceInput(Client.MAIN_X + 210, Client.MAIN_Y + 10, 0, 0, 0);
		// Both calls see a rotation of 1, yet the offset ends at 45, one step, because this second
		// call's mouse at 10, 10 is outside the list.
		client.processInterfaceInput(Client.MAIN_X + 10, Client.MAIN_Y + 10, 0, 0, 0);
		Client.mouseWheelRotation = 0;
		assertEquals(45, list.scrollOffset);
		// Drawing keeps the offset within what the content has past the box.
		client.drawLegacyInterfaces();
		// Drawing clamps 45 to scrollHeight 120 minus height 100, which is 20.
		assertEquals(20, list.scrollOffset);
	}

	@Test
	void clicksSendTheButtonIdAndFlipToggles() throws Exception {
		Widget toggle = Widget.addToggleButton(99901, 99900, 1, 1, "Toggle", 700, 0, 1);
		toggle.width = toggle.height = 4;
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Client.packetSender.connect("localhost", listener.getLocalPort());
			try (Socket server = listener.accept()) {
				DataInputStream fromClient = new DataInputStream(server.getInputStream());
				// A click on the hover text writes a byte 2 and then its id 99903 as an int.
				client.processInterfaceInput(0, 0, 1, Client.MAIN_X + 15, Client.MAIN_Y + 85);
				assertEquals(2, fromClient.read());
				assertEquals(99903, fromClient.readInt());

				// The toggle now owns id 99901, so a click at 11, 11 sets varp 700 to 1 and sends
				// 99901, and a second click sets it back to 0.
				client.processInterfaceInput(0, 0, 1, Client.MAIN_X + 11, Client.MAIN_Y + 11);
				assertEquals(1, client.varps[700]);
				assertEquals(2, fromClient.read());
				assertEquals(99901, fromClient.readInt());
				client.processInterfaceInput(0, 0, 1, Client.MAIN_X + 11, Client.MAIN_Y + 11);
				assertEquals(0, client.varps[700]);
			} finally {
				Client.packetSender.close();
			}
		}
	}
}
