/*
 * Keeps a global list of positional ambient sounds for placed objects and drives their playback
 * each update. addSound turns tile coordinates into fine units (128 per tile) and builds a
 * bounding box whose sizes are swapped for orientations 1 and 3. removeMatching rebuilds the same
 * box and sound values to find and unlink an entry. updateSounds measures the player's distance to
 * each box and stops both streams when the player is out of range, on another plane, or ambient
 * volume is zero; otherwise it starts or re-volumes a looping stream and a randomly delayed
 * one-shot stream on SoundManager.effectsBus. refreshTransforms re-resolves variant definitions,
 * and clearSounds stops every stream and empties the list.
 */
package unnamed;

import com.fenrobex.Client;

import net.runelite.api.coords.LocalPoint;
import net.runelite.rs.api.RSObjectSound;

public final class AmbientSound extends Node implements RSObjectSound {
    /**
     * Shared by every static method here: entries are appended by addSound and unlinked by
     * removeMatching or clearSounds.
     */
    public static LinkedNodeList soundList = new LinkedNodeList();
    int plane;
    /**
     * x and y are the box's low corner in fine units (tile * 128); maxX and maxY are (tile + size)
     * * 128 on each axis.
     */
    int x;
    int y;
    int maxX;
    int maxY;
    /**
     * Fine-unit distance at or beyond which updateSounds silences the entry.
     */
    int radius;
    /**
     * -1 means no looping sound; updateSounds skips entries with soundId -1 and no soundIds.
     */
    int soundId;
    public SoundStream loopStream;
    int delayMin;
    int delayMax;
    /**
     * Fine-unit distance below which volume is full: soundFadeStart * 128 - 128, floored at 0.
     */
    int fadeStart;
    /**
     * Candidate ids for the one-shot stream; null disables one-shots and the delay timer.
     */
    int[] soundIds;
    /**
     * Cycles left before the next one-shot may start; reduced by Client.elapsedCycles while the
     * entry is in range.
     */
    int delayTimer;
    /**
     * Set only when the definition has transforms; refreshTransforms uses non-null as its marker.
     */
    ObjectDefinition2 definition;
    public SoundStream oneShotStream;

    AmbientSound() {
    }

    /**
     * Finds the entry addSound would have built for this object and stops and unlinks it. Example:
     * a 2x1 object at tile (10, 20) with orientation 1 swaps to sizeX 1 and sizeY 2, giving x
     * 1280, y 2560, maxX 1408, maxY 2816. Only the first matching entry is removed, so a duplicate
     * stays in the list.
     */
    public static void removeMatching(int plane, int orientation, int mapX, int mapY, int id) {
        ObjectDefinition2 def = ObjectDefinition2.getDefinition(id);
        if (def == null || !def.hasAmbientSound()) return;

        int sizeX = def.sizeX;
        int sizeY = def.sizeY;
        // This swap must match addSound's, or the box never compares equal.
        if (orientation == 1 || orientation == 3) {
            sizeX = def.sizeY;
            sizeY = def.sizeX;
        }

        int maxX = (mapX + sizeX) * 128;
        int maxY = (mapY + sizeY) * 128;
        int x = mapX * 128;
        int y = mapY * 128;

        int soundId = def.ambientSoundId;
        int radius = def.soundRadius * 128;
        // Example: soundFadeStart 3 gives 384 - 128 = 256; soundFadeStart 0 gives -128, floored to
        // 0.
        int fadeStart = Math.max(def.soundFadeStart * 128 - 128, 0);

        // If the object has transforms, matching uses the resolved variant's sound values, or the
        // muted ones when it resolves to none, as addSound does via refreshDefinition.
        if (def.getTransforms() != null) {
            ObjectDefinition2 transformed = def.resolveImpostor();
            if (transformed != null) {
                soundId = transformed.ambientSoundId;
                radius = transformed.soundRadius * 128;
                fadeStart = Math.max(transformed.soundFadeStart * 128 - 128, 0);
            } else {
                soundId = -1;
                radius = 0;
                fadeStart = 0;
            }
        }

        for (AmbientSound sound = (AmbientSound) soundList.first();
             sound != null; sound = (AmbientSound) soundList.next()) {
            // Plane, all four box edges, sound id, radius and fade start must all be equal for a
            // match.
            if (plane == sound.plane && x == sound.x && y == sound.y
                    && maxX == sound.maxX && maxY == sound.maxY
                    && soundId == sound.soundId
                    && radius == sound.radius
                    && fadeStart == sound.fadeStart) {
                // Stop both streams and unlink
                if (sound.loopStream != null) {
                    SoundManager.effectsBus.removeSubStream(sound.loopStream);
                    sound.loopStream = null;
                }
                if (sound.oneShotStream != null) {
                    SoundManager.effectsBus.removeSubStream(sound.oneShotStream);
                    sound.oneShotStream = null;
                }
                sound.remove();
                return;
            }
        }
    }

    /**
     * Copies the sound values of whatever definition.resolveImpostor() returns, or mutes the entry
     * when it returns null; definition must already be set. The loop stream is dropped only when
     * the sound id changed, so updateSounds recreates it with the new id on its next pass, while
     * any one-shot stream keeps playing.
     */
    void refreshDefinition() {
        int lastSoundId = this.soundId;

        ObjectDefinition2 def = definition.resolveImpostor();
        if (def != null) {
            this.soundId = def.ambientSoundId;
            radius = def.soundRadius * 128;
            fadeStart = Math.max(def.soundFadeStart * 128 - 128, 0);
            delayMin = def.soundDelayMin;
            delayMax = def.soundDelayMax;
            soundIds = def.soundEffectIds;
        } else {
            this.soundId = -1;
            radius = 0;
            delayMin = 0;
            delayMax = 0;
            fadeStart = 0;
            soundIds = null;
        }

        if (lastSoundId != this.soundId && loopStream != null) {
            SoundManager.effectsBus.removeSubStream(loopStream);
            loopStream = null;
        }
    }

    /**
     * Unlike removeMatching, this does not check hasAmbientSound, so callers decide which objects
     * get an entry. Example: tile (10, 20) with a 1x1 object gives x 1280, y 2560, maxX 1408, maxY
     * 2688.
     */
    public static void addSound(int plane, int x, int y, ObjectDefinition2 def, int orientation) {
        AmbientSound sound = new AmbientSound();

        sound.plane = plane;
        sound.x = x * 128;
        sound.y = y * 128;

        int sizeX = def.sizeX;
        int sizeY = def.sizeY;
        if (orientation == 1 || orientation == 3) {
            sizeX = def.sizeY;
            sizeY = def.sizeX;
        }

        sound.maxX = (sizeX + x) * 128;
        sound.maxY = (sizeY + y) * 128;
        sound.soundId = def.ambientSoundId;
        sound.delayMax = def.soundDelayMax;
        sound.fadeStart = Math.max(def.soundFadeStart * 128 - 128, 0);
        sound.radius = def.soundRadius * 128;
        sound.delayMin = def.soundDelayMin;
        sound.soundIds = def.soundEffectIds;

        // Base values are filled first; for objects with transforms, refreshDefinition then
        // overwrites them with the resolved variant's values.
        if (def.getTransforms() != null) {
            sound.definition = def;
            sound.refreshDefinition();
        }

        soundList.addLast(sound);
        if (sound.soundIds != null) {
            // First delay is delayMin plus a random part of (delayMax - delayMin); equal bounds
            // give exactly delayMin.
            sound.delayTimer = sound.delayMin + (int) (Math.random() * (double) (sound.delayMax - sound.delayMin));
        }
    }

    /**
     * Meant to run once per client cycle; cycleStep is how many cycles have passed, so delay
     * timers count down in cycles.
     */
    public static void updateSounds() {
        int plane = Client.instance.plane;
        int playerX = Client.localPlayer.x;
        int playerY = Client.localPlayer.y;
        int cycleStep = Client.elapsedCycles;

        for (AmbientSound soundNode = (AmbientSound) soundList.first(); soundNode != null; soundNode = (AmbientSound) soundList.next()) {
            // Entries with nothing to play are skipped entirely, and their streams are left
            // untouched.
            if (soundNode.soundId == -1 && soundNode.soundIds == null) continue;

            // Compute Manhattan distance (clamped)
            int distance = 0;
            // Sums the gap to the box on each axis, which is zero inside the box. Example: box x
            // 1280..1408 with the player at x 1500 gives 92; if y is inside, the total is 92, and
            // after the 64 grace it is 28.
            if (playerX > soundNode.maxX) {
                distance += playerX - soundNode.maxX;
            } else if (playerX < soundNode.x) {
                distance += soundNode.x - playerX;
            }
            if (playerY > soundNode.maxY) {
                distance += playerY - soundNode.maxY;
            } else if (playerY < soundNode.y) {
                distance += soundNode.y - playerY;
            }
            // The first 64 fine units (half a tile) outside the box count as distance zero.
            distance = Math.max(distance - 64, 0);

            if (distance >= soundNode.radius || ClientSettings.ambientVolume == 0 || plane != soundNode.plane) {
                // Out of range: stop both streams
                if (soundNode.loopStream != null) {
                    SoundManager.effectsBus.removeSubStream(soundNode.loopStream);
                    soundNode.loopStream = null;
                }
                if (soundNode.oneShotStream != null) {
                    SoundManager.effectsBus.removeSubStream(soundNode.oneShotStream);
                    soundNode.oneShotStream = null;
                }
                continue;
            }

            // Compute per-sound volume from distance curve and global volume
            float curve = soundNode.fadeStart < soundNode.radius
                    ? Math.min(Math.max((float) (soundNode.radius - distance) / (float) (soundNode.radius - soundNode.fadeStart), 0.0F), 1.0F)
                    : 1.0F;
            // Example: radius 1280, fadeStart 256, distance 768 give (1280 - 768) / (1280 - 256) =
            // 0.5, so ambientVolume 100 yields 50. When fadeStart is at least radius, the curve is
            // fixed at 1, so the divisor is never zero or negative.
            int volume = (int) (curve * (float) ClientSettings.ambientVolume);

            // Looping ambient stream
            if (soundNode.loopStream == null) {
                // If the effect fails to load, loopStream stays null and the load is retried on
                // the next cycle.
                if (soundNode.soundId >= 0) {
                    SoundEffect loopEffect = SoundEffect.load(SoundManager.effectArchive, soundNode.soundId, 0);
                    if (loopEffect != null) {
                        // Create stream with volume and loop infinitely
                        SoundStream loop = SoundStream.create(loopEffect.synthesize().resample(SoundManager.effectResampler), 100, volume);
                        loop.setNumLoops(-1);
                        SoundManager.effectsBus.addStream(loop);
                        soundNode.loopStream = loop;
                    }
                }
            } else {
                soundNode.loopStream.setVolume(volume);
            }

            // Randomly timed one-shot stream
            if (soundNode.oneShotStream == null) {
                // This continue skips only the one-shot part of this entry. The timer counts down
                // only while no one-shot is playing, and if the load below fails the timer stays
                // at or below zero, so another effect is tried on the next cycle.
                if (soundNode.soundIds == null || (soundNode.delayTimer -= cycleStep) > 0) continue;

                // Picks a uniformly random index in 0..length-1.
                int effectIndex = (int) (Math.random() * (double) soundNode.soundIds.length);
                SoundEffect oneShotEffect = SoundEffect.load(SoundManager.effectArchive, soundNode.soundIds[effectIndex], 0);
                if (oneShotEffect != null) {
                    // Create stream with volume and play it once
                    SoundStream oneShot = SoundStream.create(oneShotEffect.synthesize().resample(SoundManager.effectResampler), 100, volume);
                    oneShot.setNumLoops(0);
                    SoundManager.effectsBus.addStream(oneShot);
                    soundNode.oneShotStream = oneShot;
                    // The next delay is drawn when a one-shot starts, so the gap is measured from
                    // its start.
                    soundNode.delayTimer = soundNode.delayMin + (int) (Math.random() * (double) (soundNode.delayMax - soundNode.delayMin));
                }
            } else {
                soundNode.oneShotStream.setVolume(volume);
                // Once the stream is no longer linked, the reference is dropped, and the countdown
                // resumes on the next cycle.
                if (!soundNode.oneShotStream.isLinked()) {
                    soundNode.oneShotStream = null;
                }
            }
        }
    }

    /**
     * Stops every stream before clearing, so no playing stream is left on the bus without an
     * owner.
     */
    public static void clearSounds() {
        for (AmbientSound sound = (AmbientSound) soundList.first(); sound != null; sound = (AmbientSound) soundList.next()) {
            if (sound.loopStream != null) {
                SoundManager.effectsBus.removeSubStream(sound.loopStream);
                sound.loopStream = null;
            }

            if (sound.oneShotStream != null) {
                SoundManager.effectsBus.removeSubStream(sound.oneShotStream);
                sound.oneShotStream = null;
            }
        }

        soundList.clear();
    }

    /**
     * Only entries created from definitions with transforms are re-resolved; the others keep the
     * values they got in addSound.
     */
    public static void refreshTransforms() {
        for (AmbientSound sound = (AmbientSound) soundList.first(); sound != null; sound = (AmbientSound) soundList.next()) {
            if (sound.definition != null) {
                sound.refreshDefinition();
            }
        }
    }

    /**
     * Both positions are in fine units, 128 per tile.
     */
    public LocalPoint getMinPosition() {
        return new LocalPoint(getX(), getY());
    }

    public LocalPoint getMaxPosition() {
        return new LocalPoint(getMaxX(), getMaxY());
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getSoundEffectId() {
        return soundId;
    }

    @Override
    public int getPlane() {
        return plane;
    }
}
