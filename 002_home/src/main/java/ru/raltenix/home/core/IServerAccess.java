/*
 * Exposes the server's config directory, world directory and main thread.
 */
package ru.raltenix.home.core;

import java.io.File;

public interface IServerAccess {
    File getConfigDirectory();
    File getWorldDirectory();
    void executeOnMainThread(Runnable task);
}
