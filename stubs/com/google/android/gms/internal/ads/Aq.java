// Stand-in for Google Mobile Ads internals: a listener set; c queues an event, b delivers the queue.
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Aq {
    public interface Listener {
        void onEvent(int eventId, Object event);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void c(int eventId, Object event) {
        queue.add(new Object[] {eventId, event});
    }

    // Each queued event goes once to every listener, in queue order.
    public void b() {
        Object[] next;
        while ((next = queue.poll()) != null) {
            for (Listener listener : listeners) {
                listener.onEvent((Integer) next[0], next[1]);
            }
        }
    }
}
