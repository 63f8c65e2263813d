/*
 * Parses a packed group index into per-group tables of ids, CRCs, versions, file ids and name
 * hashes, then serves file bytes by unpacking a group's stored bytes into its file slots on
 * demand. decodeIndex must run first: it sizes every per-group array by the highest group id, and
 * each group's slot array by its highest file id, so lookups index by id rather than by position.
 * Subclasses fill groupData and may override requestGroup, releaseGroup and getPercentComplete;
 * the readers here call requestGroup when bytes are missing and then check again. loadGroup splits
 * a group into fileData slots, which getFileDataWithKeys and getFile turn into byte arrays through
 * toBytes.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import java.util.Arrays;

public abstract class CacheArchive {

   /**
    * Upper bound on both the stored and the decompressed length accepted by decompress and
    * decompressLogged; 0 turns the check off.
    */
   public static int maxDecompressedSize = 0;
   /**
    * Number of groups listed in the index, which can be less than groupData.length when the ids
    * have gaps.
    */
   int groupCount;
   /**
    * Group ids in index order; the other per-group arrays are indexed by these ids, not by
    * position in this array.
    */
   int[] groupIds;
   int[] groupNameHashes;
   /**
    * Stays null unless flag bit 0 is set in the index, so the by-name lookups need that flag.
    */
   HashIndex groupNameTable;
   int[] groupCrcs;
   int[] groupVersions;
   int[] fileCounts;
   /**
    * For each group id, its file ids in index order; fileCounts holds the length.
    */
   int[][] fileIds;
   int[][] fileNameHashes;
   /**
    * Created when any index flag bit is set, with one table per listed group.
    */
   HashIndex[] fileNameTables;
   /**
    * Stored group bytes per id, as byte[] or ByteSource; null means the group is not available
    * yet.
    */
   Object[] groupData;
   /**
    * Per group, one slot for each id up to the highest file id; slots for ids not in the group
    * stay null.
    */
   Object[][] fileData;
   public int indexCrc;
   /**
    * When true, loadGroup drops the stored group bytes once they have been unpacked.
    */
   boolean discardPacked;
   /**
    * When true, unpacked files are kept as plain arrays and getFileDataWithKeys empties a slot
    * after returning it; otherwise files are stored through Js5Archive.wrapCachedData.
    */
   boolean keepDecoded;
   /**
    * Codec used by decompressLogged for every compression type other than 0 and 1.
    */
   public static Codec decompressor = new Codec();

   CacheArchive(boolean discardPacked, boolean keepDecoded) {
      this.discardPacked = discardPacked;
      this.keepDecoded = keepDecoded;
   }

   /**
    * Empty hook here; a subclass may override it to drop a group's data.
    */
   void releaseGroup(int group) {
   }

   /**
    * Empty hook here; callers invoke it right before checking groupData a second time, so an
    * override that fills groupData synchronously lets that second check succeed.
    */
   void requestGroup(int group) {
   }

   /**
    * Without an override, a group counts as either wholly present or absent.
    */
   int getPercentComplete(int group) {
      return this.groupData[group] != null ? 100 : 0;
   }

   /**
    * The CRC is taken over the raw bytes before decompression. Only formats 5 to 7 are accepted
    * and anything else throws. Format 6 and up carries a 4-byte value that is read and discarded.
    * Format 7 uses readEncodedInt counts and ids where older formats use unsigned shorts.
    */
   void decodeIndex(byte[] data) {
      this.indexCrc = Crc32.crc(data, 0, data.length);
      // decompressLogged reads the 5- or 9-byte compression header and rejects lengths over
      // maxDecompressedSize.
      Buffer buffer = new Buffer(decompressLogged(data));
      int format = buffer.readUnsignedByte();
      if(format >= 5 && format <= 7) {
         if(format >= 6) {
            buffer.readInt();
         }

         // Bit 0 means group name hashes follow; bit 1 means 64 bytes per group follow; any set
         // bit also means file name hashes appear at the end.
         int flags = buffer.readUnsignedByte();
         if(format >= 7) {
            this.groupCount = buffer.readEncodedInt();
         } else {
            this.groupCount = buffer.readUnsignedShort();
         }

         // Example of the delta coding: stored values 3, 2, 5 give ids 3, 5, 10, and maxGroupId
         // ends at 10, so the id-indexed arrays below get 11 slots.
         int groupId = 0;
         int maxGroupId = -1;
         this.groupIds = new int[this.groupCount];
         int g;
         // group ids are stored as deltas
         if(format >= 7) {
            for(g = 0; g < this.groupCount; ++g) {
               this.groupIds[g] = groupId += buffer.readEncodedInt();
               if(this.groupIds[g] > maxGroupId) {
                  maxGroupId = this.groupIds[g];
               }
            }
         } else {
            for(g = 0; g < this.groupCount; ++g) {
               this.groupIds[g] = groupId += buffer.readUnsignedShort();
               if(this.groupIds[g] > maxGroupId) {
                  maxGroupId = this.groupIds[g];
               }
            }
         }

         // Sizing by highest id plus one lets an id index directly; an index with no groups leaves
         // maxGroupId at -1 and yields empty arrays.
         this.groupCrcs = new int[maxGroupId + 1];
         this.groupVersions = new int[maxGroupId + 1];
         this.fileCounts = new int[maxGroupId + 1];
         this.fileIds = new int[maxGroupId + 1][];
         this.groupData = new Object[maxGroupId + 1];
         this.fileData = new Object[maxGroupId + 1][];
         if((flags & 1) != 0) {
            this.groupNameHashes = new int[maxGroupId + 1];

            for(g = 0; g < this.groupCount; ++g) {
               this.groupNameHashes[this.groupIds[g]] = buffer.readInt();
            }

            this.groupNameTable = new HashIndex(this.groupNameHashes);
         }

         if((flags & 2) != 0) {
            // 64 bytes per group are skipped
            for(g = 0; g < this.groupCount; ++g) {
               buffer.readBytes(new byte[64], 0, 64);
            }
         }

         // CRCs, versions and file counts come as separate passes in group order, each field for
         // all groups before the next field begins.
         for(g = 0; g < this.groupCount; ++g) {
            this.groupCrcs[this.groupIds[g]] = buffer.readInt();
         }

         for(g = 0; g < this.groupCount; ++g) {
            this.groupVersions[this.groupIds[g]] = buffer.readInt();
         }

         for(g = 0; g < this.groupCount; ++g) {
            if(format >= 7) {
               this.fileCounts[this.groupIds[g]] = buffer.readEncodedInt();
            } else {
               this.fileCounts[this.groupIds[g]] = buffer.readUShort();
            }
         }

         // File ids are delta coded within each group, restarting from 0; stored 0, 1, 4 gives ids
         // 0, 1, 5, so that group's slot array gets six entries.
         if(format >= 7) {
            for(g = 0; g < this.groupCount; ++g) {
               int group = this.groupIds[g];
               int count = this.fileCounts[group];
               int fileId = 0;
               int maxFileId = -1;
               this.fileIds[group] = new int[count];

               int f;
               int nextId;
               int[] ids;
               for(f = 0; f < count; ++f) {
                  ids = this.fileIds[group];
                  nextId = fileId += buffer.readEncodedInt();
                  ids[f] = nextId;
                  if(nextId > maxFileId) {
                     maxFileId = nextId;
                  }
               }

               this.fileData[group] = new Object[maxFileId + 1];
            }
         } else {
            for(g = 0; g < this.groupCount; ++g) {
               int group = this.groupIds[g];
               int count = this.fileCounts[group];
               int fileId = 0;
               int maxFileId = -1;
               this.fileIds[group] = new int[count];

               int f;
               int nextId;
               int[] ids;
               for(f = 0; f < count; ++f) {
                  ids = this.fileIds[group];
                  nextId = fileId += buffer.readUnsignedShort();
                  ids[f] = nextId;
                  if(nextId > maxFileId) {
                     maxFileId = nextId;
                  }
               }

               this.fileData[group] = new Object[maxFileId + 1];
            }
         }

         // Runs when any flag bit is set, including bit 1 alone; each hash array is as long as the
         // group's slot array so file ids index it.
         if(flags != 0) {
            this.fileNameHashes = new int[maxGroupId + 1][];
            this.fileNameTables = new HashIndex[maxGroupId + 1];

            for(g = 0; g < this.groupCount; ++g) {
               int group = this.groupIds[g];
               int count = this.fileCounts[group];
               this.fileNameHashes[group] = new int[this.fileData[group].length];

               for(int f = 0; f < count; ++f) {
                  this.fileNameHashes[group][this.fileIds[group][f]] = buffer.readInt();
               }

               this.fileNameTables[group] = new HashIndex(this.fileNameHashes[group]);
            }
         }

         // Any bytes left after the last table make the index invalid.
         if(buffer.data.length - buffer.offset > 0) {
            throw new RuntimeException("REMAINING:" + (buffer.data.length - buffer.offset));
         }
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Uses the config type's id as the group id.
    */
   public byte[] getFileData(Js5ConfigType type, int file) {
      return this.getFileDataWithKeys(type.getId(), file, null);
   }

   public byte[] getFileData(int group, int file) {
      return this.getFileDataWithKeys(group, file, null);
   }

   /**
    * Returns null for a group or file id out of range or without a slot array. If the slot is
    * empty it tries loadGroup, calls requestGroup once and retries, returning null if the group
    * bytes are still missing. Keys go through to loadGroup for deciphering, and any exception,
    * including a decompression failure, is rethrown wrapped in RuntimeException.
    */
   public byte[] getFileDataWithKeys(int group, int file, int[] keys) {
      try {
         if(group >= 0 && group < this.fileData.length && this.fileData[group] != null && file >= 0 && file < this.fileData[group].length) {
            if(this.fileData[group][file] == null && !this.loadGroup(group, keys)) {
               this.requestGroup(group);
               if(!this.loadGroup(group, keys)) {
                  return null;
               }
            }

            byte[] data = toBytes(this.fileData[group][file], false);
            // With keepDecoded the slot is emptied, so the next call unpacks the group again,
            // which needs groupData to still hold that group's bytes.
            if(this.keepDecoded) {
               this.fileData[group][file] = null;
            }

            return data;
         } else {
            return null;
         }
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Uses slot 0, which passes the bounds check whenever the group has any slot; the answer then
    * rests on that slot or on groupData.
    */
   public synchronized boolean isGroupLoaded(int group) {
      return this.isFileLoaded(group, 0);
   }

   /**
    * True if the file is already unpacked or the group's stored bytes exist; otherwise
    * requestGroup gets one chance to fill groupData. Nothing is unpacked here.
    */
   public synchronized boolean isFileLoaded(int group, int file) {
      if(group >= 0 && group < this.fileData.length && this.fileData[group] != null && file >= 0 && file < this.fileData[group].length) {
         if(this.fileData[group][file] != null) {
            return true;
         } else if(this.groupData[group] != null) {
            return true;
         } else {
            this.requestGroup(group);
            return this.groupData[group] != null;
         }
      } else {
         return false;
      }
   }

   /**
    * Treats the argument as a file id when the archive has one group slot, or as a group id when
    * that group has exactly one file slot; any other layout throws.
    */
   public boolean isSoleFileLoaded(int group) {
      if(this.fileData.length == 1) {
         return this.isFileLoaded(0, group);
      } else if(this.fileData[group].length == 1) {
         return this.isFileLoaded(group, 0);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * An id outside groupData throws ArrayIndexOutOfBoundsException, since no range check is made.
    */
   public boolean isGroupReady(int group) {
      if(this.groupData[group] != null) {
         return true;
      } else {
         this.requestGroup(group);
         return this.groupData[group] != null;
      }
   }

   /**
    * Requests every missing group instead of stopping at the first, so one call asks for all of
    * them; the result is true only if each is present afterwards.
    */
   public boolean isAllGroupsLoaded() {
      boolean loaded = true;

      for(int i = 0; i < this.groupIds.length; ++i) {
         int group = this.groupIds[i];
         if(this.groupData[group] == null) {
            this.requestGroup(group);
            if(this.groupData[group] == null) {
               loaded = false;
            }
         }
      }

      return loaded;
   }

   /**
    * Same choice between a one-group archive and a one-file group as isSoleFileLoaded, read
    * through getFileData.
    */
   public byte[] getSingleGroupFile(int file) {
      if(this.fileData.length == 1) {
         return this.getFileData(0, file);
      } else if(this.fileData[file].length == 1) {
         return this.getFileData(file, 0);
      } else {
         throw new RuntimeException("Unable to take File: " + file);
      }
   }

   /**
    * Same path as getFileDataWithKeys without keys, except the slot is never emptied and
    * exceptions are not wrapped.
    */
   public byte[] getFile(int group, int file) {
      if(group >= 0 && group < this.fileData.length && this.fileData[group] != null && file >= 0 && file < this.fileData[group].length) {
         if(this.fileData[group][file] == null && !this.loadGroup(group, null)) {
            this.requestGroup(group);
            if(!this.loadGroup(group, null)) {
               return null;
            }
         }

         return toBytes(this.fileData[group][file], false);
      } else {
         return null;
      }
   }

   /**
    * Same layout choice as getSingleGroupFile, but read through getFile.
    */
   public byte[] getSingleGroupFileBytes(int file) {
      if(this.fileData.length == 1) {
         return this.getFile(0, file);
      } else if(this.fileData[file].length == 1) {
         return this.getFile(file, 0);
      } else {
         throw new RuntimeException("Unable to take File: " + file);
      }
   }

   /**
    * Returns the group's own id array, not a copy; null for an id outside the table.
    */
   public int[] getFileIds2(int group) {
      return group >= 0 && group < this.fileIds.length?this.fileIds[group]:null;
   }

   public int getFileCount(Js5ConfigType type) {
      return this.getGroupFileCount(type.getId());
   }

   /**
    * Counts slots, which is highest file id plus one rather than fileCounts; ids 0 and 5 give 6.
    */
   public int getGroupFileCount(int group) {
      return this.fileData[group].length;
   }

   /**
    * Likewise counts id slots, highest group id plus one, and 0 before decodeIndex has run.
    */
   public int getGroupCount() {
      return this.fileData == null?0:this.fileData.length;
   }

   /**
    * Drops stored group bytes only; files already unpacked stay in fileData.
    */
   public void clearGroups() {
      Arrays.fill(this.groupData, null);
   }

   /**
    * Keeps the slot array so ids stay valid; the files unpack again on next access if the group
    * bytes remain.
    */
   public void clearFiles(int group) {
      Arrays.fill(this.fileData[group], null);
   }

   /**
    * Clears every group's slots but keeps the arrays, so each group unpacks again on next access
    * if its bytes remain.
    */
   public void clearAllFiles() {
      Object[][] allFiles = this.fileData;
      int count = allFiles.length;

      for(int i = 0; i < count; ++i) {
         Object[] files = allFiles[i];
         if(files != null) {
            Arrays.fill(files, null);
         }
      }

   }

   /**
    * Returns false only when the group's stored bytes are missing, and true without work if every
    * listed file slot is already filled. Otherwise it optionally deciphers, decompresses and
    * splits the result into the file slots.
    */
   boolean loadGroup(int group, int[] keys) {
      if(this.groupData[group] == null) {
         return false;
      } else {
         int fileCount = this.fileCounts[group];
         int[] fileIdsOfGroup = this.fileIds[group];
         Object[] files = this.fileData[group];
         boolean complete = true;

         for(int f = 0; f < fileCount; ++f) {
            if(files[fileIdsOfGroup[f]] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] groupBytes;
            // Keys with any nonzero word trigger deciphering on a copy, so the stored bytes stay
            // intact; deciphering starts after the first 5 bytes, the compression type and stored
            // length.
            if(keys != null && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
               groupBytes = toBytes(this.groupData[group], true);
               Buffer buffer = new Buffer(groupBytes);
               buffer.decipher(keys, 5, buffer.data.length);
            } else {
               groupBytes = toBytes(this.groupData[group], false);
            }

            byte[] decompressed = decompress(groupBytes);
            // After this the group can only be unpacked again if a subclass refills groupData.
            if(this.discardPacked) {
               this.groupData[group] = null;
            }

            if(fileCount > 1) {
               // the last byte holds the chunk count; the chunk size table precedes it
               int length = decompressed.length;
               // Layout is data chunks, then div rows of fileCount ints, then the count byte.
               // Within a row the ints are delta coded across files: row values 10, -4 give sizes
               // 10 and 6 for files 0 and 1.
               int div = decompressed[--length] & 255;
               // Example: 3 files, 2 chunks and 100 bytes in all put the size table at 100 - 1 -
               // 24 = 75.
               length -= div * fileCount * 4;
               Buffer buffer = new Buffer(decompressed);
               int[] sizes = new int[fileCount];
               buffer.offset = length;

               int c;
               int delta;
               int f;
               for(c = 0; c < div; ++c) {
                  delta = 0;

                  for(f = 0; f < fileCount; ++f) {
                     delta += buffer.readInt();
                     sizes[f] += delta;
                  }
               }

               // The first pass summed each file's size over all chunks to allocate exact arrays;
               // sizes is now reset to serve as each file's write position.
               byte[][] chunkData = new byte[fileCount][];

               for(f = 0; f < fileCount; ++f) {
                  chunkData[f] = new byte[sizes[f]];
                  sizes[f] = 0;
               }

               // The second pass rereads the same table; data chunks lie row by row, file 0 to the
               // last file, starting at byte 0.
               buffer.offset = length;
               int src = 0;

               for(c = 0; c < div; ++c) {
                  int size = 0;

                  for(f = 0; f < fileCount; ++f) {
                     size += buffer.readInt();
                     System.arraycopy(decompressed, src, chunkData[f], sizes[f], size);
                     sizes[f] += size;
                     src += size;
                  }
               }

               // Slots are filled by file id, so ids not used by the group keep null slots.
               for(f = 0; f < fileCount; ++f) {
                  if(!this.keepDecoded) {
                     files[fileIdsOfGroup[f]] = Js5Archive.wrapCachedData(chunkData[f], false);
                  } else {
                     files[fileIdsOfGroup[f]] = chunkData[f];
                  }
               }
            } else {
               // A single-file group holds the whole decompressed array, with no size table.
               if(!this.keepDecoded) {
                  files[fileIdsOfGroup[0]] = Js5Archive.wrapCachedData(decompressed, false);
               } else {
                  files[fileIdsOfGroup[0]] = decompressed;
               }
            }

            return true;
         }
      }
   }

   /**
    * Names are lowercased before hashing, so lookups ignore case; hasFile treats a negative result
    * as not found.
    */
   public int getGroupId(String name) {
      String lower = name.toLowerCase();
      return this.groupNameTable.indexOf(CompareUtil.hashName(lower));
   }

   /**
    * Needs fileNameTables, which exists only when the index had a flag bit set.
    */
   public int getFileId(int group, String name) {
      String lower = name.toLowerCase();
      return this.fileNameTables[group].indexOf(CompareUtil.hashName(lower));
   }

   /**
    * Checks the group id before using it, so an unknown group gives false instead of an index into
    * fileNameTables.
    */
   public boolean hasFile(String group, String file) {
      String lowerGroup = group.toLowerCase();
      String lowerFile = file.toLowerCase();
      int groupId = this.groupNameTable.indexOf(CompareUtil.hashName(lowerGroup));
      if(groupId < 0) {
         return false;
      } else {
         int fileId = this.fileNameTables[groupId].indexOf(CompareUtil.hashName(lowerFile));
         return fileId >= 0;
      }
   }

   /**
    * Expects the group name to exist: its id from the group table is used straight as an index
    * into fileNameTables.
    */
   public byte[] getFileDataByName(String group, String file) {
      String lowerGroup = group.toLowerCase();
      String lowerFile = file.toLowerCase();
      int groupId = this.groupNameTable.indexOf(CompareUtil.hashName(lowerGroup));
      int fileId = this.fileNameTables[groupId].indexOf(CompareUtil.hashName(lowerFile));
      return this.getFileData(groupId, fileId);
   }

   public boolean isFileLoadedByName(String group, String file) {
      String lowerGroup = group.toLowerCase();
      String lowerFile = file.toLowerCase();
      int groupId = this.groupNameTable.indexOf(CompareUtil.hashName(lowerGroup));
      int fileId = this.fileNameTables[groupId].indexOf(CompareUtil.hashName(lowerFile));
      return this.isFileLoaded(groupId, fileId);
   }

   /**
    * Resolves the name, then asks isGroupReady, which may call requestGroup.
    */
   public boolean isGroupLoadedByName(String name) {
      String lower = name.toLowerCase();
      int group = this.groupNameTable.indexOf(CompareUtil.hashName(lower));
      return this.isGroupReady(group);
   }

   /**
    * Unknown names are ignored rather than passed to releaseGroup.
    */
   public void releaseGroupByName(String name) {
      String lower = name.toLowerCase();
      int group = this.groupNameTable.indexOf(CompareUtil.hashName(lower));
      if(group >= 0) {
         this.releaseGroup(group);
      }

   }

   public int getPercentCompleteByName(String name) {
      String lower = name.toLowerCase();
      int group = this.groupNameTable.indexOf(CompareUtil.hashName(lower));
      return this.getPercentComplete(group);
   }

   /**
    * Tests bit 20 of value.
    */
   public static boolean isFlagSet(int value) {
      return (value >> 20 & 1) != 0;
   }

   public static int signum(int value) {
      if(value > 0) {
         return 1;
      } else {
         return value < 0?-1:0;
      }
   }

   /**
    * A byte[] is returned as is unless copy is true; a ByteSource gives its own bytes; any other
    * type is rejected.
    */
   public static byte[] toBytes(Object object, boolean copy) {
      if(object == null) {
         return null;
      } else if(object instanceof byte[]) {
         byte[] data = (byte[])object;
         if(copy) {
            int length = data.length;
            byte[] copied = new byte[length];
            System.arraycopy(data, 0, copied, 0, length);
            return copied;
         } else {
            return data;
         }
      } else if(object instanceof ByteSource) {
         return ((ByteSource)object).getBytes();
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Header is a compression type byte and a stored length int, plus a decompressed length int for
    * types other than 0. Type 0 returns a copy of the stored bytes; type 1 hands the whole input
    * and stored length to Bzip2Decoder; any other type decodes through Codec.lzmaCodec from the
    * current buffer position.
    */
   public static final byte[] decompress(byte[] data) {
      Buffer buffer = new Buffer(data);
      int compression = buffer.readUnsignedByte();
      int compressedLength = buffer.readInt();
      if(compressedLength >= 0 && (maxDecompressedSize == 0 || compressedLength <= maxDecompressedSize)) {
         if(compression == 0) {
            byte[] uncompressed = new byte[compressedLength];
            buffer.readBytes(uncompressed, 0, compressedLength);
            return uncompressed;
         } else {
            int decompressedLength = buffer.readInt();
            if(decompressedLength >= 0 && (maxDecompressedSize == 0 || decompressedLength <= maxDecompressedSize)) {
               byte[] uncompressed = new byte[decompressedLength];
               if(compression == 1) {
                  Bzip2Decoder.decompress(uncompressed, decompressedLength, data, compressedLength, 9);
               } else {
                  Codec.lzmaCodec.decodeInto(buffer, uncompressed);
               }

               return uncompressed;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Same layout and limits as decompress, but uses the shared decompressor field and throws
    * IllegalArgumentException, printing the input length when the decompressed length is rejected.
    */
   public static byte[] decompressLogged(byte[] data) {
      Buffer buffer = new Buffer(data);
      int compression = buffer.readUnsignedByte();
      int compressedLength = buffer.readInt();
      if(compressedLength >= 0 && (maxDecompressedSize == 0 || compressedLength <= maxDecompressedSize)) {
         if(compression == 0) {
            byte[] uncompressed = new byte[compressedLength];
            buffer.readBytes(uncompressed, 0, compressedLength);
            return uncompressed;
         } else {
            int decompressedLength = buffer.readInt();
            if(decompressedLength >= 0 && (maxDecompressedSize == 0 || decompressedLength <= maxDecompressedSize)) {
               byte[] uncompressed = new byte[decompressedLength];
               if(compression == 1) {
                  Bzip2Decoder.decompress(uncompressed, decompressedLength, data, compressedLength, 9);
               } else {
                  decompressor.decodeInto(buffer, uncompressed);
               }

               return uncompressed;
            } else {
               System.out.println("invalid data length: " + data.length);
               throw new IllegalArgumentException("Invalid compressed data");
            }
         }
      } else {
         throw new IllegalArgumentException("Invalid compressed data");
      }
   }
}
