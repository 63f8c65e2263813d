/*
 * Drives the client's keyboard, mouse and console input end to end. Key events go through
 * client.keyInput and mouse events through MouseHandler.INSTANCE. The asserts read either the
 * bytes a loopback ServerSocket receives or the static state that client.tick() publishes. Each
 * test gets its own Client, but openInterfaceId, the MouseHandler masks and packetSender are
 * static and shared, so some tests reset them before relying on them. A packet on the wire reads
 * as an opcode byte followed by big-endian ints or a UTF string.
 */
package com.fenrobex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import unnamed.Client2;
import unnamed.ClientSettings;
import unnamed.ConsoleMessage;
import unnamed.MouseHandler;
import unnamed.Widget;

class InputTest {

   /**
    * JUnit creates a new test instance for each test method by default, so every test starts with
    * a fresh Client.
    */
   Client client = new Client();

   /**
    * Sends a KEY_PRESSED event with CHAR_UNDEFINED, so only the key code and the modifier mask
    * reach the handler.
    */
   void press(int keyCode, int modifiers) {
      client.keyInput.keyPressed(new KeyEvent(client.canvas, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
   }

   /**
    * Unlike press, this carries the character as well and derives the key code from it; the
    * console test uses it to enter text.
    */
   void type(char c) {
      client.keyInput.keyPressed(new KeyEvent(client.canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
   }

   @Test
   void keysReachTheServerAndCloseInterfaces() throws Exception {
      // Port 0 picks any free port, and the backlog of 1 lets the client's connect on the next
      // line complete before accept runs on this same thread.
      try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
         Client.packetSender.connect("localhost", listener.getLocalPort());
         try (Socket server = listener.accept()) {
            DataInputStream in = new DataInputStream(server.getInputStream());
            // Each raw key press goes out as opcode 1 followed by the key code as an int.
            press(KeyEvent.VK_CONTROL, InputEvent.CTRL_DOWN_MASK);
            press(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK);
            assertEquals(1, in.read());
            assertEquals(KeyEvent.VK_CONTROL, in.readInt());
            assertEquals(1, in.read());
            assertEquals(KeyEvent.VK_B, in.readInt());
            // Ctrl+B sends its key press and then a command packet: opcode 3 with the UTF string
            // "bank".
            assertEquals(3, in.read());
            assertEquals("bank", in.readUTF());

            // Sets up the Escape case with varp 594 at 1, an open interface and tab 3 cleared; the
            // asserts then show Escape closing the interface (-1) and setting tab 3 to 3213.
            client.varps[594] = 1;
            Client.openInterfaceId = 48700;
            Client.tabInterfaceIds[3] = 0;
            press(KeyEvent.VK_ESCAPE, 0);
            assertEquals(-1, Client.openInterfaceId);
            assertEquals(3213, Client.tabInterfaceIds[3]);
         } finally {
            // Closing in finally frees the static connection even when an assert fails, so later
            // tests can connect again.
            Client.packetSender.close();
         }
      }
   }

   @Test
   void mappedKeysReachTheKeyStateOnTheTick() {
      press(KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
      press(KeyEvent.VK_A, InputEvent.SHIFT_DOWN_MASK);
      client.keyInput.keyTyped(new KeyEvent(client.canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'A'));
      // Key events are only queued, so before tick nothing is down, including key 0, which VK_A
      // maps to.
      assertFalse(Client.keyHandler.isKeyDown(0));
      client.tick();
      assertTrue(Client.keyHandler.isKeyDown(81));
      // Pressed codes follow press order: Shift as 81, then A as 0; the typed 'A' pairs with the
      // second press at index 1, and the count is 2.
      assertArrayEquals(new int[] {81, 0}, Client.keyHandler.getPressedKeyCodes());
      assertEquals(2, Client.pressedKeyCount);
      assertEquals('A', Client.pressedChars[1]);

      // Losing focus releases every held key on the next tick; the released codes come out as {0,
      // 81}, which is not press order.
      client.keyInput.focusLost(new FocusEvent(client.canvas, FocusEvent.FOCUS_LOST));
      client.tick();
      assertFalse(Client.keyHandler.isKeyDown(0));
      assertArrayEquals(new int[] {0, 81}, Client.keyHandler.getReleasedKeyCodes());
   }

   /**
    * Any id other than pressed or dragged is sent as a release; every event has a click count of 1
    * and is not a popup trigger.
    */
   void mouse(int id, int modifiers, int button, int x, int y) {
      MouseEvent event = new MouseEvent(client.canvas, id, 0, modifiers, x, y, 1, false, button);
      if (id == MouseEvent.MOUSE_PRESSED) {
         MouseHandler.INSTANCE.mousePressed(event);
      } else if (id == MouseEvent.MOUSE_DRAGGED) {
         MouseHandler.INSTANCE.mouseDragged(event);
      } else {
         MouseHandler.INSTANCE.mouseReleased(event);
      }
   }

   @Test
   void mouseButtonsAreSnapshotEachTick() {
      // The press appears only after the tick, as clickMask 1 and heldMask 1 at (10, 20).
      mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, 10, 20);
      client.tick();
      assertEquals(1, MouseHandler.clickMask);
      assertEquals(1, MouseHandler.heldMask);
      assertEquals(10, MouseHandler.clickX);
      assertEquals(20, MouseHandler.clickY);
      // On the next tick the click is gone (0), but the button stays held (1) because no release
      // came.
      client.tick();
      assertEquals(0, MouseHandler.clickMask);
      assertEquals(1, MouseHandler.heldMask);
      MouseHandler.INSTANCE.focusLost(new FocusEvent(client.canvas, FocusEvent.FOCUS_LOST));
      client.tick();
      assertEquals(0, MouseHandler.heldMask);

      // A right press is snapshotted as mask 2.
      mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK, MouseEvent.BUTTON3, 0, 0);
      client.tick();
      assertEquals(2, MouseHandler.clickMask);
      // Alt with button 1 gives mask 4, the same mask the middle button gets in
      // mouseCameraRowDrivesTheMiddleButton.
      mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK | InputEvent.ALT_DOWN_MASK, MouseEvent.BUTTON1, 0, 0);
      client.tick();
      assertEquals(4, MouseHandler.clickMask);
      mouse(MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON1, 0, 0);

      // A release after the snapshot leaves the snapshotted click for the tick to handle.
      mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, 0, 0);
      // snapshot() is called by hand here to capture the press without a tick.
      MouseHandler.snapshot();
      mouse(MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON1, 0, 0);
      // Both masks keep the values from the press even though a release has since arrived.
      assertEquals(1, MouseHandler.clickMask);
      assertEquals(1, MouseHandler.heldMask);
   }

   @Test
   void mouseCameraRowDrivesTheMiddleButton() {
      ClientSettings.buildSettingsInterface(Client.fonts);
      // Clicking widget 50351 of the settings interface toggles mouse camera and writes the
      // setting to varp 207.
      client.clickWidget(Widget.widgets[50351]);
      assertEquals(1, client.varps[207]);
      assertTrue(Client2.mouseCamera);
      mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.BUTTON2, 100, 100);
      mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.BUTTON2, 90, 120);
      // With mouse camera on, a middle drag of 10 left and 20 down turns the camera; the resulting
      // yaw is 10 and the pitch is 148.
      assertEquals(10, client.cameraYaw);
      assertEquals(148, client.cameraPitch);
      mouse(MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON2, 90, 120);

      client.clickWidget(Widget.widgets[50351]);
      assertFalse(Client2.mouseCamera);
      mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.BUTTON2, 100, 100);
      mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.BUTTON2, 80, 100);
      // With mouse camera off, a middle drag of 20 left leaves the yaw where it was.
      assertEquals(10, client.cameraYaw);
      client.tick();
      // A middle click is then a click of its own (mask 4), which components take as a left click.
      assertEquals(4, MouseHandler.clickMask);
      mouse(MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON2, 80, 100);

      // The server's varp 207 is the same setting.
      client.varps[207] = 1;
      // onVarpChanged reads varp 207 back into Client2.mouseCamera, so a server-side change turns
      // the setting on again.
      client.onVarpChanged(207);
      assertTrue(Client2.mouseCamera);
   }

   @Test
   void aKeyAfterAGameViewClickSendsTheWalk() throws Exception {
      Client.openInterfaceId = -1;
      // awaitingClick is static and other tests click, so it is cleared to start from a known
      // state.
      MouseHandler.awaitingClick = false; // other tests click too
      client.setLocalPlayerTile(3222, 3218, 0);
      try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
         Client.packetSender.connect("localhost", listener.getLocalPort());
         try (Socket server = listener.accept()) {
            // A five-second read timeout makes a missing packet fail the read instead of hanging
            // the test.
            server.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(server.getInputStream());
            // Before any game view click, the key press arrives as opcode 1 with the key code.
            press(KeyEvent.VK_B, 0);
            assertEquals(1, in.read());
            assertEquals(KeyEvent.VK_B, in.readInt());

            mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, 200, 150);
            mouse(MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON1, 200, 150);
            // The ticks let the queued press and release at (200, 150) be snapshotted and handled.
            for (int i = 0; i < 5; i++) {
               client.tick();
            }
            // After the game view click, the next key press sends its key packet and then a walk
            // packet: opcode 7, the tile 3222, 3218 set above, and a final byte of 3.
            press(KeyEvent.VK_B, 0);
            assertEquals(1, in.read());
            assertEquals(KeyEvent.VK_B, in.readInt());
            assertEquals(7, in.read());
            assertEquals(3222, in.readInt());
            assertEquals(3218, in.readInt());
            assertEquals(3, in.read());
         } finally {
            Client.packetSender.close();
         }
      }
   }

   /**
    * Returns the text of every console message in order.
    */
   List<String> console() {
      return client.console.messages().stream().map(ConsoleMessage::getText).collect(Collectors.toList());
   }

   @Test
   void consoleRunsTypedCommands() {
      // The back-quote key toggles the console; the second press at the end closes it.
      press(KeyEvent.VK_BACK_QUOTE, 0);
      assertTrue(client.console.isOpen());
      // The newline runs "cls"; the console then holds four lines, the last being the cls line
      // with its @ colour codes.
      for (char c : "cls\n".toCharArray()) {
         type(c);
      }
      assertEquals(4, console().size());
      assertEquals("@pi1@cls@gr7@: clear the output window..", console().get(3));
      // colourTags turns @pi1@ into <col=ff80c0> and @gr7@ into <col=b0b0b0>, and escapes < and >
      // as <lt> and <gt>.
      assertEquals("<col=ff80c0>?<lt>command<gt><col=b0b0b0>: get", client.console.colourTags("@pi1@?<command>@gr7@: get"));

      // "mode" prints to System.out, so output is captured by swapping in a buffer and is restored
      // in finally.
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed, true));
      try {
         client.console.run("mode foo");
      } finally {
         System.setOut(out);
      }
      assertEquals("Mode: foo", printed.toString().trim());

      // A "?" prefix and a missing argument both add the usage line.
      client.console.run("?mode");
      assertEquals("Usage: mode <String>", console().get(console().size() - 1));
      client.console.run("mode");
      assertEquals("Usage: mode <String>", console().get(console().size() - 1));
      press(KeyEvent.VK_BACK_QUOTE, 0);
      assertFalse(client.console.isOpen());
   }
}
