/*
 * Handles the /home command and its tab completion for players, passing work to the home and
 * teleport managers reached through HomePlugin's static getters, which only return them once the
 * plugin has been enabled. Arguments are first rejoined where Bukkit split a quoted name, then the
 * first word picks a subcommand, and any other first word is treated as a home name to teleport
 * to. The chat list shows home names sorted case-insensitively, a page at a time. Its clickable
 * buttons quote and escape names so their commands come back through the same rejoin step. Sharing
 * builds one chat message with rounded coordinates and sends it either to the selected players or
 * to everyone online.
 */
package ru.raltenix.home.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

import ru.raltenix.home.core.data.HomeLocation;

public class BukkitHomeCommand implements TabExecutor {

    /**
     * Rows per list page; it also sets totalPages, so the paging buttons and the row numbers
     * depend on it.
     */
    private static final int HOMES_PER_PAGE = 5;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label,
            String[] args) {
        // Returning true here stops Bukkit from also sending the command's usage text to the
        // console or sender.
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command is only for players.");
            return true;
        }
        Player player = (Player) sender;
        BukkitPlayerAccess access = new BukkitPlayerAccess(player);

        if (args.length == 0) {
            openChatUi(player, access, 1);
            return true;
        }

        // Bukkit splits at spaces, so a quoted name (a " opening one argument and an unescaped "
        // closing a later one) becomes one argument again, as the list's buttons send it.
        List<String> joined = new ArrayList<>();
        // Example: ["\"My", "Base\"", "x"] rejoins to ["\"My Base\"", "x"]. If no later argument
        // closes the quote, end stays at i and the opening argument is kept as it is.
        for (int i = 0; i < args.length; i++) {
            int end = i;
            // substring(1) skips the opening quote, so a one-word quoted name such as "\"a\""
            // closes itself, while a bare "\"" does not.
            if (args[i].startsWith("\"") && !closesQuote(args[i].substring(1)))
                for (int j = i + 1; j < args.length && end == i; j++)
                    if (closesQuote(args[j]))
                        end = j;
            joined.add(String.join(" ", Arrays.copyOfRange(args, i, end + 1)));
            // Moving i to end skips the arguments that were merged, and the loop's i++ then moves
            // to the next unmerged one.
            i = end;
        }
        args = joined.toArray(new String[0]);

        // An unquoted first word equal to a subcommand, in any case, selects that subcommand. A
        // quoted one such as "\"list\"" matches no case and goes on to teleport.
        String sub = args[0].toLowerCase();
        switch (sub) {
            case "list":
                int page = 1;
                if (args.length > 1) {
                    try {
                        // A non-numeric page is ignored and leaves page at 1; numbers out of range
                        // are clamped in openChatUi.
                        page = Integer.parseInt(args[1]);
                    } catch (NumberFormatException ignored) {
                    }
                }
                openChatUi(player, access, page);
                break;
            case "set":
                if (args.length > 1) {
                    // All remaining arguments are rejoined with spaces, so a name with spaces
                    // works with or without quotes; stripQuotes then removes at most one
                    // surrounding pair.
                    String name = stripQuotes(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                    HomePlugin.getHomeManager().setHome(access, name);
                } else
                    player.sendMessage("§cUsage: /home set <name>");
                break;
            case "del":
                if (args.length > 1) {
                    String name = stripQuotes(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                    HomePlugin.getHomeManager().deleteHome(access, name);
                } else
                    player.sendMessage("§cUsage: /home del <name>");
                break;
            case "rename":
                if (args.length > 2) {
                    // The old name must be one argument, quoted if it has spaces, and the rest
                    // becomes the new name. Example: rename "My Base" New Base gives old "My Base"
                    // and new "New Base".
                    String oldName = stripQuotes(args[1]);
                    String newName = stripQuotes(
                            String.join(" ", Arrays.copyOfRange(args, 2, args.length)));
                    HomePlugin.getHomeManager().renameHome(access, oldName, newName);
                } else
                    player.sendMessage("§cUsage: /home rename <old_name> <new_name>");
                break;
            case "share":
            case "share_coords":
                if (args.length > 1) {
                    boolean isCoords = sub.equals("share_coords");
                    String name = stripQuotes(args[1]);
                    // A null target list makes shareHome send to every online player.
                    Collection<Player> targets = null;
                    boolean includeBtn = true;

                    if (args.length > 2)
                        targets = parseSelector(player, args[2]);
                    // Boolean.parseBoolean gives true only for "true" in any case; any other word
                    // turns the button off.
                    if (args.length > 3)
                        includeBtn = Boolean.parseBoolean(args[3]);

                    // share_coords never adds the Add Home button, whatever the fourth argument
                    // says.
                    shareHome(access, name, targets, isCoords ? false : includeBtn);
                } else
                    player.sendMessage("§cUsage: /home " + sub + " <name> [target] [includeBtn]");
                break;
            default:
                // Example: "/home My Base" arrives as two arguments and is joined back into the
                // name "My Base".
                HomePlugin.getTeleportManager().teleportToHome(access, stripQuotes(String.join(" ", args)));
                break;
        }
        return true;
    }

    /**
     * Sends a header, one row of buttons for each home on the requested page, a paging line and an
     * add button. A player with no homes gets only a create-home button.
     */
    private void openChatUi(Player player, BukkitPlayerAccess access, int page) {
        Map<String, HomeLocation> homesMap = HomePlugin.getHomeManager().getHomes(access.getUUID());
        if (homesMap.isEmpty()) {
            TextComponent first = new TextComponent("[+] Create your first home");
            first.setColor(ChatColor.GREEN);
            // SUGGEST_COMMAND fills the chat box without running it, so the player types the name
            // after "/home set ".
            first.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/home set "));
            first.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                    new BaseComponent[] { new TextComponent("Click to create a home") }));
            player.spigot().sendMessage(first);
            return;
        }

        int limit = HomePlugin.getConfigManager().getConfig().homes_limit_default;
        List<String> homeNames = new ArrayList<>(homesMap.keySet());
        homeNames.sort(String::compareToIgnoreCase);

        // Example: 12 homes gives ceil(12 / 5.0) = 3 pages. The map is not empty here, so
        // totalPages is at least 1.
        int totalPages = (int) Math.ceil(homeNames.size() / (double) HOMES_PER_PAGE);
        // Clamping high first and low second always leaves page between 1 and totalPages, even for
        // 0 or a negative number.
        if (page > totalPages)
            page = totalPages;
        if (page < 1)
            page = 1;

        player.sendMessage("§6=== Your Homes (" + homeNames.size() + "/" + limit + ") ===");
        // Example: page 3 of 12 homes gives startIndex 10 and endIndex min(15, 12) = 12, so rows
        // 11 and 12 are shown.
        int startIndex = (page - 1) * HOMES_PER_PAGE;
        int endIndex = Math.min(startIndex + HOMES_PER_PAGE, homeNames.size());

        for (int i = startIndex; i < endIndex; i++) {
            String name = homeNames.get(i);
            // Wrapping the name in quotes and escaping inner quotes lets onCommand rejoin it and
            // stripQuotes turn \" back into ".
            String quotedName = "\"" + name.replace("\"", "\\\"") + "\"";

            // Row numbers are 1-based positions in the whole sorted list, not within the page.
            TextComponent row = new TextComponent((i + 1) + ". ");
            row.setColor(ChatColor.GRAY);

            TextComponent nameComp = new TextComponent(name + " ");
            nameComp.setColor(ChatColor.AQUA);
            row.addExtra(nameComp);

            TextComponent tpBtn = new TextComponent("[TP] ");
            tpBtn.setColor(ChatColor.GREEN);
            tpBtn.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/home " + quotedName));
            tpBtn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                    new BaseComponent[] { new TextComponent("Teleport to " + name) }));
            row.addExtra(tpBtn);

            TextComponent renBtn = new TextComponent("[Ren] ");
            renBtn.setColor(ChatColor.GOLD);
            renBtn.setClickEvent(
                    new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/home rename " + quotedName + " "));
            renBtn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                    new BaseComponent[] { new TextComponent("Rename " + name) }));
            row.addExtra(renBtn);

            TextComponent delBtn = new TextComponent("[Del] ");
            delBtn.setColor(ChatColor.RED);
            delBtn.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/home del " + quotedName));
            delBtn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                    new BaseComponent[] { new TextComponent("Delete " + name) }));
            row.addExtra(delBtn);

            TextComponent shareBtn = new TextComponent("[Share]");
            shareBtn.setColor(ChatColor.AQUA);
            // No target is given, so clicking this shares with every online player and includes
            // the Add Home button.
            shareBtn.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/home share " + quotedName));
            shareBtn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                    new BaseComponent[] { new TextComponent("Share " + name) }));
            row.addExtra(shareBtn);

            player.spigot().sendMessage(row);
        }

        TextComponent pagination = new TextComponent("");
        if (page > 1) {
            TextComponent prev = new TextComponent("[< Prev] ");
            prev.setColor(ChatColor.YELLOW);
            prev.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/home list " + (page - 1)));
            pagination.addExtra(prev);
        }
        TextComponent pageText = new TextComponent("Page " + page + "/" + totalPages + " ");
        pageText.setColor(ChatColor.GRAY);
        pagination.addExtra(pageText);
        if (page < totalPages) {
            TextComponent next = new TextComponent("[Next >]");
            next.setColor(ChatColor.YELLOW);
            next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/home list " + (page + 1)));
            pagination.addExtra(next);
        }
        player.spigot().sendMessage(pagination);

        TextComponent addBtn = new TextComponent("[+] Add new home");
        addBtn.setColor(ChatColor.GREEN);
        addBtn.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/home set "));
        addBtn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new BaseComponent[] { new TextComponent("Click to set a new home") }));
        player.spigot().sendMessage(addBtn);
    }

    /**
     * Looks up the home by name and reports a missing one to the sender. The message shows the
     * player's name and the coordinates rounded with Math.round. Non-empty targets get the message
     * and the sender a confirmation. A null or empty list, such as from a player name that matched
     * no one, sends it to everyone online with no confirmation.
     */
    private void shareHome(BukkitPlayerAccess access, String name, Collection<Player> targets, boolean includeBtn) {
        HomeLocation loc = HomePlugin.getHomeManager().getHome(access.getUUID(), name);
        if (loc == null) {
            access.sendMessage("§cHome '" + name + "' not found!", true);
            return;
        }

        TextComponent msg = new TextComponent(
                access.getName() + " shared home '" + name + "': " +
                        Math.round(loc.x) + " " + Math.round(loc.y) + " " + Math.round(loc.z) + " ");
        msg.setColor(ChatColor.YELLOW);

        if (includeBtn) {
            TextComponent btn = new TextComponent("[Add Home]");
            btn.setColor(ChatColor.GREEN);
            // The name is wrapped in quotes so that a name with spaces reaches onCommand as one
            // argument.
            btn.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/home set \"" + name + "\""));
            btn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                    new BaseComponent[] { new TextComponent("Click to save this coordinate") }));
            msg.addExtra(btn);
        }

        if (targets != null && !targets.isEmpty()) {
            for (Player target : targets)
                target.spigot().sendMessage(msg);
            access.sendMessage("§aShared with target(s).", false);
        } else {
            for (Player p : Bukkit.getOnlinePlayers())
                p.spigot().sendMessage(msg);
        }
    }

    @SuppressWarnings("deprecation")
    private Collection<Player> parseSelector(Player sender, String selector) {
        if (selector.equals("@a"))
            return new ArrayList<>(Bukkit.getOnlinePlayers());
        if (selector.equals("@p"))
            return Collections.singletonList(sender);
        if (selector.equals("@r")) {
            List<Player> online = new ArrayList<>(Bukkit.getOnlinePlayers());
            if (online.isEmpty())
                return Collections.emptyList();
            return Collections.singletonList(online.get(new Random().nextInt(online.size())));
        }

        Player p = Bukkit.getPlayer(selector);
        return p != null ? Collections.singletonList(p) : Collections.emptyList();
    }

    /**
     * Trims the input, then removes one matching pair of double or single quotes and unescapes \"
     * and \'. Example: " 'Home' " becomes Home. A one-character string or unmatched quotes such as
     * "abc' come back trimmed only.
     */
    private String stripQuotes(String str) {
        if (str == null)
            return null;
        str = str.trim();
        if (str.length() >= 2 && ((str.startsWith("\"") && str.endsWith("\"")) || (str.startsWith("'") && str.endsWith("'"))))
            return str.substring(1, str.length() - 1).replace("\\\"", "\"").replace("\\'", "'");
        return str;
    }

    /**
     * A quote preceded by a backslash is escaped and does not close, so "Base\"" closes but
     * "Base\\\"" does not.
     */
    private boolean closesQuote(String arg) {
        return arg.endsWith("\"") && !arg.endsWith("\\\"");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!(sender instanceof Player))
            return Collections.emptyList();
        Player player = (Player) sender;

        // In the first argument, subcommands and home names are offered together, matching what
        // onCommand accepts there.
        if (args.length == 1) {
            List<String> options = new ArrayList<>(
                    Arrays.asList("set", "del", "rename", "list", "share", "share_coords"));
            options.addAll(HomePlugin.getHomeManager().getHomes(player.getUniqueId()).keySet());
            return filterPrefix(options, args[0]);
        }
        // Subcommand names are compared case-sensitively here, so "DEL" gets no name suggestions.
        if (args.length == 2 && (args[0].equals("del") || args[0].equals("rename") || args[0].equals("share")
                || args[0].equals("share_coords"))) {
            return filterPrefix(HomePlugin.getHomeManager().getHomes(player.getUniqueId()).keySet(), args[1]);
        }

        return Collections.emptyList();
    }

    private List<String> filterPrefix(Collection<String> list, String prefix) {
        List<String> result = new ArrayList<>();
        for (String s : list) {
            // Names with spaces are offered quoted so that a completed name rejoins as one
            // argument in onCommand.
            String quoted = s.contains(" ") ? "\"" + s + "\"" : s;
            // Matching ignores case and uses the quoted form, so typing "\"my" matches "\"My
            // Base\"", and an empty prefix matches everything.
            if (quoted.toLowerCase().startsWith(prefix.toLowerCase()) || prefix.isEmpty())
                result.add(quoted);
        }
        return result;
    }
}
