// Stand-in for Minecraft 1.12 under Forge names (not the game): a block position; completions here
// get none.
package net.minecraft.util.math;

public class BlockPos {
}
