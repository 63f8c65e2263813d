/*
 * Captures an NPC's model ids, name and standing animation, and drives one static animation frame
 * counter from a background timer. The constructor writes the static animation and
 * frameLengthCount fields, so the most recently built instance decides what every caller sees.
 * startFrameTimer reads frameLengthCount when it schedules, so it belongs after construction. Each
 * tick sets frameTicked and advances animationFrame, wrapping at the sequence's frame count,
 * unless paused is set.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AnimationSequence {

    private int[] modelIds;
    private int modelCount;
    private int firstModel;
    private int secondModel;
    private final String name;
    private final String description;
    /**
     * Static, so shared by all instances and overwritten by each constructor call.
     */
    private static volatile int animation;
    private static int frameLengthCount;
    public static volatile int animationFrame;
    public static volatile boolean paused = false;
    public static volatile boolean frameTicked = false;

    public static int timeout = 6260;

    public static int defaultTimeout = 1000;


    public AnimationSequence(NpcDefinition npc) {
        if(npc == null) {
            // Falls back to definition 239 so the rest of the constructor always has an NPC to
            // read.
            npc = NpcDefinition.load(239);
        }
        // With null models, the model fields keep their defaults of null and 0.
        if(npc.models != null) {
            modelIds = npc.models;
            modelCount = npc.models.length;
            firstModel = npc.models[0];

            // A single-model NPC uses its only model for both.
            secondModel = npc.models.length < 2 ? npc.models[0] : npc.models[1];
        }
        this.name = npc.name;
        this.description = "";
        animation = npc.standingAnimation;
        // Ids past the last cache slot are counted as sequence 0 here; with a capacity of 100,
        // animation 150 uses sequence 0's frame lengths. Only how many lengths there are is kept.
        frameLengthCount = SequenceDefinition.load(animation > SequenceDefinition.sequenceCache.getCapacity()-1 ? 0 : animation).getFrameLengths().length;
    }

    /**
     * Synchronized on the class so concurrent calls of this method cannot interleave the increment
     * and the wrap check.
     */
    public static synchronized void advanceAnimationFrame() {
        if(AnimationSequence.paused) {
            return;
        }
        AnimationSequence.animationFrame++;

        // Wraps once the counter passes the last index: with 8 frame ids, frame 7 becomes 8 and
        // resets to 0.
        if (AnimationSequence.animationFrame >= SequenceDefinition.load(animation).frameIDs.length) {
            AnimationSequence.animationFrame = 0;
        }
    }

    public static void startFrameTimer() {
        // Each call creates its own single-thread scheduler, so two calls run two timers that both
        // advance the frame.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
            frameTicked = true;
            advanceAnimationFrame();
        },0L, frameLengthCount == 0 ? 100L : frameLengthCount * 100L, TimeUnit.MILLISECONDS);
    }

    public int getFrameLengthCount() {
        return frameLengthCount;
    }

    public int getFirstModel() {
        return firstModel;
    }

    public int getAnimation() {
        return animation;
    }

    public String getName() {
        return name;
    }

    public int getAnimationFrame() {
        return animationFrame;
    }

    public String getDescription() {
        return description;
    }

    public int getSecondModel() {
        return secondModel;
    }

    public int getModelCount() {
        return modelCount;
    }

    public int[] getModelIds() {
        return modelIds;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Writes the static field, so the new value applies to every instance.
     */
    public void setTimeout(int timeout) {
        AnimationSequence.timeout = timeout;
    }
}
