package unnamed;

/** Takes key input from KeyInputHandler's queue; each method answers whether it took the input. */
public interface KeyInputListener {
   /**
    * key is a game key id from KeyCodeMap.
    */
   boolean keyPressed(int key);

   boolean keyReleased(int key);

   boolean keyTyped(char c);

   boolean focusChanged(boolean gained);
}
