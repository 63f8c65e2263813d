/*
 * Describes one animation sequence: its frames, frame timings, masks, sounds and skeleton
 * settings, and applies a chosen frame of it to a model. load picks an archive by id, decodes the
 * opcode stream into the fields, resolves blend modes in applyDefaults and caches the result in
 * sequenceCache. Each non-skeletal frame is a packed int with a FrameSet group in the high 16 bits
 * and a file id in the low 16 bits. The apply and blend methods unpack it, load the FrameSet and
 * animate a shared copy of the model; a negative frame argument also carries an interpolation
 * interval. For ids from 30000 up, the static Client2.revision decides whether the group is taken
 * with a signed or an unsigned shift.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;
import net.runelite.rs.api.RSModel;

public class SequenceDefinition extends BaseDefinition implements RSAnimation {

	/**
	 * In applyFrameInterpolated and applyFrameRotated, these ids get no next frame after the last
	 * one, so the last frame is not blended toward any other frame.
	 */
	private static final Set<Integer> loopingSequenceIds = ImmutableSet.of(472, 1729);
	/**
	 * When true, blendFramesSlow hands off to blendFramesFast, but only if neither sequence has a
	 * skeleton.
	 */
	static boolean fastBlend = false;
	public static final int SEQUENCE_ID_A = 1141;
	public static final int SEQUENCE_ID_B = 1268;

	/**
	 * Both flags start true and nothing in this class changes them. newOpcodes shifts the opcode
	 * numbers for skeleton and sound data in decodeNewOpcode and makes readFrameSound read a
	 * radius byte. compactFrames chooses the unpacked sound layout.
	 */
	private boolean compactFrames = true;
	private boolean newOpcodes = true;
	/**
	 * Set only by opcode 25 in decodeAltOpcode. -1 means none, which is what hasReplaceSeq tests.
	 */
	public int replaceSeqId = -1;

	/**
	 * These three caches are emptied together by clear(). Only sequenceCache is read or written
	 * elsewhere in this class.
	 */
	public static DefinitionCache sequenceCache = new DefinitionCache(64);
	public static DefinitionCache frameCache = new DefinitionCache(100);
	public static DefinitionCache skeletonCache = new DefinitionCache(100);

	/**
	 * Sounds keyed by frame. Duplicate keys keep every entry in insertion order, and a value can
	 * be null when readFrameSound rejects a sound.
	 */
	public Multimap<Integer, FrameSound> frameGroups = ArrayListMultimap.create();

	public int id;
	/**
	 * Parallel to frameLengths: entry i is frame i's packed group and file id, and frameLengths[i]
	 * is its length.
	 */
	public int[] frameIDs;
	private int[] spareArray;
	public int[] frameLengths;
	public int frameStep = -1;
	/**
	 * Holds the group bytes read by opcode 3 plus one extra final entry of 9999999. It stays null
	 * when the opcode is absent, and applyDefaults and the masked blends test for that null.
	 */
	public int[] transformGroups;
	/**
	 * 256 flags indexed by unsigned byte values from opcode 17. They are passed as the mask to
	 * skeletal animation.
	 */
	private boolean[] maskedTransforms;
	public boolean keepOrigin;
	public int priority = 5;
	public boolean hasRestartOffset = false;
	public int leftHandItem = -1;
	public int rightHandItem = -1;
	public int walkMergeFrames = 99;
	public int blendModeA = -1;
	public int blendModeB = -1;
	public int restartMode = 2;
	/**
	 * Same packing as frameIDs. Only applyFrame reads it, to overlay a second frame.
	 */
	private int[] secondaryFrameIds;
	public FrameSound[] frameSlots;

	private int reserved = 0;

	/**
	 * Any negative value means no skeleton. A skeleton id switches frame counting to
	 * skeletonEndFrame - skeletonStartFrame and makes each frame length 1.
	 */
	private int skeletonId = -1;
	private int skeletonStartFrame = 0;
	private int skeletonEndFrame = 0;

	public Map<Integer, FrameSound> frameGroupMap;
	public ParamHashTable extraParams = null;

	/**
	 * Counts the files in the sequence config group, as reported by ArchiveLoader.
	 */
	public static int getSequenceCount() {
		return ArchiveLoader.getFileCount(Js5ConfigType.SEQUENCE);
	}

	/**
	 * Cached per id. Ids from 30000 up are read from the second config archive at id - 30000 and decoded
	 * in the legacy format. An id with no data still gets cached as an empty definition with
	 * defaults, and its id field stays 0.
	 */
	public static SequenceDefinition load(int id) {
		SequenceDefinition seq = (SequenceDefinition) sequenceCache.get(id);
		if (seq == null) {
			byte[] data;
			if (id >= 30000) {
				// For example, id 30005 reads file 5 of customConfigs.
				data = ArchiveLoader.customConfigs.getFileData(Js5ConfigType.SEQUENCE, id - 30000);
			} else {
				data = ArchiveLoader.configs.getFileData(Js5ConfigType.SEQUENCE, id);
			}

			seq = new SequenceDefinition();

			if (data != null) {
				if (id >= 30000) {
					seq.decodeLegacy(new Buffer(data));
				} else {
					seq.decodeNew(new Buffer(data));
				}

				seq.id = id;
			}

			// Runs even when no data was found, so a cached definition never keeps the -1 blend
			// modes.
			seq.applyDefaults();
			sequenceCache.put(seq, id);
		}

		return seq;
	}

	/**
	 * Reads opcode bytes until a 0 and lets decodeLegacyOpcode consume each one's operands. An
	 * unknown opcode throws, so the stream must match this layout exactly.
	 */
	void decodeLegacy(Buffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			decodeLegacyOpcode(buffer, opcode);
		}
	}

	void decodeLegacyOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			// Layout: a count, then count lengths, then count low file ids, then count group
			// words. Each group gets 8000 added before the shift, so file 3 in group 2 becomes 3 +
			// (8002 << 16) = 524419075.
			int count = buffer.readWord();

			frameLengths = new int[count];
			for (int index = 0; index < count; index++) {
				frameLengths[index] = buffer.readWord();
			}

			frameIDs = new int[count];
			for (int index = 0; index < count; index++) {
				frameIDs[index] = buffer.readWord();
			}

			for (int index = 0; index < count; index++) {
				frameIDs[index] +=
					buffer.readWord() + 8000 << 16;
			}
		} else if (opcode == 2) {
			frameStep = buffer.readUShort();
		} else if (opcode == 3) {
			int count = buffer.readUnsignedByte();
			// Sized one larger than count so the final slot can hold the 9999999 entry.
			transformGroups = new int[count + 1];

			for (int index = 0; index < count; index++) {
				transformGroups[index] = buffer.readUnsignedByte();
			}
			transformGroups[count] = 9999999;
		} else if (opcode == 5) {
			priority = buffer.readUnsignedByte();
		} else if (opcode == 6) {
			// Goes through toExtendedId. For example, 65535 becomes -1 and 5 becomes 100005.
			leftHandItem = toExtendedId(buffer.readUShort());
		} else if (opcode == 7) {
			rightHandItem = toExtendedId(buffer.readUShort());
		} else if (opcode == 8) {
			walkMergeFrames = buffer.readUnsignedByte();
			hasRestartOffset = true;
		} else if (opcode == 9) {
			blendModeA = buffer.readUnsignedByte();
		} else if (opcode == 10) {
			blendModeB = buffer.readUnsignedByte();
		} else if (opcode == 11) {
			restartMode = buffer.readUnsignedByte();
		} else if (opcode == 12) {
			int count = buffer.readUnsignedByte();

			secondaryFrameIds = new int[count];

			for (int index = 0; index < count; index++) {
				secondaryFrameIds[index] = buffer.readUShort();
			}

			for (int index = 0; index < count; index++) {
				// The addition binds tighter than the shift, so the group plus 8000 is shifted as
				// a whole. This is the same packing as frameIDs.
				secondaryFrameIds[index] += buffer.readUShort() + 8000 << 16;
			}

		} else if (opcode == 13) {
			// The entries are read and dropped. Each has a length byte; if it is positive, one
			// readMedium value and then length - 1 unsigned shorts follow. For example, length 3
			// reads a medium and 2 shorts.
			int count = buffer.readUnsignedShort();

			for (int index = 0; index < count; index++) {
				int length = buffer.readUnsignedByte();
				if (length > 0) {
					buffer.readMedium();
					for (int inner = 1; inner < length; inner++) {
						buffer.readUnsignedShort();
					}
				}
			}

		} else if (opcode == 14 || opcode == 15 || opcode == 16 || opcode == 18) {
			// these opcodes carry no data
		} else if (opcode == 19) {
			// Opcodes 19, 20, 22 and 128 only consume their operands, which keeps the stream
			// aligned for the next opcode.
			buffer.readUnsignedByte();
			buffer.readUnsignedByte();
		} else if (opcode == 20) {
			buffer.readUnsignedByte();
			buffer.readUnsignedShort();
			buffer.readUnsignedShort();
		} else if (opcode == 22) {
			buffer.readUnsignedByte();
		} else if (opcode == 128) {
			buffer.readUnsignedByte();
		} else if (opcode == 249) {
			// The current extraParams is passed in, and the returned table replaces it.
			extraParams = ParamUtil.decodeParams(buffer, extraParams);
		} else {
			throw new RuntimeException("Missing .seq config code:" + opcode);
		}
	}

	/**
	 * Same opcode meanings as the legacy decoder, with word-sized reads. It has no opcode 3
	 * branch, so a 3 throws. Opcodes 112, 119 and 120 are the wide forms of 12, 19 and 20: their
	 * first value is a word instead of a byte. Opcodes 23 and 24 are skipped, and 25 sets
	 * replaceSeqId.
	 */
	void decodeAltOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readWord();
			frameLengths = new int[count];
			for (int index = 0; index < count; index++) {
				frameLengths[index] = buffer.readWord();
			}
			frameIDs = new int[count];
			for (int index = 0; index < count; index++) {
				frameIDs[index] = buffer.readWord();
			}
			for (int index = 0; index < count; index++) {
				frameIDs[index] += buffer.readWord() + 8000 << 16;
			}
		} else if (opcode == 2) {
			frameStep = buffer.readWord();
		} else if (opcode == 5) {
			priority = buffer.readUnsignedByte();
		} else if (opcode == 6) {
			leftHandItem = toExtendedId(buffer.readWord());
		} else if (opcode == 7) {
			rightHandItem = toExtendedId(buffer.readWord());
		} else if (opcode == 8) {
			walkMergeFrames = buffer.readUByte();
			hasRestartOffset = true;
		} else if (opcode == 9) {
			blendModeA = buffer.readUByte();
		} else if (opcode == 10) {
			blendModeB = buffer.readUByte();
		} else if (opcode == 11) {
			restartMode = buffer.readUByte();
		} else if (opcode == 12 || opcode == 112) {
			int count;
			if (opcode == 12) {
				count = buffer.readUByte();
			} else {
				count = buffer.readWord();
			}
			secondaryFrameIds = new int[count];
			for (int index = 0; index < count; index++) {
				secondaryFrameIds[index] = buffer.readWord();
			}
			for (int index = 0; index < count; index++) {
				secondaryFrameIds[index] += buffer.readWord() + 8000 << 16;
			}
		} else if (opcode == 13) {
			int count = buffer.readWord();
			for (int index = 0; index < count; index++) {
				int length = buffer.readUByte();
				if (length > 0) {
					buffer.readTriByte();
					for (int inner = 1; inner < length; inner++) {
						buffer.readWord();
					}
				}
			}
		} else if (opcode == 14 || opcode == 15 || opcode == 16 || opcode == 18) {
			// these opcodes carry no data
		} else if (opcode == 19 || opcode == 119) {
			if (opcode == 19) {
				buffer.readUByte();
			} else {
				buffer.readWord();
			}
			buffer.readUByte();
		} else if (opcode == 20 || opcode == 120) {
			if (opcode == 20) {
				buffer.readUByte();
			} else {
				buffer.readWord();
			}
			buffer.readWord();
			buffer.readWord();
		} else if (opcode == 22) {
			buffer.readUByte();
		} else if (opcode == 23) {
			buffer.readWord();
		} else if (opcode == 24) {
			 buffer.readWord();
		} else if (opcode == 25) {
			this.replaceSeqId = buffer.readWord();
		} else if (opcode == 128) {
			buffer.readUnsignedByte();
		} else if (opcode == 249) {
			extraParams = ParamUtil.decodeParams(buffer, extraParams);
		} else {
			throw new RuntimeException("Missing .seq config code:" + opcode);
		}
	}

	// 65535 means "none"; other ids are shifted into the extended id range
	private int toExtendedId(int value) {
		if (value == 65535) {
			return -1;
		}
		return value + 100000;
	}

	/**
	 * Reads opcode bytes until a 0. decodeNewOpcode has no else branch, so an unknown opcode
	 * consumes no operands and the next byte is read as another opcode.
	 */
	void decodeNew(Buffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			decodeNewOpcode(buffer, opcode);
		}
	}

	void decodeNewOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readUShort();

			frameLengths = new int[count];
			for (int index = 0; index < count; index++) {
				frameLengths[index] = buffer.readUShort();
			}

			frameIDs = new int[count];
			for (int index = 0; index < count; index++) {
				frameIDs[index] = buffer.readUShort();
			}

			for (int index = 0; index < count; index++) {
				// No offset is added here. For example, file 3 in group 2 becomes (2 << 16) + 3 =
				// 131075.
				frameIDs[index] += buffer.readUShort() << 16;
			}

		} else if (opcode == 2) {
			frameStep = buffer.readUShort();
		} else if (opcode == 3) {
			int count = buffer.readUnsignedByte();
			transformGroups = new int[count + 1];

			for (int index = 0; index < count; index++) {
				transformGroups[index] = buffer.readUnsignedByte();
			}
			transformGroups[count] = 9999999;
		} else if (opcode == 4) {
			keepOrigin = true;
		} else if (opcode == 5) {
			priority = buffer.readUnsignedByte();
		} else if (opcode == 6) {
			// Goes through toModernId. For example, 600 becomes 600 - 512 + 16384 = 16472, and 100
			// stays 100.
			leftHandItem = toModernId(buffer.readUShort());
		} else if (opcode == 7) {
			rightHandItem = toModernId(buffer.readUShort());
		} else if (opcode == 8) {
			walkMergeFrames = buffer.readUnsignedByte();
			hasRestartOffset = true;
		} else if (opcode == 9) {
			blendModeA = buffer.readUnsignedByte();
		} else if (opcode == 10) {
			blendModeB = buffer.readUnsignedByte();
		} else if (opcode == 11) {
			restartMode = buffer.readUnsignedByte();
		} else if (opcode == 12) {
			int count = buffer.readUnsignedByte();

			secondaryFrameIds = new int[count];

			for (int index = 0; index < count; index++) {
				secondaryFrameIds[index] = buffer.readUShort();
			}

			for (int index = 0; index < count; index++) {
				secondaryFrameIds[index] += buffer.readUShort() << 16;
			}

		} else if (opcode == 13 && !newOpcodes) {
			int count = buffer.readUnsignedByte();

			for (int index = 0; index < count; index++) {
				frameGroups.put(index, readFrameSound(buffer));
			}
			fillFrameSlots();

		} else if (opcode == (newOpcodes ? 13 : 14)) {
			// A negative int read here leaves hasSkeleton false.
			skeletonId = buffer.readInt();
		} else if (opcode == (newOpcodes ? 14 : 15)) {
			// Each sound carries its own frame key. A repeated key keeps both sounds in
			// frameGroups, and fillFrameSlots keeps the first valid one.
			int count = buffer.readUnsignedShort();
			for (int index = 0; index < count; index++) {
				int key = buffer.readUnsignedShort();
				frameGroups.put(key, readFrameSound(buffer));
			}
			fillFrameSlots();
		} else if (opcode == (newOpcodes ? 15 : 16)) {
			// getSpan and getSkeletalFrameCount both return end minus start. For example, 10 and
			// 25 give 15 frames.
			skeletonStartFrame = buffer.readUnsignedShort();
			skeletonEndFrame = buffer.readUnsignedShort();
		} else if (opcode == 17) {
			// A flag array of 256 covers every index an unsigned byte can produce, so the writes
			// below stay in bounds.
			maskedTransforms = new boolean[256];
			Arrays.fill(maskedTransforms, false);
			int count = buffer.readUnsignedByte();
			for (int index = 0; index < count; index++) {
				maskedTransforms[buffer.readUnsignedByte()] = true;
			}
		}
	}

	/**
	 * The sound of each frame for SoundManager: the first valid slot filed under the frame, by
	 * frame index in frameSlots and by key in frameGroupMap.
	 */
	private void fillFrameSlots() {
		// Rebuilt from all of frameGroups on each call, so the sounds from an earlier opcode are
		// included too. The array length is the largest key + 1. For example, keys 0 and 4 give
		// length 5 with slots 1 to 3 null.
		frameGroupMap = new HashMap<>();
		int size = 0;
		for (Map.Entry<Integer, FrameSound> entry : frameGroups.entries()) {
			frameGroupMap.putIfAbsent(entry.getKey(), entry.getValue());
			size = Math.max(size, entry.getKey() + 1);
		}
		frameSlots = new FrameSound[size];
		frameGroupMap.forEach((frame, slot) -> frameSlots[frame] = slot);
	}

	/**
	 * Returns null unless soundId and loops are at least 1. The offset and range checks always
	 * pass, because every source here is non-negative.
	 */
	private FrameSound readFrameSound(Buffer buffer) {
		// radius stays -1 in the packed layout as well, because only the compact branch can set
		// it.
		int radius = -1;
		int offset, soundId, loops, range;
		if (!compactFrames) {
			// Packed layout: bits 0 to 3 are the offset, bits 4 to 6 the loops, and bits 8 and up
			// the sound. For example, 0x1234 gives offset 4, loops 3 and sound 0x12 (18). Bit 7 is
			// unused.
			int packed = buffer.readPackedMedium();
			offset = packed & 0xF;
			soundId = packed >> 8;
			loops = packed >> 4 & 0x7;
			range = 0;
		} else {
			soundId = buffer.readUnsignedShort();
			// The radius byte is read only with newOpcodes set. Otherwise radius stays -1.
			if (newOpcodes) {
				radius = buffer.readUnsignedByte();
			}

			loops = buffer.readUnsignedByte();
			offset = buffer.readUnsignedByte();
			range = buffer.readUnsignedByte();
		}

		if (soundId >= 1 && loops >= 1 && offset >= 0 && range >= 0) {
			return new FrameSound(soundId, loops, offset, range, radius);
		}

		return null;
	}

	/**
	 * Values from 512 up are moved up by 16384 - 512. Values below 512 pass through unchanged.
	 */
	private int toModernId(int value) {
		if (value >= 512) {
			return value - 512 + 16384;
		}

		return value;
	}

	/**
	 * A skeletal sequence gives every frame length 1. A stored length of 0 is raised to 1, so a
	 * frame always lasts at least 1. Without a skeleton, frameLengths must be set.
	 */
	public int getFrameLengthAt(int frame) {
		int length = hasSkeleton() ? 1 : frameLengths[frame];

		if (length == 0) {
			length = 1;
		}

		return length;
	}

	/**
	 * Only -1 is replaced; an explicit value from opcode 9 or 10 stays. For example, with
	 * transformGroups set and no opcode 9, blendModeA becomes 2. With neither transformGroups nor
	 * maskedTransforms set, it becomes 0.
	 */
	public void applyDefaults() {
		if (blendModeA == -1) {
			if (transformGroups == null && maskedTransforms == null) {
				blendModeA = 0;
			} else {
				blendModeA = 2;
			}
		}

		if (blendModeB == -1) {
			if (transformGroups == null && maskedTransforms == null) {
				blendModeB = 0;
			} else {
				blendModeB = 2;
			}
		}
	}

	public FrameSound[] getFrameSlots() {
		return frameSlots;
	}

	public static void clear() {
		sequenceCache.clear();
		frameCache.clear();
		skeletonCache.clear();
	}

	public int getSpan() {
		return skeletonEndFrame - skeletonStartFrame;
	}

	public int[] getFrameIDs() {
		return frameIDs;
	}

	public int[] getFrameLengths() {
		return frameLengths;
	}

	public int getFrameStep() {
		return frameStep;
	}

	/**
	 * Passes the frame to applyFrameWithOffset after a cast to Model2, so the model must be a
	 * Model2.
	 */
	public Model2 transformModel(RSModel model, int frame) {
		return applyFrameWithOffset((Model2) model, frame);
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	/**
	 * A skeleton takes precedence over frameIDs. With neither, the count is 1.
	 */
	public int getNumFrames() {
		if (this.hasSkeleton()) {
			return this.getSkeletalFrameCount();
		}

		return this.frameIDs != null ? this.frameIDs.length : 1;
	}

	public int getRestartMode() {
		return this.restartMode;
	}

	public void setRestartMode(int restartMode) {
		this.restartMode = restartMode;
	}

	public boolean hasSkeleton() {
		return skeletonId >= 0;
	}

	public int getSkeletalFrameCount() {
		return skeletonEndFrame - skeletonStartFrame;
	}

	/**
	 * A skeletal sequence goes to applyFrameInterpolated. Without frameIDs, the model comes back
	 * unchanged and uncopied.
	 */
	public Model2 applyFrame(Model2 model, int frame) {
		if (hasSkeleton()) {
			return applyFrameInterpolated(model, frame);
		}
		if (frameIDs != null) {
			int frameId = frameIDs[frame];
			int groupId = frameId >> 16;
			// For ids from 30000 up, revision 943 uses an unsigned shift. For example, group 30000
			// is stored as 38000 << 16: this shift gives 38000, while >> gives a negative group.
			if (id >= 30000) {
				if (Client2.revision == 943) {
					groupId = frameId >>> 16;
				} else {
					groupId = frameId >> 16;
				}
			}
			FrameSet frameSet = FrameSet.load(groupId);
			int fileId = frameId & 0xffff;
			if (frameSet == null) {
				return model.toSharedFrameModel(true);
			}
			FrameSet secondarySet = null;
			int secondaryFrameId = 0;
			int secondaryFileId = 0;
			// The secondary frame is used only when frame is inside secondaryFrameIds and its set
			// loads. The != 65535 test compares the whole packed value.
			if (secondaryFrameIds != null && frame < secondaryFrameIds.length) {
				secondaryFrameId = secondaryFrameIds[frame];
				int secondaryGroupId = secondaryFrameId >> 16;
				if (id >= 30000) {
					if (Client2.revision == 943) {
						secondaryGroupId = secondaryFrameId >>> 16;
					} else {
						secondaryGroupId = secondaryFrameId >> 16;
					}
				}
				secondarySet = FrameSet.load(secondaryGroupId);
				secondaryFileId = secondaryFrameId & 0xffff;
			}
			Model2 result;
			if (secondarySet != null && secondaryFrameId != 65535) {
				// The flag is true only when both frames are not showing.
				result = model.toSharedFrameModel(!frameSet.isFrameShowing(fileId) & !secondarySet.isFrameShowing(secondaryFileId));
				result.animate(frameSet, fileId);
				result.animate(secondarySet, secondaryFileId);
			} else {
				result = model.toSharedFrameModel(!frameSet.isFrameShowing(fileId));
				result.animate(frameSet, fileId);
			}
			return result;
		}
		return model;
	}

	// a negative frame packs the frame index, the interval and a wrap flag
	public Model2 applyFrameInterpolated(Model2 model, int frame) {
		// The xor clears the sign bit. Bits 16 to 29 then hold the interval, bit 30 the step-back
		// flag and the low 16 bits the frame index. For example, a value that is 0x40050002 after
		// the xor gives interval 5, stepBack true and index 2.
		if (!(frame < 0) || hasSkeleton()) {
			if (frame < 0)
				frame = (frame ^ 0x80000000) & 0xffff;
			return applyFrameSimple(model, frame);
		}
		frame ^= 0x80000000;
		int interval = frame >> 16 & 16383;
		if (id >= 30000) {
			if (Client2.revision == 943) {
				interval = frame >>> 16 & 16383;
			} else {
				interval = frame >> 16 & 16383;
			}
		}
		boolean stepBack = (frame & 1073741824) != 0;
		int frameIndex = frame & 0xffff;
		int nextFrameIndex = frameIndex + 1;
		// Past the last frame, a looping id gets -1. stepBack subtracts frameStep from the frame
		// count: with 10 frames and a step of 4 that gives 6. Otherwise the next frame wraps to 0.
		// With the default step of -1, the result is 11, which fails the bounds check below and
		// leaves no next frame.
		if (nextFrameIndex >= getFrameIDs().length)
			if (loopingSequenceIds.contains(id)) {
				nextFrameIndex = -1;
			} else {
				if (stepBack)
					nextFrameIndex -= getFrameStep();
				else
					nextFrameIndex = 0;
			}
		int[] frameIDs = getFrameIDs();
		int packedFrame = frameIDs[frameIndex];
		int groupId = packedFrame >> 16;
		if (id >= 30000) {
			if (Client2.revision == 943) {
				groupId = packedFrame >>> 16;
			} else {
				groupId = packedFrame >> 16;
			}
		}
		RSFrames frames = FrameSet.load(groupId);
		int fileId = packedFrame & 0xffff;
		int nextFileId = -1;
		FrameSet frameSet = null;
		if (nextFrameIndex >= 0 && nextFrameIndex < frameIDs.length) {
			int nextPackedFrame = frameIDs[nextFrameIndex];
			int nextGroupId = nextPackedFrame >> 16;
			if (id >= 30000) {
				if (Client2.revision == 943) {
					nextGroupId = nextPackedFrame >>> 16;
				} else {
					nextGroupId = nextPackedFrame >> 16;
				}
			}
			frameSet = FrameSet.load(nextGroupId);
			nextFileId = nextPackedFrame & 0xffff;
		}
		if (frames == null)
			return model.toSharedInterpolatedModel(true);
		Model2 result = model.toSharedInterpolatedModel(!frames.getFrames()[fileId].isShowing());
		// The interval and the current frame's length are passed on so interpolateFrames can
		// weight the current frame against the next one.
		result.interpolateFrames(frames, fileId, frameSet, nextFileId, interval, getFrameLengths()[frameIndex]);
		return result;
	}

	/**
	 * Non-skeletal frames are looked up by index in frameIDs. Skeletal ones pass frame straight to
	 * animateSkeleton as the skeleton frame.
	 */
	public Model2 applyFrameSimple(Model2 model, int frame) {
		if (!hasSkeleton()) {
			int frameId = frameIDs[frame];
			int groupId = frameId >> 16;
			if (id >= 30000) {
				if (Client2.revision == 943) {
					groupId = frameId >>> 16;
				} else {
					groupId = frameId >> 16;
				}
			}
			FrameSet frameSet = FrameSet.load(groupId);
			int fileId = frameId & 0xffff;
			if (frameSet == null) {
				return model.toSharedModel(true);
			}
			Model2 result = model.toSharedModel(!frameSet.isFrameShowing(fileId));
			result.animate(frameSet, fileId);
			return result;
		}
		Skeleton skeleton = Skeleton.load(skeletonId);
		if (skeleton == null) {
			return model.toSharedModel(true);
		}
		Model2 result = model.toSharedModel(!skeleton.isShowing());
		result.animateSkeleton(skeleton, frame);
		return result;
	}

	private Skeleton getSkeleton() {
		return hasSkeleton() ? Skeleton.load(skeletonId) : null;
	}

	/**
	 * Negative packed frames are cut down to their low 16-bit index, so the interval and flag bits
	 * are dropped before blending.
	 */
	public Model2 blendFrames(Model2 model, int frame, SequenceDefinition seq, int otherFrame) {
		if (frame < 0) {
			frame = (frame ^ 0x80000000) & 0xffff;
		}

		if (otherFrame < 0) {
			otherFrame = (otherFrame ^ 0x80000000) & 0xffff;
		}

		return blendFramesSlow(model, frame, seq, otherFrame);
	}

	/**
	 * The primary frame is applied first, full or masked, and seq's frame is applied masked on top
	 * with the secondary flag. When this sequence has frames and seq is skeletal, the primary
	 * masked pass is moved to after seq's skeletal pass. Several cases return only one of the two
	 * animations.
	 */
	public Model2 blendFramesSlow(Model2 model, int frame,
								  SequenceDefinition seq, int otherFrame) {
		if (fastBlend && !hasSkeleton() && !seq.hasSkeleton()) {
			return blendFramesFast(model, frame, seq, otherFrame);
		}

		Model2 result = model.toSharedModel(false);

		boolean applyPrimaryLast = false;
		int frameIndex = frame;
		FrameSet frameSet = null;
		SkeletonTransform skeletonTransform = null;

		if (hasSkeleton()) {
			Skeleton skeleton = getSkeleton();
			if (skeleton == null) {
				return result;
			}

			// When both sequences are skeletal and there is no mask, only this sequence's frame is
			// applied and seq is ignored.
			if (seq.hasSkeleton() && maskedTransforms == null) {
				result.animateSkeleton(skeleton, frame);
				return result;
			}

			skeletonTransform = skeleton.transform;

			result.animateSkeletonMasked(skeletonTransform, skeleton, frame, maskedTransforms, false, !seq.hasSkeleton());
		} else {
			int packedFrame = frameIDs[frame];
			int groupId = packedFrame >> 16;

			if (id >= 30000) {
				if (Client2.revision == 943) {
					groupId = packedFrame >>> 16;
				} else {
					groupId = packedFrame >> 16;
				}
			}

			frameSet = FrameSet.load(groupId);
			// frame is reused to hold the file id, while frameIndex keeps the original index for
			// the fallback further down.
			frame = packedFrame & 0xffff;

			if (frameSet == null) {
				// With no primary frame set, only seq's frame is shown.
				return seq.applyFrameInterpolated(model, otherFrame);
			}

			if (!seq.hasSkeleton() && (transformGroups == null || otherFrame == -1)) {
				result.animate(frameSet, frame);
				return result;
			}

			// Whether or not seq is skeletal, a missing transformGroups or an otherFrame of -1
			// means only the primary frame is applied.
			if (transformGroups == null || otherFrame == -1) {
				result.animate(frameSet, frame);
				return result;
			}

			applyPrimaryLast = seq.hasSkeleton();
			if (!applyPrimaryLast) {
				result.animateMasked(frameSet, frame, transformGroups, false);
			}
		}

		if (seq.hasSkeleton()) {
			Skeleton skeleton = seq.getSkeleton();
			if (skeleton == null) {
				return result;
			}

			if (skeletonTransform == null) {
				skeletonTransform = skeleton.transform;
			}

			// This sequence's maskedTransforms is used as the mask, along with this sequence's
			// skeleton transform when it has one.
			result.animateSkeletonMasked(skeletonTransform, skeleton, otherFrame, maskedTransforms, true, true);
		} else
		{
			int packedFrame = seq.frameIDs[otherFrame];
			int groupId = packedFrame >> 16;

			if (seq.id >= 30000) {
				if (Client2.revision == 943) {
					groupId = packedFrame >>> 16;
				} else {
					groupId = packedFrame >> 16;
				}
			}

			FrameSet frameSet2 = FrameSet.load(groupId);
			int fileId = packedFrame & 0xffff;

			if (frameSet2 == null) {
				// frame may hold a file id by now, so this sequence's frame is applied by its index.
				return applyFrameInterpolated(model, frameIndex);
			}

			result.animateMasked(frameSet2, fileId, transformGroups, true);
		}

		// This is the moved primary pass, run last so it lands on top of seq's skeletal pass.
		if (applyPrimaryLast && frameSet != null) {
			result.animateMasked(frameSet, frame, transformGroups, false);
		}

		// Bounds are reset because the masked passes have moved vertices.
		result.resetBounds();
		return result;
	}

	/**
	 * One combined animateBlended call replaces the separate masked passes. If seq's frame set is
	 * missing, only the primary frame is animated. The model's flag is true only when both frames
	 * are not showing.
	 */
	Model2 blendFramesFast(Model2 model, int frame,
						   SequenceDefinition seq, int otherFrame) {
		int packedFrame = frameIDs[frame];
		int groupId = packedFrame >> 16;

		if (id >= 30000) {
			if (Client2.revision == 943) {
				groupId = packedFrame >>> 16;
			} else {
				groupId = packedFrame >> 16;
			}
		}

		FrameSet frameSet = FrameSet.load(groupId);
		int fileId = packedFrame & 0xffff;

		if (frameSet == null) {
			return seq.applyFrameInterpolated(model, otherFrame);
		}

		int otherPackedFrame = seq.frameIDs[otherFrame];
		int otherGroupId = otherPackedFrame >> 16;

		if (seq.id >= 30000) {
			if (Client2.revision == 943) {
				otherGroupId = otherPackedFrame >>> 16;
			} else {
				otherGroupId = otherPackedFrame >> 16;
			}
		}

		FrameSet frameSet2 = FrameSet.load(otherGroupId);
		int otherFileId = otherPackedFrame & 0xffff;

		Model2 result;
		if (frameSet2 == null) {
			result = model.toSharedModel(!frameSet.isFrameShowing(fileId));

			result.animate(frameSet, fileId);
		} else {
			result = model.toSharedModel(!frameSet.isFrameShowing(fileId)
				& !frameSet2.isFrameShowing(otherFileId));
			result.animateBlended(frameSet, fileId, frameSet2, otherFileId,
				transformGroups);
		}

		return result;
	}

	/**
	 * Works like applyFrameInterpolated, but past the last frame there is never a next frame: it
	 * neither wraps nor steps back. It returns the spot-anim model variant, while the plain path
	 * returns the frame model variant.
	 */
	public Model2 applyFrameWithOffset(Model2 model, int frame) {
		if (!(frame < 0) || hasSkeleton()) {
			if (frame < 0)
				frame = (frame ^ 0x80000000) & 0xffff;
			return applyFrameNoOffset(model, frame);
		}
		frame ^= 0x80000000;
		int interval = frame >> 16 & 16383;
		if (id >= 30000) {
			if (Client2.revision == 943) {
				interval = frame >>> 16 & 16383;
			} else {
				interval = frame >> 16 & 16383;
			}
		}
		int frameIndex = frame & 0xffff;
		int nextFrameIndex = frameIndex + 1;
		if (nextFrameIndex >= getFrameIDs().length)
			nextFrameIndex = -1;
		int[] frameIDs = getFrameIDs();
		int packedFrame = frameIDs[frameIndex];
		int groupId = packedFrame >> 16;
		if (id >= 30000) {
			if (Client2.revision == 943) {
				groupId = packedFrame >>> 16;
			} else {
				groupId = packedFrame >> 16;
			}
		}
		RSFrames frames = FrameSet.load(groupId);
		int fileId = packedFrame & 0xffff;
		int nextFileId = -1;
		FrameSet frameSet = null;
		if (nextFrameIndex != -1) {
			int nextPackedFrame = frameIDs[nextFrameIndex];
			int nextGroupId = nextPackedFrame >> 16;
			if (id >= 30000) {
				if (Client2.revision == 943) {
					nextGroupId = nextPackedFrame >>> 16;
				} else {
					nextGroupId = nextPackedFrame >> 16;
				}
			}
			frameSet = FrameSet.load(nextGroupId);
			nextFileId = nextPackedFrame & 0xffff;
		}
		if (frames == null)
			return model.toSharedSpotAnimModel(true);
		Model2 result = model.toSharedSpotAnimModel(!frames.getFrames()[fileId].isShowing());
		result.interpolateFrames(frames, fileId, frameSet, nextFileId, interval, getFrameLengths()[frameIndex]);
		return result;
	}

	/**
	 * The group is always taken with a signed shift here, whatever the id or revision.
	 */
	Model2 applyFrameNoOffset(Model2 model, int frame) {
		if (!hasSkeleton()) {
			int frameId = frameIDs[frame];
			FrameSet frameSet = FrameSet.load(frameId >> 16);
			int fileId = frameId & 0xffff;
			if (frameSet == null) {
				return model.toSharedFrameModel(true);
			}
			Model2 result = model.toSharedFrameModel(!frameSet.isFrameShowing(fileId));
			result.animate(frameSet, fileId);
			return result;
		}
		Skeleton skeleton = Skeleton.load(skeletonId);
		if (skeleton == null) {
			return model.toSharedFrameModel(true);
		}
		Model2 result = model.toSharedFrameModel(!skeleton.isShowing());
		result.animateSkeleton(skeleton, frame);
		return result;
	}

	/**
	 * Only the low 2 bits of orientation matter. Past the last frame, a looping id gets no next
	 * frame; otherwise frameStep is subtracted with no wrap to 0. For example, 8 frames with a
	 * step of 3 give next 5. This path also uses only the signed shift for groups.
	 */
	public Model2 applyFrameRotated(Model2 model, int frame, int orientation) {
		if (!(frame < 0) || hasSkeleton()) {
			if (frame < 0)
				frame = (frame ^ 0x80000000) & 0xffff;
			return applyFrameRotatedFast(model, frame, orientation);
		}
		frame ^= 0x80000000;
		int interval = frame >> 16 & 16383;
		int frameIndex = frame & 0xffff;
		int nextFrameIndex = frameIndex + 1;
		if (nextFrameIndex >= getFrameIDs().length)
			if (loopingSequenceIds.contains(this.id)) {
				nextFrameIndex = -1;
			} else {
				nextFrameIndex -= getFrameStep();
		}
		int[] frameIDs = getFrameIDs();
		int packedFrame = frameIDs[frameIndex];
		RSFrames frames = FrameSet.load(packedFrame >> 16);
		int fileId = packedFrame & 0xffff;
		int nextFileId = -1;
		FrameSet frameSet = null;
		if (nextFrameIndex >= 0 && nextFrameIndex < frameIDs.length) {
			int nextPackedFrame = frameIDs[nextFrameIndex];
			frameSet = FrameSet.load(nextPackedFrame >> 16);
			nextFileId = nextPackedFrame & 0xffff;
		}
		if (frames == null)
			return model.toSharedInterpolatedModel(true);
		Model2 result = model.toSharedInterpolatedModel(!frames.getFrames()[fileId].isShowing());
		// rotate into the animation's frame of reference, animate, then rotate back
		int rotation = orientation & 0x3;
		if (rotation == 1) {
			result.rotate270();
		} else if (rotation == 2) {
			result.rotate180();
		} else if (rotation == 3) {
			result.rotate90();
		}
		result.interpolateFrames(frames, fileId, frameSet, nextFileId, interval, getFrameLengths()[frameIndex]);
		if (rotation == 1) {
			result.rotate90();
		} else if (rotation == 2) {
			result.rotate180();
		} else if (rotation == 3) {
			result.rotate270();
		}
		return result;
	}

	/**
	 * The same rotate, animate and rotate-back order as applyFrameRotated, but with no
	 * interpolation. It is applied to both frame-set and skeletal frames.
	 */
	public Model2 applyFrameRotatedFast(Model2 model, int frame, int orientation) {
		if (!hasSkeleton()) {
			int packedFrame = frameIDs[frame];
			FrameSet frameSet = FrameSet.load(packedFrame >> 16);
			int fileId = packedFrame & 0xffff;
			if (frameSet == null) {
				return model.toSharedModel(true);
			}
			Model2 result = model.toSharedModel(!frameSet.isFrameShowing(fileId));
			int rotation = orientation & 0x3;
			if (rotation == 1) {
				result.rs$rotateY270Ccw();
			} else if (rotation == 2) {
				result.rotate180();
			} else if (rotation == 3) {
				result.rs$rotateY90Ccw();
			}
			result.animate(frameSet, fileId);
			if (rotation == 1) {
				result.rs$rotateY90Ccw();
			} else if (rotation == 2) {
				result.rotate180();
			} else if (rotation == 3) {
				result.rs$rotateY270Ccw();
			}
			return result;
		}
		Skeleton skeleton = Skeleton.load(skeletonId);
		if (skeleton == null) {
			return model.toSharedModel(true);
		}
		Model2 result = model.toSharedModel(!skeleton.isShowing());
		int rotation = orientation & 0x3;
		if (rotation == 1) {
			result.rs$rotateY270Ccw();
		} else if (rotation == 2) {
			result.rotate180();
		} else if (rotation == 3) {
			result.rs$rotateY90Ccw();
		}
		result.animateSkeleton(skeleton, frame);
		if (rotation == 1) {
			result.rs$rotateY90Ccw();
		} else if (rotation == 2) {
			result.rotate180();
		} else if (rotation == 3) {
			result.rs$rotateY270Ccw();
		}
		return result;
	}

	/**
	 * Null until a sound opcode has run fillFrameSlots.
	 */
	public Map getFrameGroupMap() {
		return this.frameGroupMap;
	}

	public boolean hasSkeletonData() {
		return skeletonId >= 0;
	}

	public boolean hasReplaceSeq() {
		return replaceSeqId != -1;
	}

	/**
	 * Chains through transformModel to applyFrameWithOffset.
	 */
	public RSModel transformSpotAnimModel(RSModel model, int frame) {
		return this.transformModel(model, frame);
	}
}
