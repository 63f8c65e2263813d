package unnamed;

import static java.awt.event.KeyEvent.*;

import java.util.Arrays;

/**
 * AWT key code -> the game's key id (below 112), or -1 for a key the game does not take. Letters
 * are 0-25, digits 26-35, F1-F12 36-47, keypad digits 48-57, then OTHERS in order from 58 (shift
 * 81, ctrl 82, alt 86). Print screen, which AWT reports only on release, is a release-only key:
 * its id | 128.
 */
public final class KeyCodeMap {
   /**
    * The order fixes the ids: entry i becomes 58 + i. Shift, at index 23, is 81, and print screen,
    * at index 35, is 93.
    */
   private static final int[] OTHERS = {VK_LEFT, VK_UP, VK_RIGHT, VK_DOWN, VK_ESCAPE, VK_TAB, VK_ENTER,
         VK_SPACE, VK_BACK_SPACE, VK_DELETE, VK_INSERT, VK_HOME, VK_END, VK_PAGE_UP, VK_PAGE_DOWN, VK_MINUS,
         VK_EQUALS, VK_OPEN_BRACKET, VK_CLOSE_BRACKET, VK_SEMICOLON, VK_QUOTE, VK_COMMA, VK_PERIOD, VK_SHIFT,
         VK_CONTROL, VK_SLASH, VK_BACK_SLASH, VK_BACK_QUOTE, VK_ALT, VK_MULTIPLY, VK_ADD, VK_SUBTRACT,
         VK_DECIMAL, VK_DIVIDE, VK_CAPS_LOCK, VK_PRINTSCREEN};

   /**
    * Indexed by AWT key code. Every code listed here is below 256.
    */
   public static final int[] codes = new int[256];

   static {
      Arrays.fill(codes, -1);
      for (int i = 0; i < 26; i++) {
         codes[VK_A + i] = i;
      }
      for (int i = 0; i < 10; i++) {
         codes[VK_0 + i] = 26 + i;
         codes[VK_NUMPAD0 + i] = 48 + i;
      }
      for (int i = 0; i < 12; i++) {
         codes[VK_F1 + i] = 36 + i;
      }
      for (int i = 0; i < OTHERS.length; i++) {
         codes[OTHERS[i]] = 58 + i;
      }
      // Print screen becomes 93 | 128 = 221.
      codes[VK_PRINTSCREEN] |= 128;
   }
}
