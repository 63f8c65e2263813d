package unnamed;

import com.fenrobex.Client;

import java.awt.event.KeyEvent;

/** The client's own hotkeys, handled before a key reaches the game: F1 to F12 select side tabs 0 to 11. */
public final class Hotkeys {
   public static boolean handle(int keyCode) {
      if (keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F12) {
         // VK_F1 to VK_F12 are consecutive codes, so F5 selects tab 4.
         Client.selectedTab = keyCode - KeyEvent.VK_F1;
         return true;
      }
      return false;
   }
}
