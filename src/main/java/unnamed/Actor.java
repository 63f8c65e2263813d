package unnamed;

/**
 * A character in the scene; the local player is one. Its position is in scene units (128 a tile),
 * and its path holds scene tiles, the current one first.
 */
public class Actor extends AnimState {
   public int x, y;
   public String displayName;
   /** The actor's team; 0 for none. */
   public int teamFlag;
   /**
    * Ten path slots; index 0 is the current tile.
    */
   public int[] pathX = new int[10], pathY = new int[10];
   /** The walk or stand animation playing and its frame; the body type (0 or 1). */
   public int movementSequence = -1, movementFrame, gender;

   /** The actor's model: built from its appearance, which no server message sends yet. */
   public Model2 getModel() {
      return null;
   }

   public Model2 getAnimatedModel(SequenceDefinition sequence, int frame, SequenceDefinition movement, int movementFrame) {
      // The sequences and frames are not applied. The result is just getModel(), so it is null
      // too.
      return getModel();
   }
}
