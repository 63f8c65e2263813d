/*
 * Stores and loads variable-length entries in a sector-chained data file, with a fixed-width index
 * file mapping each entry number to its length and first sector. Each index record is 6 bytes, a
 * 3-byte length then a 3-byte sector number, and each 520-byte sector starts with a header naming
 * the entry, its part number, the next sector and the archive id, followed by data. readArchive
 * walks the chain checking every header; writeArchive first tries to overwrite the existing chain,
 * then falls back to writing fresh sectors at the end. Access locks on dataFile, and all header
 * and index bytes pass through one static scratch buffer.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSArchiveDisk;

public class DiskArchiveStore implements RSArchiveDisk {

   public static final int INDEX_ENTRY_SIZE = 6;
   public static final int SECTOR_SIZE = 520;
   /**
    * Shared by all instances; every read and write helper below works on it at fixed offsets.
    */
   private static final byte[] sectorBuffer = new byte[SECTOR_SIZE];
   /**
    * Entries numbered above 65535 use a 10-byte header with a 4-byte entry number and 510 data
    * bytes; others use an 8-byte header and 512 data bytes, both filling 520.
    */
   public static final int HEADER_SIZE_SMALL = 8;
   public static final int HEADER_SIZE_LARGE = 10;
   public static final int DATA_SIZE_SMALL = 512;
   public static final int DATA_SIZE_LARGE = 510;
   public final int archiveId;
   public final SectorFile dataFile;
   public final SectorFile indexFile;
   /**
    * readArchive rejects index records claiming a longer entry.
    */
   public final int maxEntrySize;

   public DiskArchiveStore(int archiveId, SectorFile dataFile, SectorFile indexFile, int maxEntrySize) {
      this.archiveId = archiveId;
      this.dataFile = dataFile;
      this.indexFile = indexFile;
      this.maxEntrySize = maxEntrySize;
   }

   /**
    * Returns null when the index record is missing, the length exceeds maxEntrySize, the first
    * sector is 0 or past the file end, the chain ends early, or a header names another entry, part
    * or archive; an I/O error also returns null after printing its trace.
    */
   public byte[] readArchive(int index) {
      synchronized (this.dataFile) {
         try {
            // The index must hold the whole 6-byte record; entry 10 needs at least 66 bytes.
            if (this.indexFile.length() < index * 6L + 6L) {
               return null;
            } else {
               this.indexFile.seek(index * 6L);
               this.indexFile.read(sectorBuffer, 0, INDEX_ENTRY_SIZE);
               int length = readMedium(0);
               int sector = readMedium(3);
               if (length >= 0 && length <= this.maxEntrySize) {
                  if (sector > 0 && (long) sector <= this.dataFile.length() / 520L) {
                     byte[] data = new byte[length];
                     int written = 0;
                     int expectedPart = 0;
                     while (written < length) {
                        if (sector == 0) {
                           return null;
                        }
                        // Reads only the header plus the bytes still needed, so the last sector of
                        // an entry may be read in part.
                        this.dataFile.seek(sector * 520L);
                        int remaining = length - written;
                        int headerSize;
                        int partArchive;
                        int partIndex;
                        int nextSector;
                        int partArchiveId;
                        // entries above 65535 use a larger sector header
                        if (index > 65535) {
                           if (remaining > DATA_SIZE_LARGE) {
                              remaining = DATA_SIZE_LARGE;
                           }
                           headerSize = HEADER_SIZE_LARGE;
                           this.dataFile.read(sectorBuffer, 0, remaining + headerSize);
                           partArchive = readInt(0);
                           partIndex = readShort(4);
                           nextSector = readMedium(6);
                           partArchiveId = readUnsignedByte(9);
                        } else {
                           if (remaining > DATA_SIZE_SMALL) {
                              remaining = DATA_SIZE_SMALL;
                           }
                           headerSize = HEADER_SIZE_SMALL;
                           this.dataFile.read(sectorBuffer, 0, remaining + headerSize);
                           partArchive = readShort(0);
                           partIndex = readShort(2);
                           nextSector = readMedium(4);
                           partArchiveId = readUnsignedByte(7);
                        }
                        // Part numbers must run 0, 1, 2 in chain order, and each sector must
                        // belong to this entry and archive.
                        if (partArchive != index || partIndex != expectedPart || partArchiveId != this.archiveId) {
                           return null;
                        }
                        if (nextSector < 0 || (long) nextSector > this.dataFile.length() / 520L) {
                           return null;
                        }
                        // A 1000-byte entry with the small header spans two sectors, copying 512
                        // bytes then 488.
                        int end = remaining + headerSize;
                        for (int b = headerSize; b < end; b++) {
                           data[written++] = sectorBuffer[b];
                        }
                        sector = nextSector;
                        expectedPart++;
                     }
                     return data;
                  } else {
                     return null;
                  }
               } else {
                  return null;
               }
            }
         } catch (IOException e) {
            e.printStackTrace();
            return null;
         }
      }
   }

   /**
    * Overwriting in place is tried first so existing sectors are reused; if that fails at any
    * step, the entry is written again in full from new sectors.
    */
   public boolean writeArchive(int index, byte[] data, int length) {
      synchronized (this.dataFile) {
         boolean written = this.writeBlocks(index, data, length, true);
         if (!written) {
            written = this.writeBlocks(index, data, length, false);
         }
         return written;
      }
   }

   /**
    * With update true, starts at the sector from the existing index record and checks each header
    * before overwriting it; with update false, starts at the first whole sector past the end of
    * the data file. The index record is rewritten before any data.
    */
   private boolean writeBlocks(int index, byte[] data, int length, boolean update) {
      synchronized (this.dataFile) {
         try {
            int sector;
            if (update) {
               if (this.indexFile.length() < index * 6L + 6L) {
                  return false;
               }
               this.indexFile.seek(index * 6L);
               this.indexFile.read(sectorBuffer, 0, INDEX_ENTRY_SIZE);
               sector = readMedium(3);
               if (sector <= 0 || (long) sector > this.dataFile.length() / 520L) {
                  return false;
               }
            } else {
               // Rounds the file length up to whole sectors: a 1041-byte file gives (1041 + 519) /
               // 520 = 3. Sector 0 is skipped because 0 marks the end of a chain.
               sector = (int) ((this.dataFile.length() + 519L) / 520L);
               if (sector == 0) {
                  sector = 1;
               }
            }
            writeMedium(0, length);
            writeMedium(3, sector);
            this.indexFile.seek(index * 6L);
            this.indexFile.write(sectorBuffer, 0, INDEX_ENTRY_SIZE);
            int written = 0;
            int part = 0;
            while (written < length) {
               int nextSector = 0;
               if (update) {
                  this.dataFile.seek(sector * 520L);
                  int headerArchive;
                  int headerPart;
                  if (index > 65535) {
                     try {
                        this.dataFile.read(sectorBuffer, 0, HEADER_SIZE_LARGE);
                     } catch (EOFException e) {
                        return false;
                     }
                     headerArchive = readInt(0);
                     headerPart = readShort(4);
                     nextSector = readMedium(6);
                     int headerId = readUnsignedByte(9);
                     if (headerArchive != index || headerPart != part || headerId != this.archiveId) {
                        return false;
                     }
                  } else {
                     try {
                        this.dataFile.read(sectorBuffer, 0, HEADER_SIZE_SMALL);
                     } catch (EOFException e) {
                        return false;
                     }
                     headerArchive = readShort(0);
                     headerPart = readShort(2);
                     nextSector = readMedium(4);
                     int headerId = readUnsignedByte(7);
                     if (headerArchive != index || headerPart != part || headerId != this.archiveId) {
                        return false;
                     }
                  }
                  if (nextSector < 0 || (long) nextSector > this.dataFile.length() / 520L) {
                     return false;
                  }
               }
               // no existing chain to follow: append a new sector at the end of the data file
               if (nextSector == 0) {
                  // Once the old chain runs out, update stays false so the remaining parts keep
                  // appending. The check against sector covers the case where the current sector
                  // is itself the last one not yet written.
                  update = false;
                  nextSector = (int) ((this.dataFile.length() + 520L - 1L) / 520L);
                  if (nextSector == 0) {
                     nextSector++;
                  }
                  if (nextSector == sector) {
                     nextSector++;
                  }
               }
               // The final part ends the chain with next sector 0; 600 bytes with the small header
               // leave 600 for part 0, over 512, so it links on, then 88 for part 1, which gets 0.
               if (length - written <= (index > 65535 ? DATA_SIZE_LARGE : DATA_SIZE_SMALL)) {
                  nextSector = 0;
               }
               if (index > 65535) {
                  writeInt(0, index);
                  writeShort(4, part);
                  writeMedium(6, nextSector);
                  writeByte(9, this.archiveId);
                  // Header then data are written from the sector start, so the last part writes
                  // fewer than 520 bytes.
                  this.dataFile.seek(sector * 520L);
                  this.dataFile.write(sectorBuffer, 0, HEADER_SIZE_LARGE);
                  int chunk = length - written;
                  if (chunk > DATA_SIZE_LARGE) {
                     chunk = DATA_SIZE_LARGE;
                  }
                  this.dataFile.write(data, written, chunk);
                  written += chunk;
               } else {
                  writeShort(0, index);
                  writeShort(2, part);
                  writeMedium(4, nextSector);
                  writeByte(7, this.archiveId);
                  this.dataFile.seek(sector * 520L);
                  this.dataFile.write(sectorBuffer, 0, HEADER_SIZE_SMALL);
                  int chunk = length - written;
                  if (chunk > DATA_SIZE_SMALL) {
                     chunk = DATA_SIZE_SMALL;
                  }
                  this.dataFile.write(data, written, chunk);
                  written += chunk;
               }
               sector = nextSector;
               part++;
            }
            return true;
         } catch (IOException e) {
            return false;
         }
      }
   }

   /**
    * Big-endian helpers on sectorBuffer; writeByte keeps only the low 8 bits of each value.
    */
   private static void writeInt(int offset, int value) {
      writeByte(offset++, value >> 24);
      writeByte(offset++, value >> 16);
      writeByte(offset++, value >> 8);
      writeByte(offset, value);
   }

   private static void writeMedium(int offset, int value) {
      writeByte(offset++, value >> 16);
      writeByte(offset++, value >> 8);
      writeByte(offset, value);
   }

   private static void writeShort(int offset, int value) {
      writeByte(offset++, value >> 8);
      writeByte(offset, value);
   }

   private static void writeByte(int offset, int value) {
      sectorBuffer[offset] = (byte) value;
   }

   /**
    * readMedium yields 0 to 16777215, while readInt goes negative when its top byte is 128 or
    * more.
    */
   private static int readInt(int offset) {
      return (readUnsignedByte(offset++) << 24)
         | ((readUnsignedByte(offset++) << 16) + (readUnsignedByte(offset++) << 8)
         + readUnsignedByte(offset));
   }

   private static int readMedium(int offset) {
      return (readUnsignedByte(offset++) << 16) + (readUnsignedByte(offset++) << 8)
         + readUnsignedByte(offset);
   }

   private static int readShort(int offset) {
      return (readUnsignedByte(offset++) << 8) + readUnsignedByte(offset);
   }

   private static int readUnsignedByte(int offset) {
      return sectorBuffer[offset] & 255;
   }
}
