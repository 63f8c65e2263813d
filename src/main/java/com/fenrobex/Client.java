package com.fenrobex;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
	private Frame frame;
	private volatile boolean running;
	public int loopCycle;

	public static void main(String[] args) {
		Client started = new Client();
		started.openWindow();
		started.start();
	}

	public Client() {
		instance = gameClient = client = clientInstance = this;
		canvas.setPreferredSize(new Dimension(WIDTH, HEIGHT));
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
			canvas.repaint();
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

	/** One step of the game: everything the client does once per tick. */
	void tick() {
		loopCycle++;
	}
}
