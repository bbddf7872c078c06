package threading;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs session tasks in the order they were queued, one at a time, on its own named thread. The
 * thread starts with the first task.
 */
public class SessionQueue {

    private final String threadName;
    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private Thread thread;
    private boolean shutdown;

    public SessionQueue(String threadName) {
        this.threadName = threadName;
    }

    public void enqueue(Runnable task) {
        tasks.add(task);
        processQueue();
    }

    public void execute(Runnable task) {
        enqueue(task);
    }

    /** Starts the queue thread if it is not running yet; it then runs every queued task. */
    public synchronized void processQueue() {
        if (thread == null && !shutdown) {
            thread = new Thread(this::runTasks, threadName);
            thread.setDaemon(true);
            thread.start();
        }
    }

    public boolean isInQueueThread() {
        return Thread.currentThread() == thread;
    }

    /** Makes sure the queue runs before a caller blocks on it with runBlocking. */
    public void prepareBlockingRun() {
        processQueue();
    }

    /** Runs the task on the queue thread, after the tasks queued before it, and waits for its end. */
    public void runBlocking(Runnable task) {
        FutureTask<Void> queued = new FutureTask<>(task, null);
        enqueue(queued);
        try {
            queued.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public synchronized void shutdown() {
        shutdown = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void runTasks() {
        while (true) {
            Runnable task;
            try {
                task = tasks.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
