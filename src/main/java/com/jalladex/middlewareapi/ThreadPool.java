package com.jalladex.middlewareapi;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the middleware calls on shared background workers; the workers are daemon threads, so
 * an idle pool never keeps the process alive.
 */
public class ThreadPool<T> {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        final Thread thread = new Thread(runnable, "MWAPI worker");
        thread.setDaemon(true);
        return thread;
    });

    public Future<T> schedule(Callable<T> task) {
        return WORKERS.submit(task);
    }
}
