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
import java.util.HashSet;
import java.util.Set;

import com.fenrobex.js5.Js5ArchiveIndex;
import com.fenrobex.model.settings.SettingData;

import com.fenrobex.model.content.StatusBars;

import unnamed.AccountStatsPanel;
import unnamed.Actor;
import unnamed.ChatHandler;
import unnamed.AmbientSound;
import unnamed.SoundManager;
import unnamed.Client2;
import unnamed.SequenceDefinition;
import unnamed.SoundPreferences;
import unnamed.ArchiveDiskWorker;
import unnamed.ArchiveLoader;
import unnamed.ScriptOpcodes;
import unnamed.MapElementDefinition;
import unnamed.DiskArchiveStore;
import unnamed.Js5Archive;
import unnamed.Js5Manager;
import unnamed.SectorFile;
import unnamed.ClientSettings;
import unnamed.InterfaceBuilder;
import unnamed.ItemDefinition;
import unnamed.PulsingInterface;
import unnamed.DeveloperConsole;
import unnamed.DeveloperConsoleCommands;
import unnamed.KeyInputHandler;
import unnamed.KeyState;
import unnamed.ModeCommands;
import unnamed.MouseHandler;
import unnamed.ServerConnection;
import unnamed.Sprite;
import unnamed.SpriteLoader;
import unnamed.Widget;
import unnamed.WidgetRenderer;

import net.runelite.api.hooks.Callbacks;
import net.runelite.rs.api.RSIntegerNode;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNodeHashTable;
import net.runelite.rs.api.RSObjectNode;
import net.runelite.rs.api.RSParamComposition;
import unnamed.IntegerNode2;
import unnamed.ItemContainer;
import unnamed.NpcDefinition;
import unnamed.ParamDefinition;
import unnamed.ParamHashTable;
import unnamed.ParamNode;

import unnamed.DrawingCanvas;
import com.fenrobex.cache.interfaces.If3Position;
import unnamed.CameraState;
import unnamed.Component;
import unnamed.ComponentCache;
import unnamed.DragInfo;
import unnamed.InterfaceLoader;
import unnamed.InterfaceManager;
import unnamed.LinkedNodeList;
import unnamed.NodeHashTable;
import unnamed.NpcEntity;
import unnamed.ScriptHandlers;
import unnamed.ScriptVarStore;
import unnamed.Sprite;
import unnamed.VarbitComposition;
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
	/**
	 * Volatile because stop() runs on the AWT event thread when the window closes, while run()
	 * reads the flag on the game-loop thread.
	 */
	private volatile boolean running;
	public int loopCycle;

	/** The connection to the game server, and whether it is open. */
	public static final ServerConnection packetSender = new ServerConnection();
	public static boolean loggedIn;
	/** The open legacy interface (-1: none) and the interface shown in each side tab. */
	public static int openInterfaceId = -1;
	/**
	 * Indexed by selectedTab, so selectedTab must stay below 15.
	 */
	public static int[] tabInterfaceIds = new int[15];
	/** Player variables; the ids of the last 32 changed ones, in a ring, and how many changed. */
	public int[] varps = new int[4000];
	public static int[] changedVarps = new int[32];
	public static int varpChangeCount;
	public static Actor localPlayer = new Actor();
	/** varbitMasks[n] keeps the low n + 1 bits: the value of a varbit n + 1 bits wide. */
	public static final int[] varbitMasks = new int[32];
	/** The ids of the last 32 changed item containers, in a ring. */
	public static int[] changedItemContainers = new int[32];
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

	/** The sound settings kept between runs. */
	public SoundPreferences soundPreferences = new SoundPreferences(ClientSettings.settingsFile);
	/** Cycles since the ambient sounds were last updated: the loop runs one each tick. */
	public static int elapsedCycles = 1;

	public ClientSettings getPreferences() {
		return settings;
	}

	public void setMusicVolume(int volume) {
		SoundManager.setMusicVolume(volume);
	}

	/**
	 * Starts the sound: the device (or the silent player), the archives of the effects, the
	 * music, the jingles, the vorbis samples and the instruments.
	 */
	static void startSound() {
		SoundManager.init();
		SoundManager.initAudio(true, archives[Js5ArchiveIndex.SOUND_EFFECTS.getId()], archives[Js5ArchiveIndex.MUSIC.getId()],
				archives[Js5ArchiveIndex.JINGLES.getId()], archives[Js5ArchiveIndex.VORBIS.getId()], archives[Js5ArchiveIndex.INSTRUMENTS.getId()]);
	}

	public static void main(String[] args) {
		Client started = new Client();
		try {
			// The folder is -Dcache.dir, else ClientSettings.cacheDirName in the user's home. If
			// it fails to open, archives may stay null and the sound is not started.
			openCache(new File(System.getProperty("cache.dir", new File(System.getProperty("user.home"), ClientSettings.cacheDirName).getPath())));
		} catch (IOException e) {
			System.out.println("Cannot open the cache: " + e.getMessage());
		}
		// The fonts load before the window and the hand-built panels, which use them. The game
		// loop has yet to start, so loadFonts pumps the cache itself.
		loadFonts();
		started.soundPreferences.load();
		// The music toggle's config follows the saved preference before any widget reads configs.
		started.configs[SettingData.MUSIC.configId()] = started.soundPreferences.musicEnabled ? 1 : 0;
		if (archives != null) {
			startSound();
		}
		// With no cache, the loader gets null in place of the interface archive.
		InterfaceManager.interfaceLoader = new InterfaceLoader(archives == null ? null : archives[Js5ArchiveIndex.INTERFACES.getId()]);
		InterfaceManager.scriptVars = new ScriptVarStore();
		started.openWindow();
		// The hand-built interfaces, once the sprites and fonts are loaded.
		InterfaceBuilder.buildPanels(fonts);
		// A failed connection is only printed: the client still opens and runs its loop.
		try {
			packetSender.connect(ClientSettings.getServerHost(), ClientSettings.getWorldPort());
		} catch (IOException e) {
			System.out.println("No game server: " + e.getMessage());
		}
		// The loop starts last, once the cache, fonts, window and panels are in place.
		started.start();
	}

	static {
		for (int bits = 0; bits < 32; bits++) {
			// E.g. bits 0 gives 1, bits 3 gives 15, and bits 31 gives all 32 bits set (-1 as an
			// int).
			varbitMasks[bits] = (int) ((2L << bits) - 1);
		}
	}

	public Client() {
		// Every alias, and NpcDefinition.client, points at the newest Client; a second one
		// replaces the first everywhere.
		instance = gameClient = client = clientInstance = NpcDefinition.client = this;
		canvas.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		keyInput.attachTo(canvas);
		keyInput.setHandler(keyHandler, 0);
		canvas.addMouseListener(MouseHandler.INSTANCE);
		canvas.addMouseMotionListener(MouseHandler.INSTANCE);
		canvas.addFocusListener(MouseHandler.INSTANCE);
		// Wheel notches collect here on the AWT thread. Each tick moves the sum into
		// mouseWheelRotation and starts again from 0.
		canvas.addMouseWheelListener(event -> wheelRotated += event.getWheelRotation());
		DeveloperConsoleCommands.INSTANCE.registerClsCommand();
		ModeCommands.INSTANCE.registerModeCommand();
	}

	public RSNodeHashTable getItemContainers() {
		return ItemContainer.containerCache;
	}

	public RSParamComposition getRSParamComposition(int id) {
		return ParamDefinition.loadParam(id);
	}

	public RSIntegerNode newIntegerNode(int value) {
		return new IntegerNode2(value);
	}

	public RSObjectNode newObjectNode(Object value) {
		return new ParamNode(value);
	}

	public RSIterableNodeHashTable newIterableNodeHashTable(int size) {
		return new ParamHashTable(size);
	}

	void openWindow() {
		frame = new Frame("Client");
		frame.add(canvas);
		frame.setResizable(false);
		// pack() after add() sizes the frame around the canvas's preferred 765 by 503.
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				// stop() only clears the flag; the loop ends after the tick it is in.
				stop();
				soundPreferences.save();
				frame.dispose();
				// Cache writes still queued are finished first.
				ArchiveDiskWorker.flushAndSleep();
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
		// next is when the next tick is due. It moves forward by TICK_MILLIS however long a tick
		// took, so a slow tick is made up by a shorter sleep. Once behind, it restarts from now
		// rather than running ticks back to back. second marks the start of the one-second window
		// counted for fps.
		long next = System.nanoTime(), second = next;
		int frames = 0;
		while (running) {
			tick();
			drawFrame();
			showFrame();
			frames++;
			if (System.nanoTime() - second >= 1_000_000_000L) {
				fps = frames;
				frames = 0;
				second = System.nanoTime();
			}
			next += TICK_MILLIS * 1_000_000L;
			// Whole milliseconds, rounded down: 13.7 ms left sleeps 13.
			long sleep = (next - System.nanoTime()) / 1_000_000L;
			if (sleep > 0) {
				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
					// An interrupt ends the loop without clearing running.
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
		// Store 255 opens first: the downloader and every archive are given it. All stores share
		// cache.dat.
		DiskArchiveStore indexStore = openStore(folder, data, 255);
		js5Manager = new Js5Manager(indexStore, ClientSettings.getServerHost(), updatePort());
		// Indexed by getId(), so every Js5ArchiveIndex id must be below the number of indices.
		archives = new Js5Archive[Js5ArchiveIndex.values().length];
		for (Js5ArchiveIndex index : Js5ArchiveIndex.values()) {
			archives[index.getId()] = new Js5Archive(openStore(folder, data, index.getId()), indexStore, index, false, false, true, true, false);
		}
		ArchiveLoader.set(archives[Js5ArchiveIndex.CONFIGS.getId()], archives[Js5ArchiveIndex.CUSTOM_CONFIGS.getId()],
				archives[Js5ArchiveIndex.SPRITES.getId()], archives[Js5ArchiveIndex.FONTS.getId()], archives[Js5ArchiveIndex.MODELS.getId()]);
		// Requested last, once every archive exists, as they start when the master table comes.
		js5Manager.requestMasterTable();
	}

	/** The update server's port: ClientSettings' alternate world port, or -Dupdate.port. */
	public static int updatePort() {
		// Integer.getInteger falls back to the alternate port when the property is absent or not a
		// number.
		return Integer.getInteger("update.port", ClientSettings.getAltWorldPort());
	}

	/** The store of one archive in a cache folder: its data file cache.dat, and cache.idx + the id. */
	public static DiskArchiveStore openStore(File folder, SectorFile data, int archiveId) throws IOException {
		return new DiskArchiveStore(archiveId, data, new SectorFile(new File(folder, "cache.idx" + archiveId)), 50_000_000);
	}

	/** The fonts by id (small, regular, bold, large), and the three the drawing code names. */
	public static Font[] fonts;
	public static Font defaultFont, regularFont, boldFont;

	/**
	 * Loads the fonts, waiting as a loading screen would (up to three seconds, the cache's disk
	 * reads and downloads running meanwhile) for the font archive to bring them.
	 */
	static void loadFonts() {
		fonts = new Font[4];
		// One deadline covers all four fonts. Once three seconds have gone, each font still
		// missing gets one try and then the plain one.
		long end = System.currentTimeMillis() + 3000;
		for (int id = 0; id < fonts.length; id++) {
			while ((fonts[id] = FontLoader.load(id)) == null) {
				if (System.currentTimeMillis() > end) {
					fonts[id] = FontLoader.plain(id);
					break;
				}
				ArchiveDiskWorker.process();
				js5Manager.process();
				try {
					Thread.sleep(TICK_MILLIS);
				} catch (InterruptedException e) {
					// Interrupted, the remaining fonts stay null and the three named fonts are
					// left unset.
					return;
				}
			}
		}
		defaultFont = fonts[0];
		regularFont = fonts[1];
		boldFont = fonts[2];
	}

	/** Draws this frame into the frame buffer: the console over the game while it is open. */
	void drawFrame() {
		// The whole buffer is cleared to black each frame. The console is drawn last so it covers
		// the rest.
		DrawingCanvas.fillRect(0, 0, WIDTH, HEIGHT, 0);
		InterfaceManager.drawFrame();
		drawLegacyInterfaces();
		if (console.isOpen()) {
			console.draw(regularFont);
		}
	}

	/** Shows the frame buffer in the window. */
	void showFrame() {
		// getGraphics() is null until the canvas is shown; that frame is then skipped.
		Graphics graphics = canvas.getGraphics();
		if (graphics != null) {
			graphics.drawImage(frameImage, 0, 0, null);
			graphics.dispose();
		}
	}

	/** One step of the game: everything the client does once per tick. */
	void tick() {
		loopCycle++;
		// Mouse and keys are snapshotted first so the whole tick sees one input state.
		MouseHandler.snapshot();
		keyHandler.startTick();
		keyInput.flush();
		packetSender.process();
		cycle++;
		// Set before processInterfaceInput, which scrolls by mouseWheelRotation.
		mouseWheelRotation = wheelRotated;
		wheelRotated = 0;
		InterfaceManager.processFrame();
		processInterfaceInput(MouseHandler.snapshotX, MouseHandler.snapshotY, MouseHandler.clickMask, MouseHandler.clickX, MouseHandler.clickY);
		animationTick++;
		PulsingInterface.tickPulse();
		ArchiveDiskWorker.process();
		// Null when the cache failed to open.
		if (js5Manager != null) {
			js5Manager.process();
		}
		// The map elements are read once their group of the first config archive is on hand.
		if (MapElementDefinition.elements == null && ArchiveLoader.configs != null && ArchiveLoader.configs.isLoaded()
				&& ArchiveLoader.configs.isGroupLoaded(13)) {
			// elements stays set once loaded, so this runs once.
			MapElementDefinition.loadAll(ArchiveLoader.configs);
		}
		// Sound, the title music and the local player's animation advance only once a mixer
		// exists.
		if (SoundManager.mixer != null) {
			tickSound();
		}
	}

	private boolean titleMusicQueued;

	/** The sound's share of a tick; the title music once the music archive's index is in. */
	void tickSound() {
		// titleMusicQueued makes the default music start once, as soon as the music archive's
		// index is loaded.
		if (!titleMusicQueued && archives[Js5ArchiveIndex.MUSIC.getId()].isLoaded()) {
			titleMusicQueued = true;
			SoundManager.playDefaultMusic();
		}
		animate(localPlayer);
		SoundManager.updateSoundEffects();
		SoundManager.tickMusic();
		SoundManager.tryStartMusic();
		AmbientSound.updateSounds();
	}

	/**
	 * Steps an actor's animation one cycle: after its delay, each frame lasts its length in cycles
	 * and queues its sound as it starts. Past the last frame the sequence steps back frameStep
	 * frames, or ends where frameStep is -1.
	 */
	public static void animate(Actor actor) {
		if (actor.sequenceId == -1) {
			return;
		}
		// The delay counts down first; nothing plays or advances until it reaches 0.
		if (actor.delay > 0) {
			actor.delay--;
			return;
		}
		SequenceDefinition sequence = SequenceDefinition.load(actor.sequenceId);
		// A sequence with neither frame lengths nor a skeleton ends at once.
		if (sequence.frameLengths == null && !sequence.hasSkeleton()) {
			actor.sequenceId = -1;
			return;
		}
		// A frame's sound is queued on its first cycle, frameCycle 0: a keyed sound for a skeletal
		// sequence, a located effect otherwise.
		if (actor.frameCycle == 0 && sequence.hasSkeleton()) {
			SoundManager.queueKeyedSound(sequence, actor.frame, actor.x, actor.y, actor);
		} else if (actor.frameCycle == 0) {
			SoundManager.queueLocatedEffect(sequence, actor.frame, actor.x, actor.y, actor);
		}
		if (++actor.frameCycle >= sequence.getFrameLengthAt(actor.frame)) {
			actor.frameCycle = 0;
			if (++actor.frame >= sequence.getNumFrames()) {
				actor.loops++;
				// E.g. with 6 frames and frameStep 2, leaving frame 5 goes back to frame 4 and
				// loops counts up. A step of -1, or one larger than the frame count, ends the
				// sequence at frame 0.
				actor.frame -= sequence.frameStep;
				if (sequence.frameStep < 0 || actor.frame < 0) {
					actor.sequenceId = -1;
					actor.frame = 0;
				}
			}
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
		// + binds before &, so the yaw wraps into 0 to 2047: 2040 + 20 gives 12, and 5 - 10 gives
		// 2043.
		cameraYaw = cameraYaw + dx & 2047;
		// Pitch stays within 128 to 383.
		cameraPitch = Math.max(128, Math.min(383, cameraPitch + dy));
	}

	public void releaseDrag() {
		dragTracker.dragging = false;
	}

	public void onVarpChanged(int id) {
		// The count keeps growing and its low 5 bits pick the slot: the 33rd change (count 32)
		// overwrites slot 0.
		changedVarps[varpChangeCount++ & 31] = id;
		// Mouse camera follows its varp on every change, whichever varp changed.
		Client2.mouseCamera = varps[SettingData.MOUSE_CAMERA.configId()] == 1;
		// A placed loc whose variant follows the varps may now have another ambient sound.
		AmbientSound.refreshTransforms();
	}

	public void onItemContainerChanged(int id) {
		changedItemContainers[invChangeCount++ & 31] = id;
		// Given the count after this change.
		ItemContainer.fireContainerChanged(invChangeCount);
	}

	public static void sendWalk(int x, int y, int age) {
		packetSender.sendWalk(x, y, age);
	}

	/** Places the local player on a world tile, the scene's base 6 chunks of 8 tiles before it. */
	public void setLocalPlayerTile(int x, int y, int plane) {
		// E.g. tile x 3222 is chunk 402. The base is chunk 396, tile 3168, so the local tile is 54
		// and the scene x is 54 * 128 + 64 = 6976, the tile's centre.
		baseX = ((x >> 3) - 6) << 3;
		baseY = ((y >> 3) - 6) << 3;
		this.plane = plane;
		localPlayer.pathX[0] = x - baseX;
		localPlayer.pathY[0] = y - baseY;
		localPlayer.x = localPlayer.pathX[0] * 128 + 64;
		localPlayer.y = localPlayer.pathY[0] * 128 + 64;
	}

	// The legacy interfaces: where they are drawn, and the state WidgetRenderer reads, kept from
	// the mouse each tick.

	/** Where the open interface and the side tab's interface are drawn. */
	public static final int MAIN_X = 4, MAIN_Y = 4, TAB_X = 553, TAB_Y = 205;
	public static final int MENU_DEFAULT = 0;
	public static int currentMenu = MENU_DEFAULT, selectedSpellId, animationTick;
	/** Rows an item dragged past a container's edge scrolls it by, per 3 pixels. */
	public static int scrollSpeed = 1;
	public static boolean compactLayout, continueRequested;
	/** The widget under the mouse that has an action, the one pressed, and the one typed into. */
	public int hoveredId = -1, pressedId = -1, focusedId = -1;
	/** The widget under the mouse in the open interface, the side tab and the chat box. */
	public int mainHoverId = -1, tabHoverId = -1, chatHoverId = -1;
	/** The innermost scrolling container under the mouse, which the mouse wheel scrolls by 45 a notch. */
	private Widget scrollTarget;
	/** The item slot under the mouse in an item container. */
	public int highlightActive, highlightSlot = -1, highlightWidgetId = -1;
	/**
	 * The same array as varps, which is declared earlier and so already set: a write through
	 * either shows in both. Declared above varps, this would be null.
	 */
	public int[] configs = varps;
	public final Set<Integer> enabledSettings = new HashSet<>();
	public final ClientSettings settings = new ClientSettings();
	public final StatusBars statusBars = new StatusBars();
	public boolean dragMode, waitingForServer, bankSearchOpen, inventorySearchOpen;
	public String inventorySearchText = "";
	public Widget bankWidget;
	public int[] bankCounts = new int[9];
	public int continueWidgetId = -1, pendingWidgetId = -1, waitTicks, spellSelectMode;
	/** An item being dragged: its container, slot, where the drag began and the frames since. */
	public int dragActive, dragWidgetId = -1, dragSlot = -1, dragAnchorX, dragAnchorY, frameCounter;
	public int dragTargetActive, dragTargetId = -1, dragTargetSlot = -1, draggedWidgetId = 65535;
	public Widget dragWidget;

	/** Draws the open legacy interface, the selected tab's interface and the hovered widget's tooltip. */
	public void drawLegacyInterfaces() {
		// The clip is reset to the whole frame, whatever the component pass left.
		DrawingCanvas.setClip(0, 0, WIDTH, HEIGHT);
		if (openInterfaceId != -1) {
			WidgetRenderer.drawWidget(this, Widget.widgets[openInterfaceId], MAIN_X, MAIN_Y, 0);
		}
		// A tab id of 0 or below means no interface in that tab.
		if (tabInterfaceIds[selectedTab] > 0) {
			WidgetRenderer.drawWidget(this, Widget.widgets[tabInterfaceIds[selectedTab]], TAB_X, TAB_Y, 0);
		}
		WidgetRenderer.flushPendingTasks();
		Widget hovered = hoveredId == -1 ? null : Widget.widgets[hoveredId];
		if (hovered != null && hovered.tooltip != null) {
			boldFont.drawText(hovered.tooltip, 4, 15, 0xffffff, 0);
		}
	}

	/**
	 * The mouse's part of a tick: what it is over in the open interface and the side tab, the
	 * wheel scrolling the container under it, and a left click (clickMask 1) at (pressX, pressY)
	 * on a widget with an action.
	 */
	public void processInterfaceInput(int mouseX, int mouseY, int clickMask, int pressX, int pressY) {
		// Reset each tick: hoveredId stays -1 unless widgetAt finds a widget with an action or a
		// tooltip.
		hoveredId = mainHoverId = tabHoverId = -1;
		highlightActive = 0;
		scrollTarget = null;
		int tab = tabInterfaceIds[selectedTab];
		if (openInterfaceId != -1) {
			mainHoverId = widgetAt(Widget.widgets[openInterfaceId], MAIN_X, MAIN_Y, mouseX, mouseY, true);
		}
		if (tab > 0) {
			tabHoverId = widgetAt(Widget.widgets[tab], TAB_X, TAB_Y, mouseX, mouseY, true);
		}
		// Later and deeper containers overwrite scrollTarget in widgetAt, so the innermost one
		// wins, and the side tab wins over the open interface. A notch toward the user (positive
		// rotation) scrolls down 45.
		if (scrollTarget != null) {
			scrollTarget.scrollOffset += mouseWheelRotation * 45;
		}
		// Any button sets pressedId; only a left click acts.
		pressedId = clickMask != 0 ? hoveredId : -1;
		if (clickMask == 1) {
			// The passes below run at the press point and may replace hoveredId. It is restored
			// afterwards so hover and tooltip follow the mouse. With hover false they leave
			// scrollTarget and the slot highlight alone.
			int hovered = hoveredId;
			if (openInterfaceId != -1) {
				widgetAt(Widget.widgets[openInterfaceId], MAIN_X, MAIN_Y, pressX, pressY, false);
			}
			if (tab > 0) {
				widgetAt(Widget.widgets[tab], TAB_X, TAB_Y, pressX, pressY, false);
			}
			if (hoveredId != -1) {
				clickWidget(Widget.widgets[hoveredId]);
			} else {
				// A click that no interface takes is on the game view: the next key press sends the walk.
				lastClickCycle = loopCycle;
				MouseHandler.awaitingClick = true;
			}
			hoveredId = hovered;
		}
	}

	/**
	 * The deepest widget at (px, py) in the container drawn at (x, y), placed as WidgetRenderer
	 * places it, or -1; the last one with an action or a tooltip becomes hoveredId. With hover
	 * set, an item container under the point also records the slot under it.
	 */
	private int widgetAt(Widget parent, int x, int y, int px, int py, boolean hover) {
		int found = -1;
		if (parent == null || parent.childIds == null || parent.hidden) {
			return found;
		}
		for (int i = 0; i < parent.childIds.length; i++) {
			Widget child = Widget.widgets[parent.childIds[i]];
			if (child == null || child.hidden) {
				continue;
			}
			int childX = x + parent.childOffsetX[i] + child.x;
			// The parent's scrollOffset moves its children up.
			int childY = y + parent.childOffsetY[i] + child.y - parent.scrollOffset;
			// A point must fall inside both the child and the parent, so children scrolled or
			// placed outside the parent are not hit.
			if (px < childX || py < childY || px >= childX + child.width || py >= childY + child.height
					|| px < x || py < y || px >= x + parent.width || py >= y + parent.height) {
				continue;
			}
			// Later children in childIds override earlier ones at the same point.
			found = child.id;
			// A type 0 child is a container: it is searched too, and a hit inside it wins.
			if (child.type == 0) {
				if (hover && child.scrollHeight > child.height) {
					scrollTarget = child;
				}
				int inner = widgetAt(child, childX, childY, px, py, hover);
				found = inner == -1 ? found : inner;
			} else if (child.actionType != 0 || child.tooltip != null) {
				hoveredId = child.id;
			}
			if (hover && child.containerType > 0 && child.type == 2) {
				// Slots are 32 pixels plus spacing, and width counts columns. E.g. spacing 10,
				// offset (90, 50) and width 4 give column 2, row 1, slot 6.
				int col = (px - childX) / (32 + child.slotSpacingX), row = (py - childY) / (32 + child.slotSpacingY);
				highlightWidgetId = child.id;
				highlightSlot = col + row * child.width;
				highlightActive = 1;
			}
		}
		return found;
	}

	/**
	 * A left click on a widget: a radio button is chosen, a toggle flips its config, a close
	 * button closes the open interface; every one sends its id to the server.
	 */
	void clickWidget(Widget widget) {
		if (widget.radioGroup != null) {
			Widget.activate(widget);
			AccountStatsPanel.handleSelectClick(widget.id);
		}
		if (widget.actionType == 4 && widget.configId != -1) {
			// A toggle sets its value, or 0 if it is already set. With configValue 1 it flips
			// between 0 and 1; with 3, a current 2 becomes 3.
			configs[widget.configId] = configs[widget.configId] == widget.configValue ? 0 : widget.configValue;
			// Both are recomputed after any toggle, not only their own.
			Client2.showFps = configs[SettingData.SHOW_FPS.configId()] == 1;
			Client2.mouseCamera = configs[SettingData.MOUSE_CAMERA.configId()] == 1;
			if (widget.configId == SettingData.MUSIC.configId()) {
				SoundManager.toggleMusic();
			}
		}
		if (widget.actionType == 3) {
			closeInterfaces();
		}
		// Every click goes to the server, a close button's too, after the interface has closed.
		packetSender.sendButtonClick(widget.id);
	}

	public boolean isDragMode() {
		return dragMode;
	}

	/**
	 * Before a container is drawn: its children's sprites are loaded from their ids (again while
	 * the cache has yet to bring them), a child without a size takes its sprite's, and the hover
	 * flags are set.
	 */
	public void prepareWidget(Widget parent) {
		for (int id : parent.childIds) {
			Widget child = Widget.widgets[id];
			if (child != null) {
				// A PLACEHOLDER is asked for again on each draw until the real sprite comes.
				if ((child.normalSprite == null || child.normalSprite == SpriteLoader.PLACEHOLDER) && child.normalSpriteId != -1) {
					child.normalSprite = SpriteLoader.getSprite(child.normalSpriteId);
				}
				if ((child.hoverSprite == null || child.hoverSprite == SpriteLoader.PLACEHOLDER) && child.hoverSpriteId != -1) {
					child.hoverSprite = SpriteLoader.getSprite(child.hoverSpriteId);
				}
				Sprite sprite = child.hoverSprite != null ? child.hoverSprite : child.normalSprite;
				// Only a child with neither width nor height takes the sprite's size. The hover
				// sprite's size wins when both sprites exist.
				if (child.width == 0 && child.height == 0 && sprite != null && sprite != SpriteLoader.PLACEHOLDER) {
					child.width = sprite.drawWidth;
					child.height = sprite.drawHeight;
				}
				child.hovered = child.id == hoveredId;
			}
		}
	}

	/** An item container is hovered while the mouse is over one of its slots. */
	public void checkWidgetHover(Widget container) {
		container.hovered = highlightActive == 1 && highlightWidgetId == container.id;
	}

	/** Whether the widget's config meets its condition: 1 at least, 2 at most, 4 other than, else equal to its value. */
	public boolean isWidgetActive(Widget widget) {
		if (widget.configId == -1) {
			return false;
		}
		int value = configs[widget.configId];
		switch (widget.compareType) {
			case 1:
				return value >= widget.configValue;
			case 2:
				return value <= widget.configValue;
			case 4:
				return value != widget.configValue;
			default:
				return value == widget.configValue;
		}
	}

	public boolean isSettingEnabled(int id) {
		return enabledSettings.contains(id);
	}

	public Widget getBankWidget() {
		return bankWidget;
	}

	/** The value a widget's text shows in place of %1 (index 0) to %5. */
	public int getTextArgument(Widget widget, int index) {
		// No arguments, or an index past them, gives 0.
		return widget.textArguments == null || index >= widget.textArguments.length ? 0 : widget.textArguments[index];
	}

	public String formatValue(int value) {
		return formatQuantity(value);
	}

	public String formatText(int value) {
		return formatAmountShort(value);
	}

	/** The text with %1 to %5 replaced by the widget's text arguments. */
	public String applyTextFormatting(String text, Widget widget) {
		for (int i = 1; i <= 5; i++) {
			text = text.replace("%" + i, formatValue(getTextArgument(widget, i - 1)));
		}
		return text;
	}

	/** A quantity with thousands separators, e.g. 1,250,000. */
	public static String formatQuantity(int value) {
		// %,d uses the default locale's separator, so other locales may show 1.250.000.
		return String.format("%,d", value);
	}

	/** A quantity shortened from 100000 up: 250K, and 10M from ten million up. */
	public static String formatAmountShort(int value) {
		// E.g. 99,999 stays "99999", 100,000 gives "100K", 9,999,999 gives "9999K" and 10,000,000
		// gives "10M". Division rounds down, and negative values keep every digit.
		if (value >= 10_000_000) {
			return value / 1_000_000 + "M";
		}
		return value >= 100_000 ? value / 1000 + "K" : String.valueOf(value);
	}

	/** A progress bar's color, from red at 0 percent to green at 100. */
	public static int getProgressColor(int parentId, int childId, int percent) {
		// E.g. 50 percent gives share 127 and color 0x807f00. Values outside 0 to 100 are clamped.
		int share = Math.max(0, Math.min(percent, 100)) * 255 / 100;
		return (255 - share) << 16 | share << 8;
	}

	public static void log(String message) {
		System.out.println(message);
	}

	/** A box filled with the fill color at the given alpha (0 to 256), outlined in the other color. */
	public void drawGradientRect(int x, int y, int width, int height, int alpha, int fillColor, int outlineColor, int outline) {
		DrawingCanvas.fillRectAlpha(x, y, width, height, fillColor, alpha);
		// Each ring lies one pixel inside the last; outline 0 draws only the fill.
		for (int i = 0; i < outline; i++) {
			DrawingCanvas.drawRect(x + i, y + i, width - i * 2, height - i * 2, outlineColor);
		}
	}

	/** A 16 pixel wide scrollbar at (x, y), its thumb sized and placed by what part of the content shows. */
	public void drawScrollbar(int height, int scrollOffset, int y, int x, int scrollHeight, boolean unused) {
		// E.g. height 100 over scrollHeight 400 gives a 25 pixel thumb, never under 8. It sits at
		// y with offset 0 and at y + 75 with offset 300. The max(…, 1) guards keep content no
		// taller than the bar from dividing by 0.
		int thumb = Math.max(8, height * height / Math.max(scrollHeight, 1));
		int thumbY = y + (height - thumb) * scrollOffset / Math.max(scrollHeight - height, 1);
		DrawingCanvas.fillRect(x, y, 16, height, 0x23201b);
		DrawingCanvas.fillRect(x, thumbY, 16, thumb, 0x4d4233);
		DrawingCanvas.drawRect(x, thumbY, 16, thumb, 0x766654);
	}

	public void drawScrollbarAlt(int height, int scrollOffset, int y, int x, int scrollHeight, boolean unused) {
		drawScrollbar(height, scrollOffset, y, x, scrollHeight, unused);
	}

	/** A text field (type 16): its box, and its text at the left, in the middle of the box's height. */
	public void renderNested(Widget widget, int parentX, int parentY, int x, int y, int width, int height) {
		DrawingCanvas.drawRect(x, y, width, height, widget.defaultColor);
		if (widget.font != null && widget.text != null) {
			// The baseline centres the ascent in the box: height 20 and ascent 12 draw at y + 16.
			widget.font.drawText(widget.text, x + 4, y + (height + widget.font.ascent) / 2, widget.defaultColor, widget.shadowed);
		}
	}

	// The component interfaces (InterfaceManager): the cycle, the changes their listeners watch,
	// the right-click menu their components fill, the viewport and the scrollbar's look.

	/** Ticks since the start, and the ticks since the last frame. */
	public static int cycle, cycleDelta = 1, fps;
	/** The ids of the last 32 changed stats and item containers, in rings, and how many changed. */
	public static int[] changedStats = new int[32];
	public static int statChangeCount, invChangeCount;
	/** The mouse wheel turned this tick, the ticks the mouse has rested, and the drag's menu entry. */
	public static int mouseWheelRotation, tooltipTimer;
	private static int wheelRotated;
	public static DragInfo dragInfo;
	public static int redrawMode, pendingActionIndex = -1, viewportFillColor;
	public static boolean viewportDisabled, forceTargetable;
	public static int scrollbarTrackColor = 0x23201b, scrollbarThumbColor = 0x4d4233, scrollbarLightColor = 0x766654, scrollbarDarkColor = 0x332d25;
	public final Sprite scrollUpSprite = new Sprite(16, 16), scrollDownSprite = new Sprite(16, 16);
	public int logoutTimer;
	public NpcEntity[] npcs = new NpcEntity[32768];
	/** Click masks set by the server, keyed by component id << 32 | child index. */
	private final NodeHashTable widgetFlags = new NodeHashTable(512);
	public int viewportXOffset = MAIN_X, viewportYOffset = MAIN_Y;
	public static int viewportWidth = 512, viewportHeight = 334;

	/** The menu: entry 0 at the bottom, the last entry on top, which a left click runs. */
	public boolean isMenuOpen;
	public int menuOptionsCount, menuX, menuY, menuWidth, menuHeight;
	public String[] menuActions = new String[500];
	public static String[] menuTargets = new String[500];
	public int[] menuOpcodes = new int[500], menuIdentifiers = new int[500], menuArguments1 = new int[500], menuArguments2 = new int[500], menuItemIds = new int[500];

	/** Adds a menu entry on top; a deprioritized one goes to the bottom instead. */
	public void insertMenuItem(String action, String target, int opcode, int identifier, int argument1, int argument2, int itemId, boolean deprioritized) {
		// A full menu of 500 drops new entries.
		if (menuOptionsCount >= menuActions.length) {
			return;
		}
		// Entries from index up shift one higher. A deprioritized entry at 0 is the left click
		// only when it is alone.
		int index = deprioritized ? 0 : menuOptionsCount;
		for (int i = menuOptionsCount; i > index; i--) {
			menuActions[i] = menuActions[i - 1];
			menuTargets[i] = menuTargets[i - 1];
			menuOpcodes[i] = menuOpcodes[i - 1];
			menuIdentifiers[i] = menuIdentifiers[i - 1];
			menuArguments1[i] = menuArguments1[i - 1];
			menuArguments2[i] = menuArguments2[i - 1];
			menuItemIds[i] = menuItemIds[i - 1];
		}
		menuActions[index] = action;
		menuTargets[index] = target;
		menuOpcodes[index] = opcode;
		menuIdentifiers[index] = identifier;
		menuArguments1[index] = argument1;
		menuArguments2[index] = argument2;
		menuItemIds[index] = itemId;
		menuOptionsCount++;
	}

	public void addMenuOption(String action, String target, int opcode, int identifier, int argument1, int argument2) {
		insertMenuItem(action, target, opcode, identifier, argument1, argument2, -1, false);
	}

	/** Empties the menu, unless it is open. */
	public void clearHoverState() {
		if (!isMenuOpen) {
			menuOptionsCount = 0;
		}
	}

	/** Opens the menu at (x, y), kept inside the canvas; one row of 15 pixels per entry. */
	public void openMenu(int x, int y) {
		// The widest of the title and the entries, plus 8 pixels.
		menuWidth = boldFont.getWidth("Choose Option") + 8;
		for (int i = 0; i < menuOptionsCount; i++) {
			menuWidth = Math.max(menuWidth, boldFont.getWidth(menuText(i)) + 8);
		}
		// 15 pixels per entry under a 19 pixel title: 3 entries make 64.
		menuHeight = menuOptionsCount * 15 + 19;
		// Centred on x, then kept inside the canvas; a menu wider than the canvas goes to 0.
		menuX = Math.max(0, Math.min(x - menuWidth / 2, CameraState.canvasWidth - menuWidth));
		menuY = Math.max(0, Math.min(y, CameraState.canvasHeight - menuHeight));
		isMenuOpen = true;
	}

	String menuText(int index) {
		return menuTargets[index] == null || menuTargets[index].isEmpty() ? menuActions[index] : menuActions[index] + " " + menuTargets[index];
	}

	public void drawMenu() {
		DrawingCanvas.fillRect(menuX, menuY, menuWidth, menuHeight, 0x5d5447);
		DrawingCanvas.fillRect(menuX + 1, menuY + 1, menuWidth - 2, 16, 0);
		DrawingCanvas.drawRect(menuX + 1, menuY + 18, menuWidth - 2, menuHeight - 19, 0);
		boldFont.drawLeft("Choose Option", menuX + 3, menuY + 14, 0x5d5447, -1);
		for (int i = 0; i < menuOptionsCount; i++) {
			// Entry 0 is the bottom row. With 3 entries, entry 2 has its baseline at menuY + 31
			// and entry 0 at menuY + 61.
			int rowY = menuY + 31 + (menuOptionsCount - 1 - i) * 15;
			boolean over = MouseHandler.mouseX > menuX && MouseHandler.mouseX < menuX + menuWidth && MouseHandler.mouseY > rowY - 13 && MouseHandler.mouseY < rowY + 3;
			boldFont.drawLeft(menuText(i), menuX + 3, rowY, over ? 0xffff00 : 0xffffff, 0);
		}
	}

	/** The entry under (x, y) in the open menu, or -1. */
	public int menuEntryAt(int x, int y) {
		for (int i = 0; i < menuOptionsCount; i++) {
			int rowY = menuY + 31 + (menuOptionsCount - 1 - i) * 15;
			// Same rows and bounds as drawMenu's highlight; change both together.
			if (x > menuX && x < menuX + menuWidth && y > rowY - 13 && y < rowY + 3) {
				return i;
			}
		}
		return -1;
	}

	/** Runs a menu entry: a component op, targeting, or a legacy button sent to the server. */
	public void doMenuAction(int index) {
		doAction(menuOpcodes[index], menuIdentifiers[index], menuArguments1[index], menuArguments2[index], menuItemIds[index], menuActions[index], menuTargets[index]);
	}

	public void doAction(int opcode, int identifier, int childIndex, int componentId, int itemId, String action, String target) {
		// menuArguments1 arrives as childIndex and menuArguments2 as componentId. Opcodes not
		// listed do nothing.
		if (opcode == 57 || opcode == 1007) {
			InterfaceManager.fireComponentAction(identifier, componentId, childIndex, itemId, target);
		} else if (opcode == 25) {
			Component component = InterfaceManager.interfaceLoader.getChild(componentId, childIndex);
			InterfaceManager.clearMenuState();
			InterfaceManager.openMenuState(componentId, childIndex, ScriptOpcodes.extractTargetFlags(InterfaceManager.getClickMask(component)), itemId);
			InterfaceManager.menuTargetName = action;
			InterfaceManager.menuTargetSuffix = target + colorTag(16777215);
		} else if (opcode == 58) {
			InterfaceManager.clearMenuState();
		} else if (opcode == 26) {
			InterfaceManager.finishScriptRun();
		} else if (opcode == 24 || opcode >= 28 && opcode <= 30) {
			packetSender.sendButtonClick(componentId);
			// Opcode 30 also waits on the component, unless another is already waiting.
			if (opcode == 30 && InterfaceManager.waitingComponent == null) {
				InterfaceManager.waitingComponent = InterfaceManager.interfaceLoader.getChild(componentId, childIndex);
				InterfaceManager.markComponentDirty(InterfaceManager.waitingComponent);
			}
		}
	}

	/** A varbit's value: its bits of its varp. */
	public static int getVarbit(int id) {
		VarbitComposition varbit = VarbitComposition.get(id);
		// The varbit spans msb - lsb + 1 bits: bits 4 to 7 use mask 15, so varp 0xAB gives 10. msb
		// must not be below lsb, the width is 32 at most, and a Client must exist for instance.
		int mask = varbitMasks[varbit.mostSignificantBit - varbit.leastSignificantBit];
		return instance.varps[varbit.index] >> varbit.leastSignificantBit & mask;
	}

	public static String colorTag(int color) {
		// Hex without padding: 0x00ff00 gives "<col=ff00>".
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/** The user did something: the idle count starts again. */
	public static void markInteraction() {
		MouseHandler.idleCounter = 0;
	}

	/** Each frame is drawn whole. */
	public boolean isFullRedraw() {
		return true;
	}

	/** The client draws with its own software renderer. */
	public boolean isGpu() {
		return false;
	}

	public LinkedNodeList getPrimaryScriptEvents() {
		return InterfaceManager.primaryScriptEvents;
	}

	public LinkedNodeList getTimerScriptEvents() {
		return InterfaceManager.timerScriptEvents;
	}

	public LinkedNodeList getLeaveScriptEvents() {
		return InterfaceManager.leaveScriptEvents;
	}

	public NodeHashTable getWidgetFlags() {
		return widgetFlags;
	}

	public InterfaceLoader getWidgetHolder() {
		return InterfaceManager.interfaceLoader;
	}

	public Component lookupWidget(int id) {
		return InterfaceManager.interfaceLoader.get(id);
	}

	/** An id with the high bit set is an If3Position's, not a component's. */
	public static boolean isIf3Position(int id) {
		return id < 0;
	}

	public static int toPositionId(int id) {
		// Clears the high bit. findInterfaceParent sets it back, so position keys never meet
		// component ids in openInterfaces.
		return id & 0x7FFFFFFF;
	}

	public static ComponentCache findInterfaceParent(If3Position position) {
		return (ComponentCache) InterfaceManager.openInterfaces.get(0x80000000 | position.getId());
	}

	public int getViewportXOffset() {
		return viewportXOffset;
	}

	public int getViewportYOffset() {
		return viewportYOffset;
	}

	public int getViewportWidth() {
		return viewportWidth;
	}

	public int getViewportHeight() {
		return viewportHeight;
	}

	/** What kind of rune an item is, read from its definition's name; null for any other item. */
	public static class RuneType {

		public final int itemId;
		public final String name;

		RuneType(int itemId, String name) {
			this.itemId = itemId;
			this.name = name;
		}

		public static RuneType forId(int itemId) {
			ItemDefinition item = ItemDefinition.get(itemId);
			// Only names ending " rune" match: "Fire rune" does, "Rune platebody" does not.
			return item != null && item.name != null && item.name.endsWith(" rune") ? new RuneType(itemId, item.name) : null;
		}
	}

	// What client scripts read and set (ScriptOpcodes): chat, camera and view, the values ops 3305
	// to 3307 read by id, the mode and rank, and messages, which show in the console.
	public static final ChatHandler chatManager = new ChatHandler();
	public static int viewMode, lastClickX, lastClickY;
	public int cameraLevel, cameraState, cameraTargetX, cameraTargetY, sceneDetail, scrollLimit, currentMode, rank;
	public boolean cameraLocked, hasRenderer;
	public int[] sceneFlags = new int[25], sceneOpacity = new int[25], sceneOverlay = new int[25];
	/** The 3D view's field of view, the bounds of its size, and its place in the area it was fitted to. */
	public static short viewportFovX = 256, viewportFovY = 256, viewportMinX = 1, viewportMaxX = 32767, viewportMinY = 1, viewportMaxY = 32767;
	public static int viewportX, viewportY;

	/** Fits the 3D view to the area (x, y, width, height): the area's size within the bounds, centred in it. */
	public static void updateViewport(int x, int y, int width, int height, boolean unused) {
		// E.g. a 600 wide area with a maximum of 512 gives width 512, placed at x + 44.
		viewportWidth = Math.max(viewportMinX, Math.min(viewportMaxX, width));
		viewportHeight = Math.max(viewportMinY, Math.min(viewportMaxY, height));
		viewportX = x + (width - viewportWidth) / 2;
		viewportY = y + (height - viewportHeight) / 2;
	}

	public int getBaseX() {
		return baseX;
	}

	public int getBaseY() {
		return baseY;
	}

	public int getCurrentMode() {
		return currentMode;
	}

	public void setMode(int mode) {
		currentMode = mode;
	}

	public int getRank() {
		return rank;
	}

	public void addMessage(String text, int type, String name) {
		// An empty name prints the text alone; name must not be null.
		console.print(name.isEmpty() ? text : name + ": " + text);
	}
}
