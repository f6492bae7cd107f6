/*
 * Routes one chat command to three actions on a player's home points in HomeData: saving the
 * current spot, deleting a name, or teleporting to a saved name. The first argument, lowercased,
 * selects "set" or "del"; anything else, or no argument, is treated as a home name to travel to,
 * defaulting to "home". Teleporting reads a stored location, moves the player across dimensions
 * when needed, then places them at the exact saved coordinates and facing. Completion suggests the
 * subcommands and the player's home names.
 */
package ru.raltenix.home.command;

import java.util.ArrayList;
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
import net.minecraft.world.WorldServer;

import ru.raltenix.home.data.HomeData;

public class CommandHome extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "home";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/home [set|del|<name>] [name]";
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
        if (!(sender instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) sender;

        if (args.length >= 1) {
            // Lowercasing makes "SET" or "Del" act as subcommands too, so a first argument of set
            // or del in any case never reaches the teleport path as a home name.
            String subCmd = args[0].toLowerCase();
            
            if (subCmd.equals("set")) {
                // For the set subcommand the second argument is the name; /home set mine stores
                // under "mine", while a bare /home set stores under "home".
                String name = args.length > 1 ? args[1] : "home";
                // Snapshots the player's current dimension, x, y, z, yaw and pitch, in the order
                // the teleport below reads them back as loc.dimension, loc.x, loc.y, loc.z,
                // loc.yaw and loc.pitch.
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
                // Returning here keeps the set path from falling through to the teleport lookup
                // below.
                return;
            }
            
            if (subCmd.equals("del")) {
                String name = args.length > 1 ? args[1] : "home";
                
                // Проверяем, существует ли дом
                if (HomeData.getHome(player.func_110124_au(), name) != null) {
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
                // Like the return after set, this stops the del path from also trying to teleport
                // to the name it just handled.
                return;
            }
        }

        // Reached with no arguments or a first argument other than set or del; args[0] itself is
        // the home name, so /home base looks up "base" and a bare /home looks up "home".
        String name = args.length > 0 ? args[0] : "home";
        HomeData.HomeLocation loc = HomeData.getHome(player.func_110124_au(), name);
        
        if (loc != null) {
            // The saved dimension number is resolved to a server world; if that comes back null,
            // the command ends without moving the player or sending any message.
            WorldServer world = server.func_71218_a(loc.dimension);
            if (world != null) {
                // Переносим игрока в нужное измерение
                if (player.field_71093_bK != loc.dimension) {
                    // The transfer runs only when the player stands in another dimension, for
                    // example a home saved in dimension -1 while the player is in 0; a
                    // same-dimension home skips it and only the position is set.
                    server.func_184103_al().transferPlayerToDimension(player, loc.dimension, 
                        new CustomTeleporter(world));
                }

                // Устанавливаем точную позицию и направление взгляда
                // The position is set after any dimension transfer, so the stored coordinates
                // override wherever the teleporter placed the player. The rotation is written
                // first, so the position update sends the saved facing with it.
                player.field_70177_z = loc.yaw;
                player.field_70125_A = loc.pitch;
                player.func_70634_a(loc.x, loc.y, loc.z);
                
                TextComponentString text = new TextComponentString("Teleported to home point '");
                TextComponentString nameText = new TextComponentString(name);
                nameText.func_150256_b().func_150238_a(TextFormatting.AQUA); // Голубой цвет для имени
                text.func_150257_a(nameText);
                text.func_150258_a("'!");
                text.func_150256_b().func_150238_a(TextFormatting.GREEN); // Зеленый цвет для сообщения об успехе
                
                player.func_145747_a(text);
            }
        } else {
            // A null lookup means this player has no home under that name.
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
        if (!(sender instanceof EntityPlayerMP)) return Collections.emptyList();
        EntityPlayerMP player = (EntityPlayerMP) sender;

        // The first position offers set, del and every stored home name together, matching how the
        // executor treats any other word as a home name.
        if (args.length == 1) {
            List<String> options = new ArrayList<>();
            options.add("set");
            options.add("del");
            options.addAll(HomeData.getHomes(player.func_110124_au()).keySet());
            return func_175762_a(args, options);
        }
        
        // Only del gets second-argument completion from stored names, since set takes a new name
        // chosen by the player.
        if (args.length == 2 && args[0].equalsIgnoreCase("del")) {
            return func_175762_a(args, HomeData.getHomes(player.func_110124_au()).keySet());
        }
        
        return Collections.emptyList();
    }
}
