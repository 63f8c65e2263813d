package unnamed;

/** One queued key input: type 1 press, 2 release (value: key id), 3 typed char, 4 focus (1 gained). */
public class KeyInput {
   final int type;
   final int value;

   public KeyInput(int type, int value) {
      this.type = type;
      this.value = value;
   }

   /** Offers this input to the listener; true when the listener took it. */
   boolean dispatch(KeyInputListener listener) {
      if (listener == null) {
         return false;
      }
      switch (type) {
         case 1:
            return listener.keyPressed(value);
         case 2:
            return listener.keyReleased(value);
         case 3:
            // Only the low 16 bits of value are kept.
            return listener.keyTyped((char) value);
         // Any type other than 1-3, 4 included, is a focus change; a value of 1 means gained.
         default:
            return listener.focusChanged(value == 1);
      }
   }
}
