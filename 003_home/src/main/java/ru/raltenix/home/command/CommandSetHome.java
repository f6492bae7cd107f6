/*
 * Saves the player's current dimension, position and facing in HomeData under a name and confirms
 * it in chat, doing the same work as /home set.
 */
package ru.raltenix.home.command;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import ru.raltenix.home.data.HomeData;

public class CommandSetHome extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "sethome";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/sethome [name]";
    }
    
    @Override
    public int func_82362_a() {
        return 0;
    }
    
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Only players have a position to save, so other senders return with no message.
        if (!(sender instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) sender;
        // The first argument names the home, defaulting to "home"; /sethome base stores "base",
        // and further arguments are ignored.
        String name = args.length > 0 ? args[0] : "home";

        // These six values are the ones CommandHome reads back as dimension, x, y, z, yaw and
        // pitch when teleporting, so their order must match the HomeLocation constructor.
        HomeData.HomeLocation loc = new HomeData.HomeLocation(
            player.field_71093_bK,
            player.field_70165_t,
            player.field_70163_u,
            player.field_70161_v,
            player.field_70177_z,
            player.field_70125_A
        );
        
        HomeData.addHome(player.func_110124_au(), name, loc);
        
        TextComponentString text = new TextComponentString("Set new home point '");
        TextComponentString nameText = new TextComponentString(name);
        nameText.func_150256_b().func_150238_a(TextFormatting.AQUA); // Голубой цвет для имени
        text.func_150257_a(nameText);
        text.func_150258_a("'!");
        text.func_150256_b().func_150238_a(TextFormatting.GREEN); // Зеленый цвет для сообщения об успехе
        
        player.func_145747_a(text);
    }
}
