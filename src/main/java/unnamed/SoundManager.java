/*
 * Keeps all client audio state in static fields: two output channels, the music player with its
 * pending-track state machine, and a 50-slot queue of timed sound effects. Music changes go
 * through musicState: callers fill the pending fields and set state 1, tickMusic fades the current
 * track out and moves to state 2 (or 0 when nothing is pending), and tryStartMusic then loads the
 * pending track, starts it and returns to state 0. Queued effects sit in parallel arrays that
 * updateSoundEffects counts down, loads, attenuates by distance and hands to the effects mixer.
 */
package unnamed;

import com.fenrobex.Client;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SoundManager {
    /**
     * 0: idle or playing; 1: fading out the current track; 2: pending track waiting for
     * tryStartMusic to load it.
     */
    public static int musicState = 0;
    public static AudioPlayer soundChannel;
    public static AudioPlayer effectChannel;
    public static Resampler effectResampler;

    protected static AudioPlayerFactory channelFactory;
    public static Js5Archive effectArchive;
    protected static Js5Archive musicArchive;
    protected static Js5Archive jingleArchive;
    protected static Js5Archive streamArchive;
    protected static Js5Archive instrumentArchive;

    public static MidiPlayer mixer;
    public static StreamMixer effectsBus;
    protected static MusicTrack pendingTrack;
    public static SoundCache streamSource;

    /**
     * The last requested track id, or -1; it is kept during jingles so updateSoundEffects can
     * resume it.
     */
    public static int currentTrack = -1;
    public static CacheArchive pendingArchive;
    public static int pendingGroupId;
    public static int pendingFileId;
    protected static int pendingVolume;
    public static boolean pendingLoop;
    /**
     * Volume subtracted per tickMusic call while fading: 2 gives a gradual fade, while
     * startMusic's 10000 brings any volume up to 10000 to zero in one call.
     */
    public static int fadeDelay;
    protected static int sampleRate;
    public static boolean stereoEnabled;
    /**
     * Above zero, createChannel starts the shared background task that processes channels every 10
     * ms.
     */
    protected static int threadingLevel;
    public static boolean jinglePlaying = false;

    /**
     * Count of live entries in the parallel arrays below; index i describes one queued sound
     * across all of them, with room for 50.
     */
    public static int queueSize = 0;
    public static int[] soundIds = new int[50];
    public static int[] loopCounts = new int[50];
    /**
     * Ticks left before the sound plays; -100 marks a sound that has been handled, and any value
     * below -10 gets the entry removed.
     */
    public static int[] delayTicks = new int[50];
    /**
     * 0 for a non-positional sound; otherwise tile x sits in bits 16-23, tile y in bits 8-15 and
     * the audible range in tiles in bits 0-7.
     */
    public static int[] soundLocations = new int[50];
    public static int[] soundRadius = new int[50];
    /**
     * Decoded effects, loaded lazily by updateSoundEffects; null until the first load.
     */
    public static SoundEffect[] soundEffects = new SoundEffect[50];
    public static ArrayList pendingList = null;
    public static LinkedList queuedTasks = new LinkedList();
    public static ArrayList activeEffects = new ArrayList(3);
    static ArrayList volumeListeners = new ArrayList(3);
    public static ArrayList outputBuffers = new ArrayList();
    public static final List pendingEvents = new ArrayList();

    /**
     * Unlike queueSoundEffect, this one checks the volume from the client preferences, requires
     * loops above zero and stores the caller's packed location and radius as given.
     */
    public static void queueAreaSound(int soundId, int loops, int delay, int location,  int sourceDistance) {
        if(Client.client.getPreferences().getAreaSoundEffectVolume() != 0 && loops > 0 && queueSize < 50) {
            SoundManager.soundIds[queueSize] = soundId;
            SoundManager.loopCounts[queueSize] = loops;
            SoundManager.delayTicks[queueSize] = delay;
            SoundManager.soundEffects[queueSize] = null;
            SoundManager.soundLocations[queueSize] = location;
            SoundManager.soundRadius[queueSize] = sourceDistance;
            queueSize++;
        }
    }

    public static void clear() {
        musicState = 1;
        pendingArchive = null;
        pendingGroupId = -1;
        pendingFileId = -1;
        pendingVolume = 0;
        pendingLoop = false;
        fadeDelay = 2;
    }

    /**
     * Only acts in state 2. The pending track is loaded once and kept across calls until
     * mixer.loadTrack returns true, so calling this again simply retries. On success the pending
     * fields are cleared and the state returns to 0.
     */
    public static void tryStartMusic() {
        boolean started;
        try {
            if(musicState == 2) {
                if(pendingTrack == null) {
                    // A null result leaves state 2 in place, so the load is tried again on the
                    // next call.
                    pendingTrack = MusicTrack.load(pendingArchive, pendingGroupId, pendingFileId);
                    if(pendingTrack == null) {
                        return;
                    }
                }

                if(streamSource == null) {
                    streamSource = new SoundCache(effectArchive, streamArchive);
                }

                if(mixer.loadTrack(pendingTrack, instrumentArchive, streamSource, 22050)) {
                    mixer.clearAll();
                    mixer.setPcmStreamVolume(pendingVolume);
                    mixer.playTrack(pendingTrack, pendingLoop);
                    musicState = 0;
                    pendingTrack = null;
                    streamSource = null;
                    pendingArchive = null;
                    started = true;
                } else {
                    started = false;
                }
            } else {
                started = false;
            }
        } catch (Exception e) {
            // Any failure drops the pending track and returns to state 0, so the same track is not
            // retried.
            e.printStackTrace();
            mixer.clear();
            musicState = 0;
            pendingTrack = null;
            streamSource = null;
            pendingArchive = null;
            started = false;
        }

        if(started && jinglePlaying) {
            if(soundChannel != null) {
                soundChannel.discard();
            }
        }
    }

    public static void init() {
        setChannelFactory(new DefaultAudioPlayerFactory());
    }

    /**
     * The toggle is flipped first, so the branch tests the new value: enabling it here queues the
     * main theme, and disabling it stops the music.
     */
    public static void toggleMusic() {
        Client.client.soundPreferences.musicEnabled = !Client.client.soundPreferences.musicEnabled;
        if(Client.client.soundPreferences.musicEnabled) {
            Js5Archive archive = musicArchive;
            int groupId = archive.getGroupId("scape main");
            int fileId = archive.getFileId(groupId, "");
            startMusic(archive, groupId, fileId, 255, false);
        } else {
            stopMusicImmediately();
        }
        Client.client.soundPreferences.save();

    }

    /**
     * Unlike clear, this also forgets currentTrack and any jingle, so updateSoundEffects will not
     * resume a track afterwards.
     */
    public static void stopMusic() {
        musicState = 1;
        pendingArchive = null;
        pendingGroupId = -1;
        pendingFileId = -1;
        pendingVolume = 0;
        pendingLoop = false;
        fadeDelay = 2;
        currentTrack = -1;
        jinglePlaying = false;
        MusicPlayback.reset();
    }

    /**
     * Each call lowers every entry's delay by one. While the delay is at least -10 the effect is
     * loaded once and, when the delay goes negative, played; its delay is then set to -100 so the
     * next call removes it. An effect that fails to load is retried on later calls until its delay
     * passes -10, and then it is removed.
     */
    public static final void updateSoundEffects() {
        for(int i = 0; i < queueSize; ++i) {
            delayTicks[i]--;
            if(delayTicks[i] >= -10) {
                SoundEffect effect = soundEffects[i];
                if(effect == null) {
                    effect = SoundEffect.load( effectArchive, soundIds[i], 0);
                    if(effect == null) {
                        continue;
                    }

                    // Adds the number of 20 ms steps trimmed from the effect's start to the delay
                    // count.
                    delayTicks[i] += effect.trimLeadingSilence();
                    soundEffects[i] = effect;
                }

                if(delayTicks[i] < 0) {
                    int volume;
                    if(soundLocations[i] != 0) {
                        // Range and position are in world units of 128 per tile, and positions are
                        // taken at tile centres (+64).
                        int range = (soundLocations[i] & 255) * 128;
                        int dx = Math.abs((soundLocations[i] >> 16 & 255) * 128 + 64 - Client.localPlayer.x);
                        // Here volume first holds the Manhattan distance from the player minus one
                        // tile, floored at zero.
                        volume = Math.max(Math.abs((soundLocations[i] >> 8 & 255) * 128 + 64 - Client.localPlayer.y) + dx - 128, 0);
                        int innerRange = Math.max(((soundRadius[i] & 31) - 1) * 128, 0);
                        // Out of range: the entry is marked handled, so it is dropped without
                        // sounding.
                        if(volume >= range) {
                            delayTicks[i] = -100;
                            continue;
                        }

                        float factor = 1.0F;
                        if(innerRange < range) {
                            // Full volume inside innerRange, falling linearly to zero at range;
                            // e.g. range 640, innerRange 128 and distance 384 give (640 - 384) /
                            // (640 - 128) = 0.5.
                            factor = Math.min(Math.max((float)(range - volume) / (float)(range - innerRange), 0.0F), 1.0F);
                        }

                        volume = (int)((float)ClientSettings.ambientVolume * factor);
                    } else {
                        volume = ClientSettings.effectVolume;
                    }

                    if(volume > 0) {
                        SoundStream stream = SoundStream.create(effect.synthesize().resample(effectResampler), 100, volume);
                        stream.setNumLoops(loopCounts[i] - 1);
                        effectsBus.addStream(stream);
                    }

                    delayTicks[i] = -100;
                }
            } else {
                // Removal shifts every later entry down one slot, and --i revisits this index so
                // the entry moved into it is not skipped.
                --queueSize;

                for(int j = i; j < queueSize; ++j) {
                    soundIds[j] = soundIds[j + 1];
                    soundEffects[j] = soundEffects[j + 1];
                    loopCounts[j] = loopCounts[j + 1];
                    delayTicks[j] = delayTicks[j + 1];
                    soundLocations[j] = soundLocations[j + 1];
                    soundRadius[j] = soundRadius[j + 1];
                }

                --i;
            }
        }

        // While the jingle from playJingle is active, the regular track
        // resumes only after it has finished.
        if(jinglePlaying) {
            boolean playing;
            // While a change is still pending (state not 0), the jingle counts as playing.
            if(musicState != 0) {
                playing = true;
            } else {
                playing = mixer.isPlaying();
            }

            if(!playing) {
                // Once the jingle ends, the recorded currentTrack restarts at the music volume,
                // unless music is muted or no track was set.
                if(ClientSettings.musicVolume != 0 && currentTrack != -1) {
                    startMusic(musicArchive, currentTrack, 0, ClientSettings.musicVolume, false);
                }

                jinglePlaying = false;
            }
        }

    }

    /**
     * Clamps to 0..255. Going from muted to audible restarts currentTrack if one is set, going to
     * zero stops the music, and any other change only adjusts the volume; the first two also end
     * jingle handling.
     */
    public static final void setMusicVolume(int volume) {
        volume = Math.min(Math.max(volume, 0), 255);
        if(volume != ClientSettings.musicVolume) {
            if(ClientSettings.musicVolume == 0 && currentTrack != -1) {
                startMusic(musicArchive, currentTrack, 0, volume, false);
                jinglePlaying = false;
            } else if(volume == 0) {
                stopMusicImmediately();
                jinglePlaying = false;
            } else {
                applyMusicVolume(volume);
            }

            ClientSettings.musicVolume = volume;
        }

    }

    public static final void setEffectVolume(int volume) {
        ClientSettings.effectVolume = Math.min(Math.max(volume, 0), 127);
    }

    public static final void setAmbientVolume(int volume) {
        ClientSettings.ambientVolume = Math.min(Math.max(volume, 0), 127);
    }

    /**
     * Besides the bounds checks, positional sounds (low five bits of range non-zero) need ambient
     * volume, and the others need effect volume, before they are queued.
     */
    public static void queueLocatedEffect(SequenceDefinition sequence, int frame, int x, int y, Actor actor) {
           if(queueSize < 50 && sequence.frameSlots != null && frame < sequence.frameSlots.length && sequence.frameSlots[frame] != null) {
                int range = sequence.frameSlots[frame].range & 31;
            if((range <= 0 || ClientSettings.ambientVolume != 0) && (range != 0 || ClientSettings.effectVolume != 0)) {
                addLocatedSound(sequence.frameSlots[frame], x, y, actor == Client.localPlayer);
            }
        }

    }

    /**
     * Relies on callers having checked queueSize < 50. A range of 0 marks a non-positional sound,
     * queued only when it comes from the local player. Otherwise x and y are turned from world
     * units into tiles by undoing the +64 centre offset, e.g. x 704 gives tile 5.
     */
    static void addLocatedSound(FrameSound soundInfo, int x, int y, boolean localPlayerSound) {
        if(soundInfo != null) {
            if(soundInfo.range == 0) {
                if(!localPlayerSound) {
                    return;
                }

                soundLocations[queueSize] = 0;
            } else {
                int tileX = (x - 64) / 128;
                int tileY = (y - 64) / 128;
                // Packs the range into the low byte with tile y and tile x above it, matching what
                // updateSoundEffects unpacks.
                soundLocations[queueSize] = soundInfo.range + (tileY << 8) + (tileX << 16);
            }

            soundIds[queueSize] = soundInfo.soundId;
            loopCounts[queueSize] = soundInfo.loops;
            // With delay 0 the sound plays on the next updateSoundEffects call, whose first step
            // takes it to -1.
            delayTicks[queueSize] = 0;
            soundEffects[queueSize] = null;
            soundRadius[queueSize] = soundInfo.radius;
            queueSize++;
        }

    }

    public static void queueKeyedSound(SequenceDefinition sequence, int key, int x, int y, Actor actor) {
        if(queueSize >= 50) {
            return;
        }
        if(sequence.getFrameGroupMap() == null) {
            return;
        }
        if(!sequence.getFrameGroupMap().containsKey(key)) {
            return;
        }

        FrameSound soundInfo;
        if((soundInfo = sequence.frameGroupMap.get(key)) != null) {
            int soundSize = soundInfo.range & 31;
                if((soundSize > 0 && ClientSettings.ambientVolume != 0) || (soundSize == 0 && ClientSettings.effectVolume != 0)) {
                    addLocatedSound(soundInfo, x, y, actor == Client.localPlayer);
                }
        }
    }

    /**
     * The jingle uses startMusic's fast cut, and jinglePlaying makes updateSoundEffects resume
     * currentTrack once it ends.
     */
    public static void playJingle(int trackId, int delay) {
        if(ClientSettings.musicVolume != 0 && trackId != -1) {
            startMusic(jingleArchive, trackId, 0, ClientSettings.musicVolume, false);
            jinglePlaying = true;
        }

    }

    /**
     * Processes both channels on the calling thread; either may still be null before initAudio.
     */
    public static final void flushChannels() {
        if(effectChannel != null) {
            effectChannel.process();
        }

        if(soundChannel != null) {
            soundChannel.process();
        }

    }

    /**
     * Track changes are ignored while a jingle plays, but currentTrack is still recorded
     * so the right track resumes afterwards.
     */
    public static void setMusicTrack(int id) {
        if(id == -1 && !jinglePlaying) {
            stopMusicImmediately();
        } else if(id != -1 && id != currentTrack && ClientSettings.musicVolume != 0 && !jinglePlaying) {
            Js5Archive archive = musicArchive;
            int volume = ClientSettings.musicVolume;
            // Queues a gradual fade (step 2) into the new track; an id equal to the current track
            // is ignored.
            musicState = 1;
            pendingArchive = archive;
            pendingGroupId = id;
            pendingFileId = 0;
            pendingVolume = volume;
            pendingLoop = false;
            fadeDelay = 2;
        }

        currentTrack = id;
    }

    // fades the current track out, then switches to the pending one
    public static void tickMusic() {
        try {
            if(musicState == 1) {
                int volume = mixer.getPcmStreamVolume();
                // The fade ends when the volume reaches zero or the mixer is no longer playing.
                if(volume <= 0 || !mixer.isPlaying()) {
                    mixer.clear();
                    mixer.removeAll();
                    if(pendingArchive != null) {
                        musicState = 2;
                    } else  {
                        musicState = 0;
                    }

                    pendingTrack = null;
                    streamSource = null;
                } else {
                    // E.g. volume 255 with fadeDelay 2 reaches zero after 128 calls.
                    int fadedVolume = volume - fadeDelay;
                    if(fadedVolume < 0) {
                        fadedVolume = 0;
                    }
                    mixer.setPcmStreamVolume(fadedVolume);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mixer.clear();
            musicState = 0;
            pendingTrack = null;
            streamSource = null;
            pendingArchive = null;
        }
        // Channels are processed on every call, including after a failure.
        flushChannels();
    }

    /**
     * Non-positional: with location 0, updateSoundEffects uses the effect volume and never reads
     * soundRadius, so that slot is not written.
     */
    public static void queueSoundEffect (int soundId, int loopCount, int delayCycle) {
        if(ClientSettings.effectVolume != 0 && loopCount != 0 && queueSize < 50) {
            soundIds[queueSize] = soundId;
            loopCounts[queueSize] = loopCount;
            delayTicks[queueSize] = delayCycle;
            soundEffects[queueSize] = null;
            soundLocations[queueSize] = 0;
            queueSize++;
        }
    }

    /**
     * Drops every queued entry; each enqueue method resets soundEffects for the slot it reuses, so
     * no stale effect is played.
     */
    public static void clearSoundQueue() {
        queueSize = 0;
    }

    /**
     * Order matters: configureOutput sets stereoEnabled and threadingLevel, which createChannel
     * reads, and sampleRate, which the resampler uses; channelFactory must already be set (see
     * init). Channel 0 carries the music mixer and channel 1 the effects mixer. With threading
     * level 2, the first createChannel also starts the background processing task.
     */
    public static void initAudio(boolean stereo, Js5Archive effectArchive, Js5Archive musicArchive, Js5Archive jingleArchive, Js5Archive streamArchive, Js5Archive instrumentArchive) {
        configureOutput(22050, stereo, 2);
        MidiPlayer mixer = new MidiPlayer();
        mixer.setInitialPatch(9, 128);


        soundChannel = createChannel(0, 22050);
        soundChannel.setStream(mixer);

        SoundManager.effectArchive = effectArchive;
        SoundManager.musicArchive = musicArchive;
        SoundManager.jingleArchive = jingleArchive;
        SoundManager.streamArchive = streamArchive;
        SoundManager.instrumentArchive = instrumentArchive;
        SoundManager.mixer = mixer;

        effectChannel = createChannel(1, 2048);
        effectsBus = new StreamMixer();
        effectChannel.setStream(effectsBus);
        effectResampler = new Resampler(22050, sampleRate);
    }

    /**
     * Unlike toggleMusic's enable branch, this uses a gradual fade (step 2) instead of
     * startMusic's fast cut; with music disabled it only fades out to silence.
     */
    public static void playDefaultMusic() {
        int groupId;
        int fileId;
        if(Client.client.soundPreferences.musicEnabled) {
            Js5Archive archive = musicArchive;
            groupId = archive.getGroupId("scape main");
            fileId = archive.getFileId(groupId, "");
            musicState = 1;
            pendingArchive = archive;
            pendingGroupId = groupId;
            pendingFileId = fileId;
            pendingVolume = 255;
            pendingLoop = false;
            fadeDelay = 2;
        } else {
            musicState = 1;
            pendingArchive = null;
            pendingGroupId = -1;
            pendingFileId = -1;
            pendingVolume = 0;
            pendingLoop = false;
            fadeDelay = 2;
        }
    }

    // clears eight entries per pass, then the remainder one by one
    protected static void zeroFill(int[] array, int offset, int length) {
        int pos = offset;
        int end;
        // end is seven short of the limit so each pass still has eight slots left; e.g. offset 0,
        // length 10 clears 0-7 in one pass and 8-9 in the tail loop. Lengths under 8 skip the
        // first loop entirely.
        for(end = length + pos - 7; pos < end; array[pos++] = 0) {
            array[pos++] = 0;
            array[pos++] = 0;
            array[pos++] = 0;
            array[pos++] = 0;
            array[pos++] = 0;
            array[pos++] = 0;
            array[pos++] = 0;
        }

        end += 7;
        while(pos < end) {
            array[pos++] = 0;
        }

    }

    /**
     * Returns how many bits value needs, treating negatives as unsigned: 0 gives 0, 1 gives 1, 5
     * gives 3 and 8 gives 4. Each step narrows the remaining width, and the leftover value of 0 or
     * 1 counts as the top bit.
     */
    protected static int integerLog2(int value) {
        int bits = 0;
        if(value < 0 || value >= 65536) {
            value >>>= 16;
            bits += 16;
        }

        if(value >= 256) {
            value >>>= 8;
            bits += 8;
        }

        if(value >= 16) {
            value >>>= 4;
            bits += 4;
        }

        if(value >= 4) {
            value >>>= 2;
            bits += 2;
        }

        if(value >= 1) {
            value >>>= 1;
            ++bits;
        }

        return value + bits;
    }

    /**
     * Outside state 0 a track is pending or fading, so the volume is stored for tryStartMusic to
     * apply when the track starts.
     */
    protected static void applyMusicVolume(int vol){
        if(musicState != 0) {
            pendingVolume = vol;
        } else {
            mixer.setPcmStreamVolume(vol);
        }
    }

    /**
     * The fadeDelay of 10000 makes the next tickMusic call cut the current track almost at once.
     */
    protected static void startMusic(Js5Archive archive, int groupId, int fileId, int volume, boolean loop) {
        musicState = 1;
        pendingArchive = archive;
        pendingGroupId = groupId;
        pendingFileId = fileId;
        pendingVolume = volume;
        pendingLoop = loop;
        fadeDelay = 10000;
    }

    protected static final void setChannelFactory(AudioPlayerFactory factory) {
        channelFactory = factory;
    }

    /**
     * Reverses the low bits of value; e.g. 6 (110) with 3 bits gives 3 (011), and higher bits are
     * ignored.
     */
    protected static int reverseBits(int value, int bits) {
        int result = 0;

        for(int remaining = bits; remaining > 0; --remaining) {
            result = result << 1 | value & 1;
            value >>>= 1;
        }

        return result;
    }

    /**
     * Only rates from 8000 to 48000 Hz are accepted.
     */
    protected static final void configureOutput(int sampleRate, boolean stereo, int threadingLevel) {
        if(sampleRate < 8000 || sampleRate > 48000) {
            throw new IllegalArgumentException();
        } else {
            SoundManager.sampleRate = sampleRate;
            stereoEnabled = stereo;
            SoundManager.threadingLevel = threadingLevel;
        }
    }

    /**
     * Clears the mixer now; with no pending archive, tickMusic goes to state 0 instead of loading
     * anything when the fade finishes.
     */
    protected static void stopMusicImmediately() {
        mixer.clear();
        musicState = 1;
        pendingArchive = null;
    }

    /**
     * Only indexes 0 and 1 are accepted, matching SoundChannelTask's slots. Capacity is raised to
     * at least 256, and the buffer size is capacity rounded down to a multiple of 1024 plus 1024,
     * capped at 16384: 2048 gives 3072, while 22050 gives 22528 and is capped.
     */
    protected static final AudioPlayer createChannel(int index, int capacity) {
        if(index >= 0 && index < 2) {
            if(capacity < 256) {
                capacity = 256;
            }

            try {
                AudioPlayer player = channelFactory.create();
                // 256 ints, or 512 in stereo.
                player.samples = new int[256 * (stereoEnabled ? 2 : 1)];
                player.capacity = capacity;
                player.init();
                player.bufferSize = (capacity & -1024) + 1024;
                if(player.bufferSize > 16384) {
                    player.bufferSize = 16384;
                }

                player.open(player.bufferSize);
                // The background task is created once and shared by both channels.
                if(threadingLevel > 0 && AudioPlayer.soundSystem == null) {
                    AudioPlayer.soundSystem = new SoundChannelTask();
                    AudioPlayer.executor = Executors.newScheduledThreadPool(1);
                    AudioPlayer.executor.scheduleAtFixedRate(AudioPlayer.soundSystem, 0L, 10L, TimeUnit.MILLISECONDS);
                }

                if(AudioPlayer.soundSystem != null) {
                    if(AudioPlayer.soundSystem.channels[index] != null) {
                        // This is thrown inside the try, so a taken slot, like any other failure,
                        // ends in the catch and returns a plain AudioPlayer that is not
                        // registered.
                        throw new IllegalArgumentException();
                    } else {
                        AudioPlayer.soundSystem.channels[index] = player;
                        return player;
                    }
                } else {
                    return player;
                }
            } catch (Throwable e) {
                return new AudioPlayer();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Recursively marks this stream and all its child streams inactive and rewinds any attached
     * sound to position 0.
     */
    protected static final void resetNode(PcmStream node) {
        node.active = false;
        if(node.sound != null) {
            node.sound.position = 0;
        }

        for(PcmStream next = node.peekStream(); next != null; next = node.nextStream()) {
            resetNode(next);
        }

    }
}
