package com.fenrobex;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import net.runelite.api.hooks.Callbacks;
import com.fenrobex.js5.Js5ArchiveIndex;

import unnamed.Actor;
import unnamed.ArchiveDiskWorker;
import unnamed.DiskArchiveStore;
import unnamed.Js5Archive;
import unnamed.Js5Manager;
import unnamed.SectorFile;
import unnamed.ClientSettings;
import unnamed.InterfaceBuilder;
import unnamed.PulsingInterface;
import unnamed.DeveloperConsole;
import unnamed.DeveloperConsoleCommands;
import unnamed.KeyInputHandler;
import unnamed.KeyState;
import unnamed.ModeCommands;
import unnamed.MouseHandler;
import unnamed.ServerConnection;

import unnamed.DrawingCanvas;
import unnamed.Font;
import unnamed.FontLoader;

/**
 * The game client: its window with a canvas, and the game loop that ticks it at a steady rate.
 */
public class Client implements Runnable {

	/** The running client. */
	public static Client instance;
	/** The running client, under the names some files use for it. */
	public static Client gameClient, client, clientInstance;

	/** The size of the game view; a full-screen container is drawn at this size. */
	public static final int WIDTH = 765, HEIGHT = 503;
	/** Milliseconds between two ticks of the loop. */
	public static final int TICK_MILLIS = 20;

	public final Canvas canvas = new Canvas();
	/** The frame buffer the client draws into, shown in the canvas each frame. */
	public final BufferedImage frameImage = DrawingCanvas.init(WIDTH, HEIGHT);
	private Frame frame;
	private volatile boolean running;
	public int loopCycle;

	/** The connection to the game server, and whether it is open. */
	public static final ServerConnection packetSender = new ServerConnection();
	public static boolean loggedIn;
	/** The open legacy interface (-1: none) and the interface shown in each side tab. */
	public static int openInterfaceId = -1;
	public static int[] tabInterfaceIds = new int[15];
	/** Player variables; the ids of the last 32 changed ones, in a ring, and how many changed. */
	public int[] varps = new int[4000];
	public static int[] changedVarps = new int[32];
	public static int varpChangeCount;
	public static Actor localPlayer = new Actor();
	/** The scene's south-west tile and its plane. */
	public int baseX, baseY, plane;

	/** Keyboard: the canvas's key listener, and the keys as this tick sees them. */
	public final KeyInputHandler keyInput = new KeyInputHandler();
	public static final KeyState keyHandler = new KeyState();
	public static int[] pressedKeys = new int[128];
	public static char[] pressedChars = new char[128];
	public static int pressedKeyCount;
	public static boolean shiftPressed, ctrlPressed;
	public Object ctrlTarget;
	public static int lastClickCycle;
	public static int selectedTab;
	public final DeveloperConsole console = new DeveloperConsole();
	private final Callbacks callbacks = new Callbacks();
	/** The camera's turn (2048 a full turn) and its pitch. */
	public int cameraYaw, cameraPitch = 128;
	public final DragTracker dragTracker = new DragTracker();

	/** A drag under way, which releasing the mouse ends. */
	public static class DragTracker {
		public boolean dragging;
	}

	public static void main(String[] args) {
		Client started = new Client();
		try {
			openCache(new File(System.getProperty("cache.dir", new File(System.getProperty("user.home"), ClientSettings.cacheDirName).getPath())));
		} catch (IOException e) {
			System.out.println("Cannot open the cache: " + e.getMessage());
		}
		loadFonts();
		started.openWindow();
		// The hand-built interfaces, once the sprites and fonts are loaded.
		InterfaceBuilder.buildPanels(fonts);
		try {
			packetSender.connect(ClientSettings.getServerHost(), ClientSettings.getWorldPort());
		} catch (IOException e) {
			System.out.println("No game server: " + e.getMessage());
		}
		started.start();
	}

	public Client() {
		instance = gameClient = client = clientInstance = this;
		canvas.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		keyInput.attachTo(canvas);
		keyInput.setHandler(keyHandler, 0);
		canvas.addMouseListener(MouseHandler.INSTANCE);
		canvas.addMouseMotionListener(MouseHandler.INSTANCE);
		canvas.addFocusListener(MouseHandler.INSTANCE);
		DeveloperConsoleCommands.INSTANCE.registerClsCommand();
		ModeCommands.INSTANCE.registerModeCommand();
	}

	void openWindow() {
		frame = new Frame("Client");
		frame.add(canvas);
		frame.setResizable(false);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				stop();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}

	/** Starts the game loop on its own thread. */
	public Thread start() {
		running = true;
		Thread thread = new Thread(this, "game-loop");
		thread.start();
		return thread;
	}

	public void stop() {
		running = false;
	}

	@Override
	public void run() {
		long next = System.nanoTime();
		while (running) {
			tick();
			drawFrame();
			showFrame();
			next += TICK_MILLIS * 1_000_000L;
			long sleep = (next - System.nanoTime()) / 1_000_000L;
			if (sleep > 0) {
				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
					return;
				}
			} else {
				next = System.nanoTime();
			}
		}
	}

	/** The cache's downloader, and its archives by Js5ArchiveIndex id. */
	public static Js5Manager js5Manager;
	public static Js5Archive[] archives;

	/**
	 * Opens the cache folder: one store per archive and the index store 255 over one data file,
	 * the downloader (to the update server at ClientSettings' host and updatePort()) and
	 * the archives, which start when the master table comes.
	 */
	public static void openCache(File folder) throws IOException {
		folder.mkdirs();
		SectorFile data = new SectorFile(new File(folder, "cache.dat"));
		DiskArchiveStore indexStore = openStore(folder, data, 255);
		js5Manager = new Js5Manager(indexStore, ClientSettings.getServerHost(), updatePort());
		archives = new Js5Archive[Js5ArchiveIndex.values().length];
		for (Js5ArchiveIndex index : Js5ArchiveIndex.values()) {
			archives[index.getId()] = new Js5Archive(openStore(folder, data, index.getId()), indexStore, index, false, false, true, true, false);
		}
		js5Manager.requestMasterTable();
	}

	/** The update server's port: ClientSettings' alternate world port, or -Dupdate.port. */
	public static int updatePort() {
		return Integer.getInteger("update.port", ClientSettings.getAltWorldPort());
	}

	/** The store of one archive in a cache folder: its data file cache.dat, and cache.idx + the id. */
	public static DiskArchiveStore openStore(File folder, SectorFile data, int archiveId) throws IOException {
		return new DiskArchiveStore(archiveId, data, new SectorFile(new File(folder, "cache.idx" + archiveId)), 50_000_000);
	}

	/** The fonts by id (small, regular, bold, large), and the three the drawing code names. */
	public static Font[] fonts;
	public static Font defaultFont, regularFont, boldFont;

	static void loadFonts() {
		fonts = new Font[4];
		for (int id = 0; id < fonts.length; id++) {
			fonts[id] = FontLoader.load(id);
		}
		defaultFont = fonts[0];
		regularFont = fonts[1];
		boldFont = fonts[2];
	}

	/** Draws this frame into the frame buffer: the console over the game while it is open. */
	void drawFrame() {
		DrawingCanvas.fillRect(0, 0, WIDTH, HEIGHT, 0);
		if (console.isOpen()) {
			console.draw(regularFont);
		}
	}

	/** Shows the frame buffer in the window. */
	void showFrame() {
		Graphics graphics = canvas.getGraphics();
		if (graphics != null) {
			graphics.drawImage(frameImage, 0, 0, null);
			graphics.dispose();
		}
	}

	/** One step of the game: everything the client does once per tick. */
	void tick() {
		loopCycle++;
		MouseHandler.snapshot();
		keyHandler.startTick();
		keyInput.flush();
		packetSender.process();
		PulsingInterface.tickPulse();
		ArchiveDiskWorker.process();
		if (js5Manager != null) {
			js5Manager.process();
		}
	}

	public Callbacks getCallbacks() {
		return callbacks;
	}

	/** Closes the open legacy interface. */
	public void closeInterfaces() {
		openInterfaceId = -1;
	}

	public void rotateCamera(int dx, int dy) {
		cameraYaw = cameraYaw + dx & 2047;
		cameraPitch = Math.max(128, Math.min(383, cameraPitch + dy));
	}

	public void releaseDrag() {
		dragTracker.dragging = false;
	}

	public void onVarpChanged(int id) {
		changedVarps[varpChangeCount++ & 31] = id;
	}

	public static void sendWalk(int x, int y, int age) {
		packetSender.sendWalk(x, y, age);
	}

	/** Places the local player on a world tile, the scene's base 6 chunks of 8 tiles before it. */
	public void setLocalPlayerTile(int x, int y, int plane) {
		baseX = ((x >> 3) - 6) << 3;
		baseY = ((y >> 3) - 6) << 3;
		this.plane = plane;
		localPlayer.pathX[0] = x - baseX;
		localPlayer.pathY[0] = y - baseY;
		localPlayer.x = localPlayer.pathX[0] * 128 + 64;
		localPlayer.y = localPlayer.pathY[0] * 128 + 64;
	}
}
