package ru.raltenix.home.command;

import net.minecraft.entity.Entity;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/**
 * Carries a player into the target world as is, without searching for or building a portal;
 * CommandHome sets the exact position right after.
 */
public class CustomTeleporter extends Teleporter {
    public CustomTeleporter(WorldServer world) {
        super(world);
    }

    @Override
    public void func_180266_a(Entity entity, float yaw) {
    }
}
