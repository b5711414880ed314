/*
 * Runs background work on two executors held by one lazily created shared instance. One runs tasks
 * one at a time in submission order, and the other runs up to five at once. Null tasks, or tasks
 * sent after an executor is shut down, are dropped silently. Because submit's Future is discarded,
 * exceptions thrown by tasks are never seen by callers.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	public static ThreadPoolManager  instance;
	public ExecutorService singleThreadExecutor = null;
	public ExecutorService fixedThreadPool = null;
	/**
	 * Field initializers run before the constructor body, so the pool is built with 5 threads.
	 */
	public final int poolSize = 5;
	
	public ThreadPoolManager(){
		this.singleThreadExecutor = Executors.newSingleThreadExecutor();
		this.fixedThreadPool = Executors.newFixedThreadPool(poolSize);
	}
	
	public static synchronized ThreadPoolManager getInstance(){
		if(ThreadPoolManager.instance == null) {
			ThreadPoolManager.instance = new ThreadPoolManager();
		}
		return ThreadPoolManager.instance;
	}
	
	public synchronized void submitToFixedPool(Runnable task){
		if(!this.fixedThreadPool.isTerminated() && !this.fixedThreadPool.isShutdown() && task != null){
			this.fixedThreadPool.submit(task);
		}
	}
	
	public synchronized void submitToSingleThread(Runnable task){
		if(!this.singleThreadExecutor.isTerminated() && !this.singleThreadExecutor.isShutdown() && task != null){
			this.singleThreadExecutor.submit(task);
		}
	}
}
