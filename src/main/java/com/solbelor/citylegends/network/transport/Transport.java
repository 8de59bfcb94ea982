package com.solbelor.citylegends.network.transport;

import com.solbelor.citylegends.model.ServerCallback;
import com.solbelor.citylegends.model.request.Request;
import com.solbelor.net.client.ServerConnection;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The queue of asynchronous server calls, sent one at a time on the transport's own thread; their
 * replies are not read. Urgent calls go ahead of the others, in the order they came. A call that
 * fails is dropped and reported through onSyncError; after ecQuit the thread ends and reports
 * onAsync. release stops the thread after the call in hand, and the calls still queued wait for
 * the next create, but for a quit: its game has ended, and it does not end the next one's thread.
 */
public final class Transport implements Runnable {
    private static final LinkedList<Request> queue = new LinkedList<Request>();
    private static int urgentCount;
    private static Transport current;

    private final ServerCallback callback;
    private boolean released;

    private Transport(ServerCallback callback) {
        this.callback = callback;
    }

    public static Transport create(ServerCallback cb) {
        synchronized (queue) {
            release();
            for (Iterator<Request> i = queue.iterator(); i.hasNext();) {
                if ("ecQuit".equals(i.next().method)) {
                    i.remove();
                }
            }
            current = new Transport(cb);
            new Thread(current, "Transport").start();
            return current;
        }
    }

    public static void release() {
        synchronized (queue) {
            if (current != null) {
                current.released = true;
                current = null;
                queue.notifyAll();
            }
        }
    }

    public void send(Request r) throws IOException {
        synchronized (queue) {
            if (released) {
                throw new IOException("Transport released: " + r.method);
            }
            if (r.urgent) {
                queue.add(urgentCount++, r);
            } else {
                queue.add(r);
            }
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            Request r;
            synchronized (queue) {
                while (!released && queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (released) {
                    return;
                }
                r = queue.removeFirst();
                if (r.urgent) {
                    urgentCount--;
                }
            }
            try {
                ServerConnection.getInstance().call(r.method, r.body);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onSyncError();
            }
            if ("ecQuit".equals(r.method)) {
                synchronized (queue) {
                    released = true;
                    if (current == this) {
                        current = null;
                    }
                }
                callback.onAsync();
                return;
            }
        }
    }
}
