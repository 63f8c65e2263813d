/*
 * Tests the client's packet exchange against a loopback ServerSocket. @BeforeEach connects
 * Client.packetSender and keeps both ends as data streams, and @AfterEach closes them.
 * Client-to-server messages are read back byte by byte in the order they were sent.
 * Server-to-client messages take effect only when client.tick() runs, so tickUntil ticks until
 * their effect shows.
 */
package com.fenrobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import unnamed.ItemContainer;

class ServerConnectionTest {

   ServerSocket listener;
   Socket server;
   DataInputStream fromClient;
   DataOutputStream toClient;
   Client client;

   @BeforeEach
   void connect() throws Exception {
      client = new Client();
      listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
      // The connect comes before accept; the listen backlog of 1 holds the connection until accept
      // picks it up.
      Client.packetSender.connect("localhost", listener.getLocalPort());
      server = listener.accept();
      fromClient = new DataInputStream(server.getInputStream());
      toClient = new DataOutputStream(server.getOutputStream());
   }

   @AfterEach
   void close() throws Exception {
      Client.packetSender.close();
      server.close();
      listener.close();
   }

   @Test
   void clientMessagesArriveWithTheirValues() throws Exception {
      // Connecting alone sets loggedIn.
      assertTrue(Client.loggedIn);
      Client.packetSender.sendKeyPress(65);
      Client.packetSender.sendButtonClick(16202);
      Client.packetSender.sendCommand("bank");
      Client.packetSender.sendButtonClick(3, 7, 8, 9);
      Client.packetSender.sendComponentPacket(42, 548);
      Client.packetSender.resetModalState();
      Client.sendWalk(3100, 3150, 2);

      // Wire layouts: key press is 1 and an int; button click is 2 and an int; command is 3 and
      // UTF; the four-argument click is 4, its first argument as a byte, then three ints;
      // component packet is 5 and two ints; resetModalState is a bare 6; walk is 7, x and y as
      // ints, then the last argument as a byte.
      assertEquals(1, fromClient.read());
      assertEquals(65, fromClient.readInt());
      assertEquals(2, fromClient.read());
      assertEquals(16202, fromClient.readInt());
      assertEquals(3, fromClient.read());
      assertEquals("bank", fromClient.readUTF());
      assertEquals(4, fromClient.read());
      assertEquals(3, fromClient.read());
      assertEquals(7, fromClient.readInt());
      assertEquals(8, fromClient.readInt());
      assertEquals(9, fromClient.readInt());
      assertEquals(5, fromClient.read());
      assertEquals(42, fromClient.readInt());
      assertEquals(548, fromClient.readInt());
      assertEquals(6, fromClient.read());
      assertEquals(7, fromClient.read());
      assertEquals(3100, fromClient.readInt());
      assertEquals(3150, fromClient.readInt());
      assertEquals(2, fromClient.read());
   }

   @Test
   void serverMessagesReachTheirTargetsOnTheTick() throws Exception {
      // Server messages: 1 opens interface 83000; 2 sets tab 3 to 3213; 3 sets varp 594 to 1; 5
      // fills container 94 with a short 2 and then 995 and 1000; 4 moves the player to 3100, 3150
      // with plane 1.
      toClient.writeByte(1);
      toClient.writeInt(83000);
      toClient.writeByte(2);
      toClient.writeByte(3);
      toClient.writeInt(3213);
      toClient.writeByte(3);
      toClient.writeInt(594);
      toClient.writeInt(1);
      toClient.writeByte(5);
      toClient.writeInt(94);
      toClient.writeShort(2);
      toClient.writeInt(995);
      toClient.writeInt(1000);
      toClient.writeByte(4);
      toClient.writeInt(3100);
      toClient.writeInt(3150);
      toClient.writeByte(1);
      toClient.flush();
      // The counters are read before ticking, so the asserts can check for exactly one new change;
      // changes & 31 picks the slot among the first 32.
      int changes = Client.varpChangeCount, invChanges = Client.invChangeCount;

      // Waits for the last message's effect, since bytes arrive on the socket at a time the test
      // doesn't control.
      tickUntil(() -> Client.localPlayer.pathY[0] + client.baseY == 3150);
      assertEquals(83000, Client.openInterfaceId);
      assertEquals(3213, Client.tabInterfaceIds[3]);
      assertEquals(1, client.varps[594]);
      assertEquals(changes + 1, Client.varpChangeCount);
      assertEquals(594, Client.changedVarps[changes & 31]);
      assertEquals(1000, ((ItemContainer) ItemContainer.containerCache.lookup(94)).count(995));
      assertEquals(94, Client.changedItemContainers[invChanges & 31]);
      assertEquals(3100, Client.localPlayer.pathX[0] + client.baseX);
      // The player's fine x is tile * 128 + 64; for example, tile 50 gives 6464.
      assertEquals(Client.localPlayer.pathX[0] * 128 + 64, Client.localPlayer.x);
      assertEquals(1, client.plane);
   }

   @Test
   void anUnknownOrClosedStreamLogsOut() throws Exception {
      // An unknown opcode logs the client out.
      toClient.writeByte(99);
      toClient.flush();
      tickUntil(() -> !Client.loggedIn);
      assertFalse(Client.loggedIn);
      // A send after logout must not throw, or the test fails.
      Client.packetSender.sendKeyPress(1);
   }

   /**
    * Waits at most 500 ticks with 10 ms sleeps, about five seconds; if the condition never holds
    * it returns quietly and leaves the caller's asserts to fail.
    */
   void tickUntil(BooleanSupplier done) throws InterruptedException {
      for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
         client.tick();
         Thread.sleep(10);
      }
   }
}
