/*
 * Handles a player's request to remove one named home point from HomeData and reports the outcome
 * in chat. A lookup decides between removal with a green confirmation and a red not-found message.
 * Completion of the first argument offers the names HomeData holds for the sending player.
 */
package ru.raltenix.home.command;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import ru.raltenix.home.data.HomeData;

public class CommandDelHome extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "delhome";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/delhome [name]";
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
        // Only players own homes here, so any other sender returns with no message.
        if (!(sender instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) sender;
        // With no argument the name is "home", the same default the set commands use; arguments
        // after the first are ignored.
        String name = args.length > 0 ? args[0] : "home";

        // Проверяем, существует ли дом
        if (HomeData.getHome(player.func_110124_au(), name) != null) {
            // Removal runs only after getHome returned non-null, so an unknown name reaches the
            // red not-found message instead of a silent no-op.
            HomeData.removeHome(player.func_110124_au(), name);
            
            TextComponentString text = new TextComponentString("Deleted home point '");
            TextComponentString nameText = new TextComponentString(name);
            nameText.func_150256_b().func_150238_a(TextFormatting.AQUA); // Голубой цвет для имени
            text.func_150257_a(nameText);
            text.func_150258_a("'!");
            text.func_150256_b().func_150238_a(TextFormatting.GREEN); // Зеленый цвет для сообщения об успехе
            
            player.func_145747_a(text);
        } else {
            TextComponentString text = new TextComponentString("Home point '");
            TextComponentString nameText = new TextComponentString(name);
            nameText.func_150256_b().func_150238_a(TextFormatting.AQUA); // Голубой цвет для имени
            text.func_150257_a(nameText);
            text.func_150258_a("' not found!");
            text.func_150256_b().func_150238_a(TextFormatting.RED); // Красный цвет для ошибки
            
            player.func_145747_a(text);
        }
    }
    
    @Override
    public List<String> func_184883_a(MinecraftServer server, 
            ICommandSender sender, 
            String[] args, 
            @Nullable BlockPos targetPos) {
        // Only the first argument is completed, and only for players, because the candidates are
        // that player's stored home names; other positions and senders get an empty list.
        if (args.length == 1 && sender instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) sender;
            return func_175762_a(args, HomeData.getHomes(player.func_110124_au()).keySet());
        }
        return Collections.emptyList();
    }
}
