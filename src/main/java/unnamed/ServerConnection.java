package unnamed;

import com.fenrobex.Client;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The client's connection to the game server: it writes the client's messages and hands the
 * server's messages to the game loop, which runs them each tick.
 *
 * Wire format, both ways: each message is an opcode byte and then its fields, as DataOutputStream
 * writes them (int: 4 bytes big-endian, String: writeUTF).
 * Client to server: 1 key press (int keyCode); 2 button click (int id); 3 command (String);
 * 4 component option (byte option, int spriteId, int opType, int targetId);
 * 5 component packet (int opcode, int groupId); 6 reset modal state; 7 walk (int x, int y, byte age).
 * Server to client: 1 open interface (int id, -1 closes it); 2 tab interface (byte tab, int id);
 * 3 varp (int id, int value); 4 local player's tile (int x, int y, byte plane); 5 an item
 * container's slot (int container id, short slot, int item id or -1, int count);
 * 20 sound effect (int id, byte loops, short delay in ticks); 21 music track (int id, -1 stops it);
 * 22 jingle (int id); 23 loc placed (int id, int x, int y, byte plane, byte orientation), on a
 * world tile, which starts the loc's ambient sound if it has one; 30 main component interface
 * (int id, -1 none); 31 interface opened on a component (int component id, int id, byte modal
 * type); 32 the interface on a component closed (int component id).
 */
public class ServerConnection {

   interface Fields {
      void write(DataOutputStream out) throws IOException;
   }

   private Socket socket;
   private DataOutputStream out;
   /**
    * The reader thread adds and the game loop polls; the concurrent queue lets both do so without
    * a shared lock.
    */
   private final Queue<Runnable> received = new ConcurrentLinkedQueue<>();

   public synchronized void connect(String host, int port) throws IOException {
      socket = new Socket(host, port);
      out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
      DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
      // Set only once both streams are open, since a failed socket throws before this.
      Client.loggedIn = true;
      // Captured so that the reader can tell whether its socket is still the current one.
      Socket own = socket;
      Thread reader = new Thread(() -> {
         try {
            // read gives -1 when the server closes the stream, which ends the loop as an orderly
            // close.
            for (int opcode = in.read(); opcode >= 0; opcode = in.read()) {
               // Fields are read here, on the reader thread. Only the returned action touches
               // client state, and it runs later, on the game loop.
               received.add(read(opcode, in));
            }
         } catch (IOException e) {
            // An unknown opcode also lands here, because read throws IOException for it, and the
            // connection closes.
            System.out.println("Game server connection lost: " + e.getMessage());
         }
         // this is the connection, not the thread, so this block shares the lock of connect, close
         // and send.
         synchronized (this) {
            // A reader of an earlier socket must not close the one that replaced it.
            if (socket == own) {
               close();
            }
         }
      }, "server-reader");
      // A daemon thread, so a reader blocked in read does not keep the JVM alive.
      reader.setDaemon(true);
      reader.start();
   }

   public synchronized void close() {
      Client.loggedIn = false;
      // Cleared first so that later sends return quietly instead of writing to a closed socket.
      out = null;
      try {
         if (socket != null) {
            // A read blocked on the reader thread then fails with an IOException, and the reader
            // exits.
            socket.close();
         }
      } catch (IOException ignored) {
      }
   }

   /** Reads one server message's fields; the message runs on the game loop. */
   static Runnable read(int opcode, DataInputStream in) throws IOException {
      switch (opcode) {
         case 1: {
            int id = in.readInt();
            return () -> Client.openInterfaceId = id;
         }
         case 2: {
            // Java evaluates these initializers left to right, so the fields are read in wire
            // order.
            int tab = in.readUnsignedByte(), id = in.readInt();
            return () -> Client.tabInterfaceIds[tab] = id;
         }
         case 3: {
            int id = in.readInt(), value = in.readInt();
            return () -> {
               // The varp is set before onVarpChanged, so the callback sees the new value.
               Client.instance.varps[id] = value;
               Client.instance.onVarpChanged(id);
            };
         }
         case 4: {
            int x = in.readInt(), y = in.readInt(), plane = in.readUnsignedByte();
            return () -> Client.instance.setLocalPlayerTile(x, y, plane);
         }
         case 5: {
            int id = in.readInt(), slot = in.readUnsignedShort(), item = in.readInt(), count = in.readInt();
            return () -> {
               ItemContainer.setItem(id, slot, item, count);
               Client.instance.onItemContainerChanged(id);
            };
         }
         case 20: {
            // loops runs from 0 to 255 and delay from 0 to 65535 ticks.
            int id = in.readInt(), loops = in.readUnsignedByte(), delay = in.readUnsignedShort();
            return () -> SoundManager.queueSoundEffect(id, loops, delay);
         }
         case 21: {
            int id = in.readInt();
            return () -> SoundManager.setMusicTrack(id);
         }
         case 22: {
            int id = in.readInt();
            return () -> SoundManager.playJingle(id, 0);
         }
         case 23: {
            int id = in.readInt(), x = in.readInt(), y = in.readInt();
            int plane = in.readUnsignedByte(), orientation = in.readUnsignedByte();
            return () -> {
               ObjectDefinition2 loc = ObjectDefinition2.getDefinition(id);
               if (loc != null && loc.hasAmbientSound()) {
                  // The base is subtracted when the message runs, not when it is read, so a base
                  // change in between shifts the sound.
                  AmbientSound.addSound(plane, x - Client.instance.baseX, y - Client.instance.baseY, loc, orientation);
               }
            };
         }
         case 30: {
            int id = in.readInt();
            return () -> {
               // Set even for -1. Only a real interface is reset, redrawn and given its load
               // callbacks, in that order.
               InterfaceManager.mainInterfaceId = id;
               if (id != -1) {
                  InterfaceManager.resetInterfaceState(id);
                  InterfaceManager.redrawMainInterface(false);
                  InterfaceManager.runLoadCallbacks(id);
               }
            };
         }
         case 31: {
            int componentId = in.readInt(), id = in.readInt(), modalType = in.readUnsignedByte();
            return () -> InterfaceManager.openInterface(componentId, id, modalType);
         }
         case 32: {
            int componentId = in.readInt();
            return () -> {
               ComponentCache open = (ComponentCache) InterfaceManager.openInterfaces.get(componentId);
               if (open != null) {
                  InterfaceManager.closeInterface(open, true);
               }
            };
         }
         default:
            // An unknown message's fields cannot be skipped, so reading on would lose the framing;
            // throwing ends the reader.
            throw new IOException("unknown server message " + opcode);
      }
   }

   /** Runs the server messages received since the last tick. */
   public void process() {
      // Drains everything queued, including messages that arrive while it runs.
      for (Runnable message; (message = received.poll()) != null; ) {
         message.run();
      }
   }

   private synchronized void send(int opcode, Fields fields) {
      // Before connect or after close, messages are dropped without error.
      if (out == null) {
         return;
      }
      try {
         // Opcode, fields and flush happen under one lock, so messages from two threads never
         // interleave on the wire.
         out.writeByte(opcode);
         fields.write(out);
         out.flush();
      } catch (IOException e) {
         // A failed write ends the connection, and the message is lost.
         close();
      }
   }

   public void sendKeyPress(int keyCode) {
      send(1, out -> out.writeInt(keyCode));
   }

   public void sendButtonClick(int id) {
      send(2, out -> out.writeInt(id));
   }

   public void sendCommand(String command) {
      // writeUTF writes a 2-byte length first. Over 65535 encoded bytes it throws
      // UTFDataFormatException, which closes the connection.
      send(3, out -> out.writeUTF(command));
   }

   public void sendButtonClick(int option, int componentId, int childIndex, int itemId) {
      send(4, out -> {
         // Only the low 8 bits of option are sent.
         out.writeByte(option);
         out.writeInt(componentId);
         out.writeInt(childIndex);
         out.writeInt(itemId);
      });
   }

   public void sendComponentPacket(int opcode, int groupId) {
      send(5, out -> {
         out.writeInt(opcode);
         out.writeInt(groupId);
      });
   }

   public void resetModalState() {
      // No fields: the opcode byte alone is the message.
      send(6, out -> {
      });
   }

   public void sendWalk(int x, int y, int age) {
      send(7, out -> {
         out.writeInt(x);
         out.writeInt(y);
         // Only the low 8 bits of age are sent.
         out.writeByte(age);
      });
   }
}
