package unnamed;

import com.fenrobex.Client;

import java.util.Arrays;

/**
 * The keys as the game sees them in a tick: filled by KeyInputHandler.flush() from the key queue.
 * Each key pressed this tick is also an entry of Client.pressedKeys, with the char it typed in
 * Client.pressedChars (0 if none; a char typed without a press this tick has key -1).
 */
public class KeyState implements KeyInputListener {
   /**
    * Indexed by game key id, which is below 112.
    */
   private final boolean[] down = new boolean[112];
   private final int[] pressed = new int[128];
   private final int[] released = new int[128];
   private int pressedCount;
   private int releasedCount;

   /** Forgets the last tick's presses and releases; the keys held stay down. */
   public void startTick() {
      // Client's counter is reset too, so pressedKeys starts empty each tick.
      pressedCount = releasedCount = Client.pressedKeyCount = 0;
   }

   public boolean isKeyDown(int key) {
      return down[key];
   }

   public int[] getPressedKeyCodes() {
      return Arrays.copyOf(pressed, pressedCount);
   }

   public int[] getReleasedKeyCodes() {
      return Arrays.copyOf(released, releasedCount);
   }

   @Override
   public boolean keyPressed(int key) {
      down[key] = true;
      // Presses beyond 128 in a tick are left out of the list, but the key is still marked down.
      if (pressedCount < pressed.length) {
         pressed[pressedCount++] = key;
      }
      addPressed(key, (char) 0);
      // Returns false: it does not take the input.
      return false;
   }

   @Override
   public boolean keyReleased(int key) {
      down[key] = false;
      if (releasedCount < released.length) {
         released[releasedCount++] = key;
      }
      return false;
   }

   @Override
   public boolean keyTyped(char c) {
      int last = Client.pressedKeyCount - 1;
      // A typed char fills the latest press that has no char yet; otherwise it gets its own entry
      // with key -1.
      if (last >= 0 && Client.pressedChars[last] == 0) {
         Client.pressedChars[last] = c;
      } else {
         addPressed(-1, c);
      }
      return false;
   }

   @Override
   public boolean focusChanged(boolean gained) {
      return false;
   }

   private static void addPressed(int key, char c) {
      // Entries beyond the length of pressedKeys are dropped.
      if (Client.pressedKeyCount < Client.pressedKeys.length) {
         Client.pressedKeys[Client.pressedKeyCount] = key;
         Client.pressedChars[Client.pressedKeyCount++] = c;
      }
   }
}
