/*
 * Maps coordinates inside an 8x8 tile grid under quarter-turn rotations; each rotation is masked
 * to 0..3, so 4 acts like 0. Parameter order differs from method to method.
 */
package unnamed;

public final class TileRotation {
    /**
     * Arguments are rotation, y, x in that order.
     */
    public static int rotateTileX(int rotation, int y, int x) {
        rotation &= 3;
        if (rotation == 0) return x;
        if (rotation == 1) return y;
        if (rotation == 2) return 7 - x;
        return 7 - y;
    }

    public static int rotateTileY(int x, int y, int rotation) {
        rotation &= 3;
        if (rotation == 0) return y;
        if (rotation == 1) return 7 - x;
        return rotation == 2 ? 7 - y : x;
    }

    /**
     * Differs from rotateTileX in which input it returns for rotations 1 and 3.
     */
    public static int rotateTileXAlt(int x, int rotation, int y) {
        rotation &= 3;
        if (rotation == 0) return x;
        if (rotation == 1) return 7 - y;
        if (rotation == 2) return 7 - x;
        return y;
    }

    /**
     * Shifts by the area's size so the rotated low corner still bounds the area. Example: rotation
     * 2, x 2, sizeX 3 gives 7 - 2 - 2 = 3, so tiles 2..4 map to 3..5.
     */
    public static int rotateAreaX(int rotation, int sizeY, int x, int y, int sizeX) {
        rotation &= 3;
        if (rotation == 0) return x;
        if (rotation == 1) return y;
        if (rotation == 2) return 7 - x - (sizeX - 1);
        return 7 - y - (sizeY - 1);
    }

    public static int rotateAreaY(int y, int sizeY, int rotation, int sizeX, int x) {
        rotation &= 3;
        if (rotation == 0) return y;
        if (rotation == 1) return 7 - x - (sizeX - 1);
        if (rotation == 2) return 7 - y - (sizeY - 1);
        return x;
    }
}
