/*
 * Accumulates wall-clock milliseconds across start and pause intervals: start stamps
 * System.currentTimeMillis, pause adds the time since that stamp to a running total, takeElapsed
 * pauses then hands out and clears the total, and restart zeroes everything and starts again.
 */
package com.fenredor.data.client.whalesdk.impl;

public class StopWatch {
	
	private long startTime = 0L;
	private long elapsedMillis = 0L;
	private boolean running = false;

	public long restart() {
		reset();
		start();
		return 0L;
	}
	
	private void reset() {
		running = false;
		elapsedMillis = 0L;
		startTime = 0L;
	}
	
	public long takeElapsed() {
		pause();
		long elapsedTime = elapsedMillis;
		elapsedMillis = 0L;
		return elapsedTime;
	}
	
	/**
	 * Banks the current run into elapsedMillis; calling it while paused changes nothing. Example:
	 * start at 1000, pause at 1500 gives 500; start at 2000 and takeElapsed at 2300 returns 800.
	 */
	public long pause() {
		if (running) {
			elapsedMillis += System.currentTimeMillis() - startTime;
			startTime = 0L;
			running = false;
		}
		return elapsedMillis;
	}

	public long start() {
		if (!running) {
			startTime = System.currentTimeMillis();
			running = true;
			return elapsedMillis;
		}
		// Calling start while already running banks the time so far and begins a new run, so the
		// watch keeps running and no time is lost or counted twice.
		pause();
		return start();
	}
	
}
