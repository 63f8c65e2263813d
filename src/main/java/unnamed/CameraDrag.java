package unnamed;

/** A middle-button camera drag: whether one is under way, and the last pointer position. */
public final class CameraDrag {
   /**
    * Static, so the whole client has one drag.
    */
   public static boolean active;
   public static int lastX;
   public static int lastY;
}
