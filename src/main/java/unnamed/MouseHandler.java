/*
 * Records AWT mouse state in static volatile fields written on the event thread, and snapshot
 * copies them into a second set of fields so the client can read them as one consistent frame.
 * Each handler first passes the event through the client callbacks, which may return a different
 * or consumed event, and stops if it comes back consumed. The depth counter keeps re-entrant
 * handler calls, such as mouseEntered running mouseMoved, from forwarding an event twice. When
 * varp 207 is 1, middle-button drags rotate the camera and skip the normal press and drag state.
 */
package unnamed;

import com.fenrobex.Client;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

public class MouseHandler implements FocusListener, MouseListener, MouseMotionListener {
   public static boolean awaitingClick = false;
   /**
    * Set to one of the five event constants below by the last handled press, drag, release or
    * move.
    */
   public int lastEvent;
   public final int PRESS_LEFT = 0;
   public final int PRESS_RIGHT = 1;
   public final int DRAG = 2;
   public final int RELEASE = 3;
   public final int MOVE = 4;
   public static final MouseHandler INSTANCE = new MouseHandler();
   public static volatile int idleCounter = 0;
   /**
    * heldMask through clickY, except unusedCounter, receive the values copied by snapshot;
    * buttonMask through lastButtonMask are the live values the handlers write.
    */
   public static volatile int heldMask = 0;
   public static volatile long snapshotTime = -1L;
   public static int snapshotX = -1;
   public static int snapshotY = -1;
   public static volatile int unusedCounter = 0;
   public static volatile long clickTime = 0L;
   public static int clickMask = 0;
   public static volatile int clickX = 0;
   public static volatile int clickY = 0;
   /**
    * Mask of the latest press, kept until snapshot reads and clears it.
    */
   public static volatile int buttonMask = 0;
   public static volatile int pressX = 0;
   public static volatile int pressY = 0;
   public static volatile long pressTime = 0L;
   public static volatile long moveTime = 0L;
   public static volatile int mouseY = 0;
   public static volatile int mouseX = 0;
   /**
    * Mask of the button currently held; cleared on release and on focus loss.
    */
   public static volatile int lastButtonMask = 0;
   /**
    * Nesting level of handler calls; callbacks are invoked only at level 0.
    */
   public int depth;
   public int buttonCode;
   public int buttonType;

   @Override
   public void focusGained(FocusEvent event) {
   }

   @Override
   public void focusLost(FocusEvent event) {
      if (INSTANCE != null) {
         lastButtonMask = 0;
      }

   }

   @Override
   public void mouseClicked(MouseEvent event) {
      MouseEvent forwarded = Client.instance.getCallbacks().mouseClicked(event);
      if (!forwarded.isConsumed() && forwarded.isPopupTrigger()) {
         forwarded.consume();
      }

   }

   @Override
   public synchronized void mousePressed(MouseEvent event) {
      MouseEvent forwarded = event;
      if (INSTANCE != null) {
         // Only the outermost call forwards to the callbacks; nested calls use the event as given.
         if (this.depth == 0) {
            forwarded = Client.instance.getCallbacks().mousePressed(forwarded);
         }

         if (!forwarded.isConsumed()) {
            ++this.depth;

            try {
               idleCounter = 0;
               pressX = forwarded.getX();
               pressY = forwarded.getY();
               // Position and time are recorded before the button checks, so a press that starts a
               // camera drag updates them too.
               pressTime = BitUtils.currentTimeMonotonic();
               // Returning here leaves buttonMask untouched, so a camera-drag press never reaches
               // snapshot as a click.
               if (SwingUtilities.isMiddleMouseButton(event) && Client.instance.varps[207] == 1) {
                  CameraDrag.active = true;
                  CameraDrag.lastX = forwarded.getX();
                  CameraDrag.lastY = forwarded.getY();
                  return;
               }

               if (SwingUtilities.isRightMouseButton(event)) {
                  this.lastEvent = PRESS_RIGHT;
                  this.buttonType = 2;
                  this.buttonCode = 2;
               } else if (SwingUtilities.isLeftMouseButton(event)) {
                  this.lastEvent = PRESS_LEFT;
                  this.buttonType = 1;
                  this.buttonCode = 1;
               }

               buttonMask = this.buttonMaskOf(forwarded);
               if (buttonMask != 0) {
                  lastButtonMask = buttonMask;
               }

               if (forwarded.isPopupTrigger()) {
                  forwarded.consume();
               }
            } finally {
               // Restores depth on every exit, including the early return above.
               --this.depth;
            }

         }
      }
   }

   final int buttonMaskOf(MouseEvent event) {
      int button = event.getButton();
      // Alt or button 2 gives 4, otherwise Meta or button 3 gives 2, otherwise 1: a plain right
      // click (button 3) yields 2, and Alt with a left click yields 4.
      if (!event.isAltDown() && button != 2) {
         return !event.isMetaDown() && button != 3 ? 1 : 2;
      } else {
         return 4;
      }
   }

   @Override
   public void mouseReleased(MouseEvent event) {
      MouseEvent forwarded = event;
      if (INSTANCE != null) {
         idleCounter = 0;
         // Cleared before the callbacks run, so the held mask drops even if they consume the
         // release.
         lastButtonMask = 0;
         if (this.depth == 0) {
            forwarded = Client.instance.getCallbacks().mouseReleased(forwarded);
         }

         if (!forwarded.isConsumed()) {
            ++this.depth;

            try {
               // Any release ends a camera drag, not just a middle-button release.
               CameraDrag.active = false;
               this.buttonCode = 0;
               this.lastEvent = RELEASE;
               // Completes a drag in progress on the client's drag tracker.
               if (Client.instance.dragTracker.dragging) {
                  Client.instance.releaseDrag();
               }

               if (forwarded.isPopupTrigger()) {
                  forwarded.consume();
               }

            } finally {
               --this.depth;
            }

         }
      }
   }

   @Override
   public void mouseEntered(MouseEvent event) {
      MouseEvent forwarded = event;
      if (this.depth == 0) {
         forwarded = Client.instance.getCallbacks().mouseEntered(forwarded);
      }

      if (!forwarded.isConsumed()) {
         ++this.depth;

         try {
            // Entering is handled as a move; depth is already raised, so mouseMoved does not
            // forward the event to the callbacks a second time.
            this.mouseMoved(forwarded);
         } finally {
            --this.depth;
         }

      }
   }

   @Override
   public void mouseExited(MouseEvent event) {
      if (INSTANCE != null) {
         idleCounter = 0;
         // -1 for both coordinates marks the pointer as outside the component.
         mouseX = -1;
         mouseY = -1;
         moveTime = event.getWhen();
      }

   }

   @Override
   public void mouseDragged(MouseEvent event) {
      MouseEvent forwarded = event;
      if (this.depth == 0) {
         forwarded = Client.instance.getCallbacks().mouseDragged(forwarded);
      }

      if (!forwarded.isConsumed()) {
         ++this.depth;

         try {
            // middle-button drag rotates the camera
            if (CameraDrag.active && Client.instance.varps[207] == 1) {
               // Deltas run from the new point back to the last one: moving from x 100 to 110
               // gives dx -10, and the vertical delta is negated before rotating.
               int dx = CameraDrag.lastX - forwarded.getX();
               int dy = CameraDrag.lastY - forwarded.getY();
               Client.instance.rotateCamera(dx, -dy);
               CameraDrag.lastX = forwarded.getX();
               CameraDrag.lastY = forwarded.getY();
               // Returns before mouseX and mouseY change, so camera drags leave the recorded
               // pointer where it was.
               return;
            }

            // Normal drags update the pointer position but not moveTime or idleCounter.
            mouseX = forwarded.getX();
            mouseY = forwarded.getY();
            this.lastEvent = DRAG;
         } finally {
            --this.depth;
         }

      }
   }

   @Override
   public void mouseMoved(MouseEvent event) {
      MouseEvent forwarded = event;
      if (this.depth == 0) {
         forwarded = Client.instance.getCallbacks().mouseMoved(forwarded);
      }

      if (!forwarded.isConsumed()) {
         ++this.depth;

         try {
            if (INSTANCE != null) {
               idleCounter = 0;
               mouseX = forwarded.getX();
               mouseY = forwarded.getY();
               moveTime = forwarded.getWhen();
               this.lastEvent = MOVE;
            }
         } finally {
            --this.depth;
         }

      }
   }

   public static void snapshot() {
      // Takes the INSTANCE monitor, which mousePressed also holds when it runs on INSTANCE, so a
      // press cannot be half-written while it is copied.
      synchronized(INSTANCE) {
         heldMask = lastButtonMask;
         snapshotX = mouseX;
         snapshotY = mouseY;
         snapshotTime = moveTime;
         clickMask = buttonMask;
         clickX = pressX;
         clickY = pressY;
         clickTime = pressTime;
         // Clearing buttonMask makes a press appear in only one snapshot; later snapshots report 0
         // until the next press.
         buttonMask = 0;
      }
   }
}
