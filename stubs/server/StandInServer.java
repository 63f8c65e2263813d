package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import unnamed.ClientSettings;

/**
 * Stand-in for the game's server, on this machine's loopback only. Its game-server part accepts the
 * client on ClientSettings' world port, prints every message the client sends, and sends the
 * server messages typed on its console. The wire format is described at unnamed.ServerConnection.
 * Console: open ID | tab TAB ID | varp ID VALUE | inv ID SLOT ITEM COUNT | tile X Y PLANE | sound ID LOOPS DELAY | music ID |
 * jingle ID | loc ID X Y PLANE ORIENTATION | top ID | opensub PARENT CHILD ID [MODAL] | closesub PARENT CHILD
 */
public class StandInServer {

   private static volatile DataOutputStream client;

   public static void main(String[] args) throws IOException {
      startGameServer(ClientSettings.getWorldPort());
      // With a cache folder given, the update server part serves it (see UpdateServer).
      if (args.length > 0) {
         UpdateServer.start(new java.io.File(args[0]));
      }
      readConsole();
   }

   static void startGameServer(int port) throws IOException {
      ServerSocket listener = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
      System.out.println("Game server on port " + port);
      new Thread(() -> {
         while (true) {
            try (Socket socket = listener.accept()) {
               System.out.println("Client connected");
               client = new DataOutputStream(socket.getOutputStream());
               printMessages(new DataInputStream(socket.getInputStream()));
            } catch (IOException e) {
               System.out.println("Client gone: " + e.getMessage());
            }
         }
      }, "game-server").start();
   }

   static void printMessages(DataInputStream in) throws IOException {
      for (int opcode = in.read(); opcode >= 0; opcode = in.read()) {
         switch (opcode) {
            case 1 -> System.out.println("key press " + in.readInt());
            case 2 -> System.out.println("button click " + in.readInt());
            case 3 -> System.out.println("command \"" + in.readUTF() + "\"");
            case 4 -> System.out.println("component option " + in.readUnsignedByte() + " component " + in.readInt()
                  + " child " + in.readInt() + " item " + in.readInt());
            case 5 -> System.out.println("component packet " + in.readInt() + " group " + in.readInt());
            case 6 -> System.out.println("reset modal state");
            case 7 -> System.out.println("walk " + in.readInt() + " " + in.readInt() + " age " + in.readUnsignedByte());
            default -> throw new IOException("unknown client message " + opcode);
         }
      }
   }

   static void readConsole() throws IOException {
      BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = console.readLine()) != null; ) {
         String[] words = line.trim().split("\\s+");
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream message = new DataOutputStream(bytes);
         try {
            switch (words[0]) {
               case "open" -> {
                  message.writeByte(1);
                  message.writeInt(Integer.parseInt(words[1]));
               }
               case "tab" -> {
                  message.writeByte(2);
                  message.writeByte(Integer.parseInt(words[1]));
                  message.writeInt(Integer.parseInt(words[2]));
               }
               case "varp" -> {
                  message.writeByte(3);
                  message.writeInt(Integer.parseInt(words[1]));
                  message.writeInt(Integer.parseInt(words[2]));
               }
               case "inv" -> {
                  message.writeByte(5);
                  message.writeInt(Integer.parseInt(words[1]));
                  message.writeShort(Integer.parseInt(words[2]));
                  message.writeInt(Integer.parseInt(words[3]));
                  message.writeInt(Integer.parseInt(words[4]));
               }
               case "tile" -> {
                  message.writeByte(4);
                  message.writeInt(Integer.parseInt(words[1]));
                  message.writeInt(Integer.parseInt(words[2]));
                  message.writeByte(Integer.parseInt(words[3]));
               }
               case "sound" -> {
                  message.writeByte(20);
                  message.writeInt(Integer.parseInt(words[1]));
                  message.writeByte(Integer.parseInt(words[2]));
                  message.writeShort(Integer.parseInt(words[3]));
               }
               case "music", "jingle" -> {
                  message.writeByte(words[0].equals("music") ? 21 : 22);
                  message.writeInt(Integer.parseInt(words[1]));
               }
               case "loc" -> {
                  message.writeByte(23);
                  for (int i = 1; i <= 5; i++) {
                     if (i <= 3) {
                        message.writeInt(Integer.parseInt(words[i]));
                     } else {
                        message.writeByte(Integer.parseInt(words[i]));
                     }
                  }
               }
               case "top" -> {
                  message.writeByte(30);
                  message.writeInt(Integer.parseInt(words[1]));
               }
               case "opensub", "closesub" -> {
                  message.writeByte(words[0].equals("opensub") ? 31 : 32);
                  message.writeInt(Integer.parseInt(words[1]) << 16 | Integer.parseInt(words[2]));
                  if (words[0].equals("opensub")) {
                     message.writeInt(Integer.parseInt(words[3]));
                     message.writeByte(words.length > 4 ? Integer.parseInt(words[4]) : 0);
                  }
               }
               default -> System.out.println("Commands: open ID | tab TAB ID | varp ID VALUE | inv ID SLOT ITEM COUNT | tile X Y PLANE | sound ID LOOPS DELAY | music ID | jingle ID | loc ID X Y PLANE ORIENTATION | top ID | opensub PARENT CHILD ID [MODAL] | closesub PARENT CHILD");
            }
         } catch (RuntimeException e) {
            System.out.println("Bad command: " + line);
            continue;
         }
         DataOutputStream out = client;
         if (out == null) {
            System.out.println("No client connected");
         } else if (bytes.size() > 0) {
            try {
               out.write(bytes.toByteArray());
               out.flush();
            } catch (IOException e) {
               System.out.println("Client gone: " + e.getMessage());
            }
         }
      }
   }
}
