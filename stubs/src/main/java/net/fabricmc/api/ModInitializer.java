// Stand-in for the Fabric loader (not the real one): a main entrypoint of fabric.mod.json.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
