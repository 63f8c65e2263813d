package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import com.fenrobex.Client;
import unnamed.Buffer;
import unnamed.CacheArchive;
import unnamed.CompareUtil;
import unnamed.Crc32;
import unnamed.DiskArchiveStore;
import unnamed.SectorFile;

/**
 * Stand-in for the game's update server, on this machine's loopback only: it serves the master
 * table, the indexes and the groups of a cache folder, read with the client's own DiskArchiveStore.
 * The wire format is described at unnamed.Js5Manager.
 * `java -cp target/client.jar server.UpdateServer pack IN CACHE` writes a cache folder through the client's write path from files IN/ARCHIVE/GROUP
 * (numbers): each a group holding one file (0), or from folders IN/ARCHIVE/GROUP/FILE of files, stored
 * uncompressed, in an index of format 6.
 */
public class UpdateServer {
   final File folder;
   final SectorFile data;
   final DiskArchiveStore[] stores = new DiskArchiveStore[256];

   UpdateServer(File folder) throws IOException {
      this.folder = folder;
      this.data = new SectorFile(new File(folder, "cache.dat"));
   }

   /** `pack IN CACHE`; the server itself is started by StandInServer. */
   public static void main(String[] args) throws IOException {
      pack(new File(args[1]), new File(args[2]));
   }

   /** Serves the cache folder on the update port of ClientSettings (or -Dupdate.port). */
   public static void start(File folder) throws IOException {
      start(folder, new ServerSocket(Client.updatePort(), 50, InetAddress.getLoopbackAddress()));
   }

   /** Serves the cache folder to each client that connects, on its own thread. */
   public static void start(File folder, ServerSocket listener) throws IOException {
      UpdateServer server = new UpdateServer(folder);
      System.out.println("Update server on port " + listener.getLocalPort() + " serving " + folder);
      new Thread(() -> {
         while (true) {
            try {
               Socket socket = listener.accept();
               new Thread(() -> server.serve(socket), "update-client").start();
            } catch (IOException e) {
               return;
            }
         }
      }, "update-server").start();
   }

   synchronized DiskArchiveStore store(int archive) throws IOException {
      if (stores[archive] == null) {
         stores[archive] = Client.openStore(folder, data, archive);
      }
      return stores[archive];
   }

   void serve(Socket socket) {
      try (socket) {
         DataInputStream in = new DataInputStream(socket.getInputStream());
         DataOutputStream out = new DataOutputStream(socket.getOutputStream());
         for (int archive = in.read(); archive >= 0; archive = in.read()) {
            int group = in.readInt();
            byte[] bytes = archive == 255 && group == 255 ? masterTable() : container(store(archive).readArchive(group));
            out.writeByte(archive);
            out.writeInt(group);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
         }
      } catch (IOException e) {
         System.out.println("Update client gone: " + e.getMessage());
      }
   }

   /** The stored container without what follows it (a client's cache keeps a 2-byte trailer). */
   static byte[] container(byte[] entry) {
      if (entry == null) {
         return new byte[0];
      }
      Buffer buffer = new Buffer(entry);
      int compression = buffer.readUnsignedByte();
      return Arrays.copyOf(entry, 5 + buffer.readInt() + (compression == 0 ? 0 : 4));
   }

   /** A CRC and a version per archive with a record in the index store. */
   byte[] masterTable() throws IOException {
      int count = (int) Math.min(255, store(255).indexFile.length() / 6);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeByte(0);
      out.writeInt(count * 8);
      for (int archive = 0; archive < count; archive++) {
         byte[] index = store(255).readArchive(archive);
         Buffer buffer = new Buffer(index == null ? new byte[1] : CacheArchive.decompress(index));
         out.writeInt(index == null ? 0 : Crc32.crc(index, 0, index.length));
         out.writeInt(buffer.readUnsignedByte() >= 6 ? buffer.readInt() : 0);
      }
      return bytes.toByteArray();
   }

   static void pack(File in, File folder) throws IOException {
      folder.mkdirs();
      UpdateServer cache = new UpdateServer(folder);
      for (File dir : in.listFiles(File::isDirectory)) {
         int archive = Integer.parseInt(dir.getName());
         // A file GROUP.NAME also gives the group a name.
         String[] files = dir.list();
         Arrays.sort(files, Comparator.comparingInt(file -> Integer.parseInt(file.split("\\.", 2)[0])));
         int[] groups = Arrays.stream(files).mapToInt(file -> Integer.parseInt(file.split("\\.", 2)[0])).toArray();
         boolean names = Arrays.stream(files).anyMatch(file -> file.contains("."));
         int[] crcs = new int[groups.length];
         int[][] fileIds = new int[groups.length][];
         for (int i = 0; i < groups.length; i++) {
            File group = new File(dir, files[i]);
            fileIds[i] = group.isDirectory() ? Arrays.stream(group.list()).mapToInt(Integer::parseInt).sorted().toArray() : new int[1];
            byte[] stored = uncompressed(group.isDirectory() ? groupOf(group, fileIds[i]) : Files.readAllBytes(group.toPath()));
            cache.store(archive).writeArchive(groups[i], stored, stored.length);
            crcs[i] = Crc32.crc(stored, 0, stored.length);
         }
         // Format 6, version 1, names or none; per group: id delta, name, CRC, version 1, its file
         // ids (each file named "" where groups are named).
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream index = new DataOutputStream(bytes);
         index.writeByte(6);
         index.writeInt(1);
         index.writeByte(names ? 1 : 0);
         index.writeShort(groups.length);
         for (int i = 0; i < groups.length; i++) {
            index.writeShort(groups[i] - (i == 0 ? 0 : groups[i - 1]));
         }
         for (int i = 0; names && i < groups.length; i++) {
            String[] parts = files[i].split("\\.", 2);
            index.writeInt(CompareUtil.hashName(parts.length > 1 ? parts[1].toLowerCase() : ""));
         }
         for (int crc : crcs) {
            index.writeInt(crc);
         }
         for (int i = 0; i < groups.length; i++) {
            index.writeInt(1);
         }
         for (int[] ids : fileIds) {
            index.writeShort(ids.length);
         }
         for (int[] ids : fileIds) {
            for (int f = 0; f < ids.length; f++) {
               index.writeShort(ids[f] - (f == 0 ? 0 : ids[f - 1]));
            }
         }
         for (int i = 0; names && i < groups.length; i++) {
            for (int f = 0; f < fileIds[i].length; f++) {
               index.writeInt(CompareUtil.hashName(""));
            }
         }
         byte[] stored = uncompressed(bytes.toByteArray());
         cache.store(255).writeArchive(archive, stored, stored.length);
         System.out.println("Packed archive " + archive + ": " + groups.length + " groups");
      }
   }

   /** The files of a group folder, then their sizes (each less the one before) and 1, one chunk each. */
   static byte[] groupOf(File group, int[] ids) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      int[] sizes = new int[ids.length];
      for (int f = 0; f < ids.length; f++) {
         byte[] file = Files.readAllBytes(new File(group, "" + ids[f]).toPath());
         out.write(file);
         sizes[f] = file.length;
      }
      if (ids.length > 1) {
         for (int f = 0; f < ids.length; f++) {
            out.writeInt(sizes[f] - (f == 0 ? 0 : sizes[f - 1]));
         }
         out.writeByte(1);
      }
      return bytes.toByteArray();
   }

   /** A container of compression 0. */
   static byte[] uncompressed(byte[] data) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeByte(0);
      out.writeInt(data.length);
      out.write(data);
      return bytes.toByteArray();
   }
}
