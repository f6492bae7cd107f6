// Stand-in for Forge 1.12's FML (not the real loader): the server is stopping.
package net.minecraftforge.fml.common.event;

public class FMLServerStoppingEvent {
}
