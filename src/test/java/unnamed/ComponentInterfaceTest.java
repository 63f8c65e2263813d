/*
 * Writes interface components in the binary layout InterfaceLoader.decodeInterface reads. It opens
 * them as main interface 7 and drives InterfaceManager by setting MouseHandler state directly.
 * Each test appends components with component(), calls open() to decode and lay them out, then
 * runs processFrame or redrawWithChildrenInput. The asserts check layout, sent packets, queued
 * script events or drag results. reset() clears the static interface and mouse state that the
 * tests share.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fenrobex.Client;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import net.runelite.api.widgets.JavaScriptCallback;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ComponentInterfaceTest {

	/**
	 * Component ids are MAIN << 16 | index, as the layout test checks.
	 */
	static final int MAIN = 7;
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final DataOutputStream out = new DataOutputStream(bytes);
	/**
	 * Counts the components written; open() writes it as the leading short.
	 */
	int count;

	@BeforeEach
	void reset() {
		// Client.instance is static, so one Client serves every test.
		if (Client.instance == null) {
			new Client();
		}
		InterfaceManager.interfaceLoader = new InterfaceLoader(null);
		InterfaceManager.draggedComponent = null;
		InterfaceManager.primaryScriptEvents.clear();
		Client.instance.isMenuOpen = false;
		Client.mouseWheelRotation = 0;
		mouse(0, 0, 0, 0);
	}

	/** One component in the layout InterfaceLoader.decode reads: a container (type 0) or a rectangle (type 3). */
	void component(boolean if3, int type, int parent, int[] raw, int[] modes, int clickMask, String action, int listener) throws IOException {
		count++;
		out.writeByte(if3 ? 1 : 0);
		out.writeByte(type);
		out.writeShort(0);
		out.writeShort(parent);
		for (int value : raw) {
			out.writeShort(value);
		}
		for (int mode : modes) {
			out.writeByte(mode);
		}
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(type == 0 && !if3 ? 300 : 0);
		out.writeInt(-1);
		out.writeInt(0);
		if (type == 3) {
			for (int i = 0; i < 4; i++) {
				out.writeInt(0xff0000);
			}
			out.write(new byte[] {1, 0, 0, 0});
		}
		out.writeInt(clickMask);
		out.writeByte(action == null ? 0 : 1);
		if (action != null) {
			out.write(action.getBytes());
			out.writeByte(0);
		}
		out.write(new byte[] {0, 0, 0, 0});
		out.writeShort(-1);
		if (type != 3) {
			out.writeInt(0);
		}
		out.writeByte(listener == 0 ? 0 : 1);
		if (listener != 0) {
			out.writeByte(listener);
			out.writeInt(500);
			out.writeByte(0);
		}
	}

	/** Decodes the components written so far as the main interface and lays it out. */
	Component[] open() throws IOException {
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		new DataOutputStream(file).writeShort(count);
		file.write(bytes.toByteArray());
		// redrawMainInterface lays the components out within a 765 by 503 root, as the widths
		// below show.
		Component[] components = InterfaceLoader.decodeInterface(MAIN, new Buffer(file.toByteArray()));
		InterfaceManager.interfaceLoader.components[MAIN] = components;
		InterfaceManager.mainInterfaceId = MAIN;
		InterfaceManager.redrawMainInterface(false);
		return components;
	}

	/** The mouse at (x, y) this tick, clicked there when clickMask is not 0, the button held when held is not 0. */
	static void mouse(int x, int y, int clickMask, int held) {
		MouseHandler.mouseX = x;
		MouseHandler.mouseY = y;
		if (clickMask != 0) {
			MouseHandler.clickX = x;
			MouseHandler.clickY = y;
		}
		MouseHandler.clickMask = clickMask;
		MouseHandler.heldMask = held;
	}

	@Test
	void layoutFollowsSizeModesAndAlignments() throws IOException {
		component(true, 0, 0xFFFF, new int[] {0, 0, 20, 10}, new int[] {1, 1, 0, 0}, 0, null, 0);
		component(true, 3, 0, new int[] {10, 5, 8192, 50}, new int[] {2, 0, 1, 2}, 0, null, 0);
		component(true, 3, 0, new int[] {8192, 8192, 40, 30}, new int[] {0, 0, 3, 5}, 0, null, 0);
		Component[] c = open();

		assertEquals(MAIN << 16 | 1, c[1].id);
		// Mode 1 sizes subtract from the root: 765 - 20 = 745 and 503 - 10 = 493.
		assertEquals(745, c[0].width);
		assertEquals(493, c[0].height);
		// Width 8192 in mode 2 is half the parent, 745 * 8192 / 16384 = 372; x mode 1 centres and
		// then adds 10, giving 10 + 186; y mode 2 measures from the bottom, 493 - 50 - 5.
		assertEquals(372, c[1].width);
		assertEquals(50, c[1].height);
		assertEquals(10 + (745 - 372) / 2, c[1].x);
		assertEquals(493 - 50 - 5, c[1].y);
		// x 8192 in mode 3 gives 745 * 8192 / 16384 = 372; y mode 5 takes half of 493 (246) from
		// the bottom, giving 493 - 30 - 246.
		assertEquals(372, c[2].x);
		assertEquals(493 - 30 - 246, c[2].y);
	}

	@Test
	void leftClickOnAComponentWithAnOpSendsItToTheServer() throws IOException {
		component(true, 3, 0xFFFF, new int[] {100, 100, 50, 20}, new int[] {0, 0, 0, 0}, 1 << 1, "Press", 0);
		Component[] c = open();
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Client.packetSender.connect("localhost", listener.getLocalPort());
			try (Socket server = listener.accept()) {
				// The click at (110, 110) falls inside the rectangle at 100, 100, sized 50 by 20.
				mouse(110, 110, 1, 1);
				InterfaceManager.processFrame();

				DataInputStream fromClient = new DataInputStream(server.getInputStream());
				// Same layout as the four-argument click in ServerConnectionTest: opcode 4, byte
				// 1, the component id, then -1 twice.
				assertEquals(4, fromClient.read());
				assertEquals(1, fromClient.read());
				assertEquals(c[0].id, fromClient.readInt());
				assertEquals(-1, fromClient.readInt());
				assertEquals(-1, fromClient.readInt());
			} finally {
				Client.packetSender.close();
			}
		}
	}

	@Test
	void mouseOverQueuesOnMouseOverOnceInQueueA() throws IOException {
		// Listener byte 7 with argument 500 becomes onMouseOver.
		component(true, 3, 0xFFFF, new int[] {0, 0, 50, 50}, new int[] {0, 0, 0, 0}, 0, null, 7);
		Component[] c = open();
		mouse(20, 20, 0, 0);
		InterfaceManager.redrawWithChildrenInput(MAIN, 0, 0, 765, 503, 0, 0);
		// Two redraws with the mouse still over the component queue only one event.
		InterfaceManager.redrawWithChildrenInput(MAIN, 0, 0, 765, 503, 0, 0);

		ComponentCallback callback = (ComponentCallback) InterfaceManager.primaryScriptEvents.poll();
		assertSame(c[0], callback.component);
		assertSame(c[0].onMouseOver, callback.args);
		assertEquals(500, callback.args[0]);
		assertEquals(20, callback.mouseX);
		assertEquals(null, InterfaceManager.primaryScriptEvents.poll());
	}

	@Test
	void aDragEndsOnItsDropTarget() throws IOException {
		component(true, 0, 0xFFFF, new int[] {0, 0, 400, 300}, new int[] {0, 0, 0, 0}, 0, null, 0);
		component(true, 3, 0, new int[] {10, 10, 40, 40}, new int[] {0, 0, 0, 0}, 1 << 17, null, 0);
		component(true, 3, 0, new int[] {200, 10, 40, 40}, new int[] {0, 0, 0, 0}, 1 << 20, null, 0);
		Component[] c = open();
		Component[] dropped = new Component[1];
		// The lambda stores the drop target in an array so the test can read it afterwards.
		c[1].onDragComplete = new Object[] {(JavaScriptCallback) event -> dropped[0] = ((ComponentCallback) event).dragTarget};

		// A press inside c[1], whose click mask has bit 17, makes it the dragged component.
		mouse(20, 20, 1, 1);
		InterfaceManager.processFrame();
		assertSame(c[1], InterfaceManager.draggedComponent);
		// The button stays held while the mouse moves over c[2], which has bit 20; releasing ends
		// the drag, passes c[2] as dragTarget and clears draggedComponent.
		mouse(210, 20, 0, 1);
		InterfaceManager.processFrame();
		mouse(210, 20, 0, 0);
		InterfaceManager.processFrame();

		assertSame(c[2], dropped[0]);
		assertEquals(null, InterfaceManager.draggedComponent);
	}

	@Test
	void scrollIsClampedToTheContent() throws IOException {
		component(false, 0, 0xFFFF, new int[] {0, 0, 100, 100}, new int[] {0, 0, 0, 0}, 0, null, 0);
		Component[] c = open();
		mouse(50, 50, 0, 0);
		Client.mouseWheelRotation = 10;
		InterfaceManager.processFrame();
		// Ten wheel steps move scrollY to 450 in one frame; the next frame clamps it to 200, which
		// is the container's 300 minus its height of 100.
		assertEquals(450, c[0].scrollY);
		Client.mouseWheelRotation = 0;
		InterfaceManager.processFrame();
		assertEquals(200, c[0].scrollY);
		Client.mouseWheelRotation = -20;
		InterfaceManager.processFrame();
		Client.mouseWheelRotation = 0;
		InterfaceManager.processFrame();
		// After -20 the next frame brings the scroll to the lower bound of 0.
		assertEquals(0, c[0].scrollY);
	}
}
