/*
 * Registers the /home command tree with Brigadier and turns each branch into a call on the
 * managers that HomeModCommon hands out. Every handler has a player-only guard, builds a fresh
 * ArchPlayerAccess wrapper and catches all exceptions, returning 0, so a missing manager or a
 * non-player source fails quietly. The chat UI sorts the player's homes case-insensitively and
 * shows five per page. Its clickable buttons re-issue /home subcommands with the name quoted. The
 * set, del and rename handlers reopen page one afterwards. Names arrive either quoted or greedy,
 * so stripQuotes normalizes them before they reach the managers.
 */
package ru.raltenix.home.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import ru.raltenix.home.ArchPlayerAccess;
import ru.raltenix.home.HomeModCommon;
import ru.raltenix.home.core.data.HomeLocation;

public class HomeCommand {
    /**
     * Rows per chat page: 12 homes give ceil(12/5) = 3 pages, and the last page holds rows 11 and
     * 12.
     */
    private static final int HOMES_PER_PAGE = 5;

    /**
     * Brigadier prefers a matching literal over the trailing greedy name argument, so "/home list
     * 2" pages the list while "/home base" teleports. A home literally named "set" or "list" is
     * reached by typing it quoted, since stripQuotes then removes the quotes.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("home")
                        .executes(ctx -> openChatUi(ctx, 1))
                        .then(class_2170.method_9247("list")
                                .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                                        .executes(ctx -> openChatUi(ctx, IntegerArgumentType.getInteger(ctx, "page")))))
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                        .executes(ctx -> setHome(ctx, StringArgumentType.getString(ctx, "name")))))
                        .then(class_2170.method_9247("del")
                                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                        .executes(ctx -> delHome(ctx, StringArgumentType.getString(ctx, "name")))))
                        .then(class_2170.method_9247("rename")
                                .then(class_2170.method_9244("oldName", StringArgumentType.string())
                                        .then(class_2170.method_9244("newName", StringArgumentType.greedyString())
                                                .executes(ctx -> renameHome(ctx, StringArgumentType.getString(ctx, "oldName"), StringArgumentType.getString(ctx, "newName"))))))
                        .then(class_2170.method_9247("share")
                                .then(class_2170.method_9244("name", StringArgumentType.string())
                                        .executes(ctx -> shareHome(ctx, StringArgumentType.getString(ctx, "name"), null, true))
                                        .then(class_2170.method_9244("target", class_2186.method_9308())
                                                .executes(ctx -> shareHome(ctx, StringArgumentType.getString(ctx, "name"), class_2186.method_9312(ctx, "target"), true))
                                                .then(class_2170.method_9244("includeButton", BoolArgumentType.bool())
                                                        .executes(ctx -> shareHome(ctx, StringArgumentType.getString(ctx, "name"), class_2186.method_9312(ctx, "target"), BoolArgumentType.getBool(ctx, "includeButton")))))))
                        .then(class_2170.method_9247("share_coords")
                                .then(class_2170.method_9244("name", StringArgumentType.string())
                                        .executes(ctx -> shareHome(ctx, StringArgumentType.getString(ctx, "name"), null, false))
                                        .then(class_2170.method_9244("target", class_2186.method_9308())
                                                .executes(ctx -> shareHome(ctx, StringArgumentType.getString(ctx, "name"), class_2186.method_9312(ctx, "target"), false)))))
                        .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                .executes(ctx -> tpHome(ctx, StringArgumentType.getString(ctx, "name"))))
        );
    }

    /**
     * Returns 1 after drawing the list. It returns 0 for a source that fails the method_43737
     * check, or when anything throws, in which case no chat output is sent.
     */
    private static int openChatUi(CommandContext<class_2168> ctx, int page) {
        class_2168 source = ctx.getSource();
        if (!source.method_43737()) return 0;

        try {
            class_3222 player = source.method_9207();
            ArchPlayerAccess access = new ArchPlayerAccess(player);
            // Before the managers exist this dereference throws, and the catch at the end turns
            // that into a silent 0.
            Map<String, HomeLocation> homesMap = HomeModCommon.getHomeManager().getHomes(access.getUUID());

            // An empty map short-circuits to a single button whose click event carries the
            // unfinished text "/home set ", skipping the header and pagination.
            if (homesMap.isEmpty()) {
                player.method_7353(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470("[+] Create your first home")
                                .method_27692(class_124.field_1060)
                                .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11745, "/home set "))
                                        .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Click to create a home"))))), false);
                return 1;
            }

            // The header uses the config's homes_limit_default rather than any per-player value,
            // e.g. "=== Your Homes (3/5) ===" with a default of 5.
            int limit = HomeModCommon.getConfigManager().getConfig().homes_limit_default;
            List<String> homeNames = new ArrayList<>(homesMap.keySet());
            // Copying the keys into a sorted list makes paging independent of the map's iteration
            // order, so the same set of homes pages the same way on every call.
            homeNames.sort(String::compareToIgnoreCase);

            // Dividing as doubles rounds up: 10 homes give 2 pages and 11 give 3. The map is
            // non-empty here, so totalPages is at least 1 and the two clamps always leave page
            // within 1..totalPages. For example, "/home list 9" with 7 homes shows page 2.
            int totalPages = (int) Math.ceil((double) homeNames.size() / HOMES_PER_PAGE);
            if (page > totalPages) page = totalPages;
            if (page < 1) page = 1;

            player.method_7353(class_2561.method_43470("=== Your Homes (" + homeNames.size() + "/" + limit + ") ===")
                    .method_27692(class_124.field_1065), false);

            // For page 3 this covers indices 10 up to min(15, size), so a final page may hold
            // fewer than five rows.
            int startIndex = (page - 1) * HOMES_PER_PAGE;
            int endIndex = Math.min(startIndex + HOMES_PER_PAGE, homeNames.size());

            for (int i = startIndex; i < endIndex; i++) {
                String name = homeNames.get(i);
                // Outer quotes with escaped inner quotes let button commands carry names
                // containing spaces or quotes. Greedy arguments receive the raw text and
                // stripQuotes unescapes it, while string() arguments are unescaped by Brigadier
                // itself, so a name like my "big" house reaches the managers unchanged.
                String quotedName = "\"" + name.replace("\"", "\\\"") + "\"";

                // The TP, Del and Share buttons use the field_11750 click action with a complete
                // command. Ren uses field_11745 with text ending in a space, e.g. /home rename
                // "base" followed by a space, for the player to finish with the new name.
                class_2561 tpButton = class_2561.method_43470("[TP]")
                        .method_27692(class_124.field_1060)
                        .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11750, "/home " + quotedName))
                                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Teleport to " + name))));

                class_2561 renButton = class_2561.method_43470("[Ren]")
                        .method_27692(class_124.field_1065)
                        .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11745, "/home rename " + quotedName + " "))
                                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Rename " + name))));

                class_2561 delButton = class_2561.method_43470("[Del]")
                        .method_27692(class_124.field_1061)
                        .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11750, "/home del " + quotedName))
                                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Delete " + name))));

                class_2561 shareButton = class_2561.method_43470("[Share]")
                        .method_27692(class_124.field_1075)
                        .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11750, "/home share " + quotedName))
                                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Share " + name + " in chat"))));

                // Rows are numbered by absolute index, so page 2 starts at "6. " rather than
                // restarting at 1.
                player.method_7353(class_2561.method_43470((i + 1) + ". ")
                        .method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(name + " ").method_27692(class_124.field_1075))
                        .method_10852(tpButton).method_27693(" ")
                        .method_10852(renButton).method_27693(" ")
                        .method_10852(delButton).method_27693(" ")
                        .method_10852(shareButton), false);
            }

            // page is reassigned by the clamps, so it is not effectively final; this copy is what
            // the click-event lambdas capture.
            int currentPage = page;
            class_5250 pagination = class_2561.method_43470("");
            // Prev and Next appear only when a neighboring page exists, so a single page shows
            // just "Page 1/1".
            if (currentPage > 1) {
                pagination.method_10852(class_2561.method_43470("[< Prev] ")
                        .method_27692(class_124.field_1054)
                        .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11750, "/home list " + (currentPage - 1)))));
            }
            pagination.method_10852(class_2561.method_43470("Page " + currentPage + "/" + totalPages + " ")
                    .method_27692(class_124.field_1080));
            if (currentPage < totalPages) {
                pagination.method_10852(class_2561.method_43470("[Next >]")
                        .method_27692(class_124.field_1054)
                        .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11750, "/home list " + (currentPage + 1)))));
            }
            player.method_7353(pagination, false);

            player.method_7353(class_2561.method_43470("[+] Add new home")
                    .method_27692(class_124.field_1060)
                    .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11745, "/home set "))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Click to set a new home")))), false);

            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Trims the text, and when it is wrapped in a matching pair of double or single quotes, drops
     * that pair and unescapes \" and \'. For example, "a b" padded with spaces becomes a b. A lone
     * quote or mismatched ends such as "abc' come back only trimmed, and null stays null.
     */
    private static String stripQuotes(String text) {
        if (text == null) return null;
        text = text.trim();
        if (text.length() >= 2 && ((text.startsWith("\"") && text.endsWith("\"")) || (text.startsWith("'") && text.endsWith("'")))) {
            return text.substring(1, text.length() - 1).replace("\\\"", "\"").replace("\\'", "'");
        }
        return text;
    }

    private static int setHome(CommandContext<class_2168> ctx, String name) {
        class_2168 source = ctx.getSource();
        if (!source.method_43737()) return 0;
        try {
            ArchPlayerAccess access = new ArchPlayerAccess(source.method_9207());
            // The list reopens only when setHome reports success, but the command returns 1 either
            // way, leaving failure feedback to the manager.
            if (HomeModCommon.getHomeManager().setHome(access, stripQuotes(name))) {
                openChatUi(ctx, 1);
            }
            return 1;
        } catch (Exception e) { return 0; }
    }

    private static int delHome(CommandContext<class_2168> ctx, String name) {
        class_2168 source = ctx.getSource();
        if (!source.method_43737()) return 0;
        try {
            ArchPlayerAccess access = new ArchPlayerAccess(source.method_9207());
            // Unlike set and rename, the list reopens without checking deleteHome's outcome.
            HomeModCommon.getHomeManager().deleteHome(access, stripQuotes(name));
            openChatUi(ctx, 1);
            return 1;
        } catch (Exception e) { return 0; }
    }

    private static int renameHome(CommandContext<class_2168> ctx, String oldName, String newName) {
        class_2168 source = ctx.getSource();
        if (!source.method_43737()) return 0;
        try {
            ArchPlayerAccess access = new ArchPlayerAccess(source.method_9207());
            // oldName is Brigadier's single-word-or-quoted string, while newName takes the rest of
            // the input. So /home rename "old home" new home passes "old home" and "new home".
            if (HomeModCommon.getHomeManager().renameHome(access, stripQuotes(oldName), stripQuotes(newName))) {
                openChatUi(ctx, 1);
            }
            return 1;
        } catch (Exception e) { return 0; }
    }

    private static int tpHome(CommandContext<class_2168> ctx, String name) {
        class_2168 source = ctx.getSource();
        if (!source.method_43737()) return 0;
        try {
            ArchPlayerAccess access = new ArchPlayerAccess(source.method_9207());
            // Teleport feedback is left to teleportToHome; this handler returns 1 whenever that
            // call does not throw.
            HomeModCommon.getTeleportManager().teleportToHome(access, stripQuotes(name));
            return 1;
        } catch (Exception e) { return 0; }
    }

    /**
     * Backs both share and share_coords. The two differ only in includeButton, and share_coords
     * always passes false. Returns 0 when the home is missing, after sending an error only to the
     * sharer.
     */
    private static int shareHome(CommandContext<class_2168> ctx, String name, Collection<class_3222> targets, boolean includeButton) {
        class_2168 source = ctx.getSource();
        if (!source.method_43737()) return 0;
        try {
            class_3222 player = source.method_9207();
            ArchPlayerAccess access = new ArchPlayerAccess(player);
            String strippedName = stripQuotes(name);
            HomeLocation loc = HomeModCommon.getHomeManager().getHome(access.getUUID(), strippedName);
            if (loc == null) {
                access.sendMessage("§cHome '" + strippedName + "' not found!", true);
                return 0;
            }

            // Locale.US pins the decimal point, so x 10.25, y 64, z -3.5 becomes "10.3, 64.0,
            // -3.5" on any server locale. The same text is shown and placed in the field_21462
            // click event.
            String coords = String.format(Locale.US, "%.1f, %.1f, %.1f", loc.x, loc.y, loc.z);
            class_5250 msg = class_2561.method_43470(player.method_5477().getString() + " shared home ")
                    .method_10852(class_2561.method_43470("'" + strippedName + "': ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("[" + coords + "]")
                            .method_27692(class_124.field_1065)
                            .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_21462, coords))
                                    .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Click to copy coordinates")))));

            // The add button carries "/home set <name>" unquoted as field_11745 text. set's greedy
            // argument accepts spaces, so a name like my base arrives whole.
            if (includeButton) {
                String addCommand = String.format(Locale.US, "/home set %s", strippedName);
                class_2561 addButton = class_2561.method_43470("[Add Home]")
                        .method_27692(class_124.field_1060)
                        .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11745, addCommand))
                                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Click to add this home"))));
                msg.method_10852(class_2561.method_43470(" ")).method_10852(addButton);
            }

            // The one msg object goes to every target. The sharer then gets a single confirmation
            // listing the target names joined by ", ".
            if (targets != null && !targets.isEmpty()) {
                List<String> targetNames = new ArrayList<>();
                for (class_3222 target : targets) {
                    target.method_7353(msg, false);
                    targetNames.add(target.method_5477().getString());
                }
                player.method_7353(class_2561.method_43470("Shared home '" + strippedName + "' with " + String.join(", ", targetNames)).method_27692(class_124.field_1060), false);
            } else {
                // With no target argument, or an empty selection, msg goes out through the
                // server's method_3760().method_43514 path instead of to individual players.
                source.method_9211().method_3760().method_43514(msg, false);
            }
            return 1;
        } catch (Exception e) { return 0; }
    }
}
