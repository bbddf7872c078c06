package threading;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs session tasks in the order they were queued, one at a time, on its own named thread. The
 * thread starts with the first task; once shut down, the queue drops its tasks.
 */
public class SessionQueue {

    private final String threadName;
    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private Thread thread;
    private boolean shutdown;

    public SessionQueue(String threadName) {
        this.threadName = threadName;
    }

    /** Queues the task; a queue that was shut down drops it. */
    public synchronized void enqueue(Runnable task) {
        tasks.add(task);
        if (shutdown) dropQueuedTasks();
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
        } catch (CancellationException e) {
            // The queue was shut down before the task ran: it is dropped.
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
        dropQueuedTasks();
    }

    /** The tasks left in a stopped queue never run; a runBlocking caller waiting for one is let go. */
    private void dropQueuedTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            if (task instanceof Future) ((Future<?>) task).cancel(false);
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
