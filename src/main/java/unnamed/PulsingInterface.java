/*
 * Builds interface 75000 as a rectangle and box holding four labelled compass-direction bars, and
 * animates one bar's highlight colour. tickPulse is static and shares pulseCounter and pulseRising
 * across calls, so each call moves the animation one step. It does nothing unless the client has
 * interface 75000 open.
 */
package unnamed;

import com.fenrobex.Client;

import java.util.concurrent.atomic.AtomicInteger;

public class PulsingInterface extends InterfaceBuilder {

    public PulsingInterface() {
        super(75000);
    }

    /**
     * Current highlight value, held between 150 and 255 by tickPulse; starts at the low end.
     */
    static AtomicInteger pulseCounter = new AtomicInteger(150);

    private static boolean pulseRising = true;

    @Override
    public void buildInterface() {
        addRectangle(currentId(), 135, 72, 000000, 0, 200);

        setPosition(14, 8);
        addBox(currentId(), 0x534a40, 133, 70);

        setPosition(15, 9);
        addText(currentId(), "North West", font, 0, 0xff9800, true, true);

        setPosition(48, 15);
        addBar(currentId(), 50, 12, 100, 0xffa500, 16776960);

        setPosition(22, 27);
        addText(currentId(), "South West", font, 0, 0xff9800, true, true);

        setPosition(47, 45);
        addBar(currentId(), 50, 12, 80, 0xffa500, 16776960);

        setPosition(22, 57);
        addText(currentId(), "North East", font, 0, 0xff9800, true, true);

        setPosition(114, 15);
        addBar(currentId(), 50, 12, 50, 0xffa500, 16776960);

        setPosition(90, 27);
        addText(currentId(), "South East", font, 0, 0xff9800, true, true);

        setPosition(113, 45);
        addBar(currentId(), 50, 12, 20, 0xffa500, 16776960);

        setPosition(90, 57);

    }

    /** Fades widget 75004 back and forth between 150 and 255 while this interface is open. */
    public static void tickPulse() {
        int interfaceId = 75000;
        if (Client.instance.openInterfaceId != interfaceId) {
            return;
        }

        // The counter moves only while widget 75004's state is 100, one step per call. From 150 it
        // takes 105 rising calls to reach 255, then 105 falling calls to return, so a full cycle
        // is 210 calls.
        if (Widget.widgets[75004].state == 100) {
            if (pulseRising) {
                pulseCounter.getAndIncrement();
                if (pulseCounter.get() == 255) {
                    pulseRising = false;
                }
            } else {
                pulseCounter.getAndDecrement();
                if (pulseCounter.get() == 150) {
                    pulseRising = true;
                }
            }
            Widget.widgets[75004].barHighlight = pulseCounter.get();
        }
    }
}
