/*
 * Lays out a fixed, non-scrolling 512x334 interface 94600 holding one text line and one model,
 * each followed by a setPosition call.
 */
package unnamed;

public class TextPanel extends InterfaceBuilder {

    public TextPanel() {
        super(94600);
    }

    @Override
    public void setupLayout() {
        scrollable = false;
        scrollMax = 0;
        width = 512;
        height = 334;
        addText(nextId(), "Text", fonts, 3, 0, true, false, 400);
        setPosition(90, 35);
        addModel(94600, nextId(), 4151, 800);
        setPosition(40, 45);
    }
}
