/*
 * Immutable rectangle given as a start and an end on each axis; the constructor takes both X
 * values before both Y values.
 */
package unnamed;

public class Bounds {
    private int startX;

    private int endX;

    private int startY;

    private int endY;

    /**
     * Argument order is startX, endX, startY, endY, not x, y pairs.
     */
    public Bounds(int startX, int endX, int startY, int endY) {
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    public int getStartX() {
        return startX;
    }

    public int getEndX() {
        return endX;
    }

    public int getStartY() {
        return startY;
    }

    public int getEndY() {
        return endY;
    }


}
