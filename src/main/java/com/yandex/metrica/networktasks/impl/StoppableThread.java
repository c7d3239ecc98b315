/*
 * Thread with a volatile running flag, read through isRunning, which NetworkTaskRunner checks
 * before each host attempt.
 */
package com.yandex.metrica.networktasks.impl;

public class StoppableThread extends Thread {
    public volatile boolean running = true;

    public synchronized boolean isRunning() {
        return this.running;
    }
}
