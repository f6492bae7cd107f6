// Stand-in for Minecraft 1.12 under Forge names (not the game): a player on the server; what the
// player receives is printed by the stand-in console.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;

import standin.Console;

public class EntityPlayerMP extends Entity implements ICommandSender {
    private final String name;

    public EntityPlayerMP(String name) {
        // As an offline-mode server names its players.
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        func_70634_a(0, 64, 0);
    }

    @Override
    public void func_145747_a(ITextComponent message) {
        Console.chat(name, message.toChatLine());
    }
}
