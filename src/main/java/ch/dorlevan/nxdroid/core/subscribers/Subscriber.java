package ch.dorlevan.nxdroid.core.subscribers;

import ch.dorlevan.nxdroid.core.NxCore;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class Subscriber<L> {

	/**
	 * This pool is shared by every subscriber. Its queue is unbounded and it has a single thread,
	 * so notices run one at a time, in the order they were posted.
	 */
	protected static Executor executor;

	protected NxCore manager;

	protected LinkedList<L> listeners;
	
	static {
		executor = new ThreadPoolExecutor(1, 1, 600, TimeUnit.SECONDS, new LinkedBlockingQueue());
	}
	
	protected Subscriber() {
		manager = NxCore.getInstance();
		listeners = new LinkedList<L>();
	}
	
	/**
	 * Adding the same listener twice gives it every notice twice. Remove drops only one
	 * occurrence.
	 */
	public final synchronized void addListener(L listener) {
		// A fresh list each time, so a list handed to a pending delivery never changes under it.
		this.listeners = new LinkedList<L>(this.listeners);
		this.listeners.add(listener);
	}

	public final synchronized void removeListener(L listener) {
		this.listeners = new LinkedList<L>(this.listeners);
		this.listeners.remove(listener);
	}
	
}
