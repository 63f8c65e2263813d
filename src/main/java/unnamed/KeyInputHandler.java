/*
 * Collects AWT keyboard and focus events on the event thread into a list of KeyInput records, then
 * hands them to up to three listeners when the client calls flush. Every event method runs under
 * the object's lock and appends to inputQueue. flush swaps that list with processingQueue under
 * the same lock and dispatches outside it, so listener code runs without holding the lock. Key
 * presses also update shared Client flags, toggle the console, run hotkeys and send packets before
 * they are queued.
 */
package unnamed;

import com.fenrobex.Client;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.runelite.rs.api.RSKeyHandler;

public class KeyInputHandler implements FocusListener, KeyListener, RSKeyHandler {
   public static boolean keysEnabled;
   Collection<KeyInput> inputQueue;
   Collection<KeyInput> processingQueue;
   /**
    * Listeners are tried in index order during flush; setHandler fills the slots.
    */
   KeyInputListener[] handlers = new KeyInputListener[3];
   /**
    * Held state per mapped key index; every mapped code used as an index must be below 112.
    */
   public boolean[] keyDown = new boolean[112];
   /**
    * Counts flush calls since the last fresh key press.
    */
   public static volatile int idleCounter;
   public static final char[] extraChars = new char[]{};

   public void attachTo(Component component) {
      // Turning off focus traversal keys lets Tab and Shift-Tab reach keyPressed instead of moving
      // focus.
      component.setFocusTraversalKeysEnabled(false);
      component.addKeyListener(this);
      component.addFocusListener(this);
   }

   public synchronized void detachFrom(Component component) {
      component.removeKeyListener(this);
      component.removeFocusListener(this);
      synchronized(this) {
         // Queues the same record as focusLost (type 4, value 0).
         this.inputQueue.add(new KeyInput(4, 0));
      }
   }

   public KeyInputHandler() {
      idleCounter = 0;
      this.inputQueue = new ArrayList<>(100);
      this.processingQueue = new ArrayList<>(100);
   }

   public void flush() {
      ++idleCounter;
      // Swapping first means events that arrive while dispatch runs land in the other list and
      // wait for the next flush.
      this.swapBuffers();
      Iterator<KeyInput> iterator = this.processingQueue.iterator();

      // A true result from dispatch stops the search; an input that no handler accepts is dropped.
      while(iterator.hasNext()) {
         KeyInput input = iterator.next();

         // offer the input to each handler until one accepts it
         for(int i = 0; i < this.handlers.length && !input.dispatch(this.handlers[i]); ++i) {
            ;
         }
      }

      // This list becomes inputQueue at the next swap, so without clearing, these records would be
      // delivered again.
      this.processingQueue.clear();
   }

   /**
    * Synchronized like the event methods, so no record is added to a list while the lists are
    * being exchanged.
    */
   synchronized void swapBuffers() {
      Collection<KeyInput> queue = this.processingQueue;
      this.processingQueue = this.inputQueue;
      this.inputQueue = queue;
   }

   @Override
   public final synchronized void keyTyped(KeyEvent event) {
      Client.instance.getCallbacks().keyTyped(event);
      if (!event.isConsumed()) {
         char keyChar = event.getKeyChar();
         // Zero and CHAR_UNDEFINED are skipped; a kept character is queued as type 3 with the
         // character as value.
         if (keyChar != 0 && keyChar != '\uffff' && this.isPrintable(keyChar)) {
            this.inputQueue.add(new KeyInput(3, keyChar));
         }

         // Consumed even when the character was not queued.
         event.consume();
      }
   }

   /**
    * Unlike the event methods, this does no bounds check, so a code outside the table throws
    * ArrayIndexOutOfBoundsException.
    */
   static int translateKeyCode(int keyCode) {
      return KeyCodeMap.codes[keyCode];
   }

   @Override
   public final synchronized void keyReleased(KeyEvent event) {
      Client.instance.getCallbacks().keyReleased(event);
      if (!event.isConsumed()) {
         int keyCode = event.getKeyCode();
         if (keyCode == KeyEvent.VK_SHIFT) {
            Client.shiftPressed = false;
         }

         if (keyCode == KeyEvent.VK_CONTROL) {
            Client.ctrlPressed = false;
            Client.instance.ctrlTarget = null;
         }

         int key;
         if (keyCode >= 0 && keyCode < KeyCodeMap.codes.length) {
            // Bit 128 is stripped on release, while keyPressed ignores such entries; a table entry
            // of 133 releases index 5 even though its press was never queued.
            key = KeyCodeMap.codes[keyCode] & ~128;
         } else {
            key = -1;
         }

         if (key >= 0) {
            this.keyDown[key] = false;
            this.inputQueue.add(new KeyInput(2, key));
         }

         event.consume();
      }
   }

   public void setHandler(KeyInputListener handler, int index) {
      this.handlers[index] = handler;
   }

   @Override
   public final synchronized void focusGained(FocusEvent focusEvent) {
      this.inputQueue.add(new KeyInput(4, 1));
   }

   @Override
   public final synchronized void focusLost(FocusEvent focusEvent) {
      Client.shiftPressed = false;
      Client.ctrlPressed = false;

      // Releasing every held key keeps listeners from seeing a key stuck down after focus leaves;
      // the lost-focus record follows.
      for(int key = 0; key < 112; ++key) {
         if (this.keyDown[key]) {
            this.keyDown[key] = false;
            this.inputQueue.add(new KeyInput(2, key));
         }
      }

      this.inputQueue.add(new KeyInput(4, 0));
   }

   @Override
   public final synchronized void keyPressed(KeyEvent event) {
      // Backquote without Shift toggles the console; while it is open, every key goes to it and
      // nothing is forwarded or queued.
      if (event.getKeyCode() == KeyEvent.VK_BACK_QUOTE && !event.isShiftDown()) {
         Client.instance.console.setOpen(!Client.instance.console.isOpen());
      } else if (Client.instance.console.isOpen()) {
         Client.instance.console.handleKey(event);
      } else {
         Client.instance.getCallbacks().keyPressed(event);
         if (!event.isConsumed()) {
            int keyCode = event.getKeyCode();
            if (Client.loggedIn) {
               Client.packetSender.sendKeyPress(keyCode);
            }

            // A handled hotkey returns before the event is consumed or queued.
            if (Hotkeys.handle(keyCode)) {
               return;
            }

            if (MouseHandler.awaitingClick) {
               // Ticks since the last click are clamped to 0..3: loopCycle 100 with lastClickCycle
               // 98 gives 2, and with 90 gives 3.
               int elapsed = Client.instance.loopCycle - Client.lastClickCycle;
               if (elapsed < 0) {
                  elapsed = 0;
               }

               if (elapsed > 3) {
                  elapsed = 3;
               }

               Client.sendWalk(Client.localPlayer.pathX[0] + Client.instance.baseX, Client.localPlayer.pathY[0] + Client.instance.baseY, elapsed);
               MouseHandler.awaitingClick = false;
            }

            // When varp 594 is 1, Escape returns early after closing an open interface or clicking
            // the button for tab interface 50290, which skips the modifier updates and queueing
            // below.
            if (keyCode == KeyEvent.VK_ESCAPE && Client.instance.varps[594] == 1) {
               if (Client.loggedIn && Client.openInterfaceId != -1) {
                  if (Client.openInterfaceId == 48700) {
                     Client.tabInterfaceIds[3] = 3213;
                  }

                  if (Client.openInterfaceId == 16200) {
                     Client.packetSender.sendButtonClick(16202);
                  }

                  Client.instance.closeInterfaces();
                  return;
               }

               if (Client.loggedIn && Client.tabInterfaceIds[Client.selectedTab] == 50290) {
                  Client.packetSender.sendButtonClick(50293);
                  return;
               }
            }

            if (keyCode == KeyEvent.VK_SHIFT) {
               Client.shiftPressed = true;
            }

            if (keyCode == KeyEvent.VK_CONTROL) {
               Client.ctrlPressed = true;
            }

            // ctrlPressed stays set from the Ctrl press until its release or a focus loss, and
            // these letter checks read it.
            if (keyCode == KeyEvent.VK_B && Client.ctrlPressed) {
               Client.packetSender.sendCommand("bank");
            }

            if (keyCode == KeyEvent.VK_T && Client.ctrlPressed) {
               Client.packetSender.sendCommand("");
            }

            int key;
            if (keyCode >= 0 && keyCode < KeyCodeMap.codes.length) {
               key = KeyCodeMap.codes[keyCode];
               // Entries with bit 128 set are not tracked on press.
               if ((key & 128) != 0) {
                  key = -1;
               }
            } else {
               key = -1;
            }

            if (key >= 0) {
               // Auto-repeat of a key already held leaves idleCounter running; only a fresh press
               // resets it.
               if (!this.keyDown[key]) {
                  idleCounter = 0;
               }

               this.keyDown[key] = true;
               this.inputQueue.add(new KeyInput(1, key));
            }

            event.consume();
         }
      }
   }

   public static boolean isPrintable(char c) {
      // Printable means 1 to 127 or 160 to 255, or any character listed in extraChars.
      if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
         if (c != 0) {
            for(int i = 0; i < extraChars.length; ++i) {
               if (c == extraChars[i]) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
