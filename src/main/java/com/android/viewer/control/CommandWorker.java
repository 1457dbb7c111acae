/*
 * Polls the shared queue, running commands back to back while any wait and sleeping 300 ms when it
 * is empty, until the owner's volatile stopped flag is set.
 */
package com.android.viewer.control;

class CommandWorker extends Thread {
    final CommandQueue owner;

    CommandWorker(CommandQueue commandqueue) {
        super();
        owner = commandqueue;

    }

    public void run() {
        while (!owner.stopped) {
            if (CommandQueue.queue.size() != 0)
                owner.processNext();
            else
                try {
                    sleep(300L);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
        }

    }
}
