/*
 * Registers the /home command tree and turns each branch into a call on the home or teleport
 * manager, reached through HomeMod's static getters. The list branch renders a paged chat menu,
 * sorted without regard to case, whose clickable buttons carry the same subcommands. Set and
 * rename reopen the menu at page 1 on success, and del always does. Every handler returns 0 when
 * the source check fails or any exception is thrown, and 1 otherwise.
 */
package ru.raltenix.home.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import ru.raltenix.home.FabricPlayerAccess;
import ru.raltenix.home.HomeMod;
import ru.raltenix.home.core.data.HomeLocation;

public class HomeCommand {

    /**
     * Number of home lines per menu page. It drives both the page count and the slice shown.
     */
    private static final int HOMES_PER_PAGE = 5;

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Bare /home opens page 1, and list pages are integers of at least 1. Set, del and the
        // bare teleport form take greedy names, so names may contain spaces. Rename takes a single
        // word or quoted string as the old name and the rest of the line as the new name.
        dispatcher.register(class_2170.method_9247("home")
                .executes(ctx -> openChatUi(ctx, 1))
                .then(class_2170.method_9247("list")
                        .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                                .executes(ctx -> {
                                    int page = IntegerArgumentType.getInteger(ctx, "page");
                                    return openChatUi(ctx, page);
                                })))
                .then(class_2170.method_9247("set").then(class_2170.method_9244("name", StringArgumentType.greedyString()).executes(ctx -> setHome(ctx, StringArgumentType.getString(ctx, "name")))))
                .then(class_2170.method_9247("del").then(class_2170.method_9244("name", StringArgumentType.greedyString()).executes(ctx -> delHome(ctx, StringArgumentType.getString(ctx, "name")))))
                .then(class_2170.method_9247("rename")
                        .then(class_2170.method_9244("oldName", StringArgumentType.string())
                                .then(class_2170.method_9244("newName", StringArgumentType.greedyString())
                                        .executes(ctx -> renameHome(ctx, StringArgumentType.getString(ctx, "oldName"), StringArgumentType.getString(ctx, "newName"))))))
                .then(class_2170.method_9244("name", StringArgumentType.greedyString()).executes(ctx -> tpHome(ctx, StringArgumentType.getString(ctx, "name")))));
    }

    private static int openChatUi(CommandContext<class_2168> ctx, int page) {
        class_2168 src = ctx.getSource();
        // Returns 0 with no output when the source check fails, before the player is fetched.
        if (!src.method_43737()) return 0;
        try {
            class_3222 player = src.method_9207();
            FabricPlayerAccess access = new FabricPlayerAccess(player);
            Map<String, HomeLocation> homesMap = HomeMod.getHomeManager().getHomes(access.getUUID());

            // With no homes, only a single "[+]" line is sent. It carries the partial "/home set "
            // through the same class_10610 click action that the rename and add buttons use, and
            // no header or page line appears.
            if (homesMap.isEmpty()) {
                player.method_7353(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470("[+] Create your first home").method_27692(class_124.field_1060)
                                .method_27694(s -> s.method_10958(new class_2558.class_10610("/home set ")).method_10949(new class_2568.class_10613(class_2561.method_43470("Click to create a home"))))), false);
                return 1;
            }

            // The header shows the configured default limit, not a per-player value.
            int limit = HomeMod.getConfigManager().getConfig().homes_limit_default;
            List<String> homeNames = new ArrayList<>(homesMap.keySet());
            homeNames.sort(String::compareToIgnoreCase);

            // Homes are non-empty here, so totalPages is at least 1 and the clamp keeps page
            // within 1..totalPages. For example, 12 homes give ceil(12/5.0) = 3 pages, and a
            // requested page 7 becomes 3.
            int totalPages = (int) Math.ceil(homeNames.size() / (double) HOMES_PER_PAGE);
            if (page > totalPages) page = totalPages;
            if (page < 1) page = 1;

            player.method_7353(class_2561.method_43470("=== Your Homes (" + homeNames.size() + "/" + limit + ") ===").method_27692(class_124.field_1065), false);

            // Continuing the example, page 3 gives startIndex 10 and endIndex min(15, 12) = 12, so
            // entries 11 and 12 are shown. Numbering uses i + 1, so it runs on across pages rather
            // than restarting.
            int startIndex = (page - 1) * HOMES_PER_PAGE;
            int endIndex = Math.min(startIndex + HOMES_PER_PAGE, homeNames.size());

            for (int i = startIndex; i < endIndex; i++) {
                String name = homeNames.get(i);

                // TP and Del carry complete commands that accept names with spaces because those
                // arguments are greedy. Ren carries a partial command ending in a space, leaving
                // the new name to be added.
                class_2561 tpButton = class_2561.method_43470("[TP]").method_27692(class_124.field_1060)
                        .method_27694(s -> s.method_10958(new class_2558.class_10609("/home " + name)).method_10949(new class_2568.class_10613(class_2561.method_43470("Teleport to " + name))));

                // The old name is quoted so names with spaces fit the single-word argument
                class_2561 renButton = class_2561.method_43470("[Ren]").method_27692(class_124.field_1065)
                        .method_27694(s -> s.method_10958(new class_2558.class_10610("/home rename \"" + name.replace("\"", "\\\"") + "\" ")).method_10949(new class_2568.class_10613(class_2561.method_43470("Rename " + name))));

                class_2561 delButton = class_2561.method_43470("[Del]").method_27692(class_124.field_1061)
                        .method_27694(s -> s.method_10958(new class_2558.class_10609("/home del " + name)).method_10949(new class_2568.class_10613(class_2561.method_43470("Delete " + name))));

                player.method_7353(class_2561.method_43470((i + 1) + ". ").method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(name + " ").method_27692(class_124.field_1075))
                        .method_10852(tpButton).method_27693(" ")
                        .method_10852(renButton).method_27693(" ")
                        .method_10852(delButton), false);
            }

            // page was reassigned by the clamp, so it is copied into an effectively final local
            // that the click-event lambdas can capture.
            int currentPage = page;
            class_5250 pagination = class_2561.method_43470("");
            // Prev and Next links appear only when such a page exists, so a single page shows just
            // "Page 1/1".
            if (currentPage > 1) {
                pagination.method_10852(class_2561.method_43470("[< Prev] ").method_27692(class_124.field_1054)
                        .method_27694(s -> s.method_10958(new class_2558.class_10609("/home list " + (currentPage - 1)))));
            }
            pagination.method_10852(class_2561.method_43470("Page " + currentPage + "/" + totalPages + " ").method_27692(class_124.field_1080));
            if (currentPage < totalPages) {
                pagination.method_10852(class_2561.method_43470("[Next >]").method_27692(class_124.field_1054)
                        .method_27694(s -> s.method_10958(new class_2558.class_10609("/home list " + (currentPage + 1)))));
            }
            player.method_7353(pagination, false);

            player.method_7353(class_2561.method_43470("[+] Add new home").method_27692(class_124.field_1060)
                    .method_27694(s -> s.method_10958(new class_2558.class_10610("/home set ")).method_10949(new class_2568.class_10613(class_2561.method_43470("Click to set a new home")))), false);

            return 1;
        } catch (Exception e) { return 0; }
    }

    private static int setHome(CommandContext<class_2168> ctx, String name) {
        class_2168 src = ctx.getSource();
        if (!src.method_43737()) return 0;
        try {
            FabricPlayerAccess access = new FabricPlayerAccess(src.method_9207());
            // The menu is reopened only when setHome returns true, but the command result is 1
            // either way.
            if (HomeMod.getHomeManager().setHome(access, name)) {
                openChatUi(ctx, 1);
            }
            return 1;
        } catch (Exception e) { return 0; }
    }

    private static int delHome(CommandContext<class_2168> ctx, String name) {
        class_2168 src = ctx.getSource();
        if (!src.method_43737()) return 0;
        try {
            FabricPlayerAccess access = new FabricPlayerAccess(src.method_9207());
            // Unlike set and rename, the menu is reopened whatever deleteHome does, so the player
            // sees the list on page 1.
            HomeMod.getHomeManager().deleteHome(access, name);
            openChatUi(ctx, 1);
            return 1;
        } catch (Exception e) { return 0; }
    }

    private static int renameHome(CommandContext<class_2168> ctx, String oldName, String newName) {
        class_2168 src = ctx.getSource();
        if (!src.method_43737()) return 0;
        try {
            FabricPlayerAccess access = new FabricPlayerAccess(src.method_9207());
            // Page 1 is redisplayed only on a true result, as with set.
            if (HomeMod.getHomeManager().renameHome(access, oldName, newName)) {
                openChatUi(ctx, 1);
            }
            return 1;
        } catch (Exception e) { return 0; }
    }

    private static int tpHome(CommandContext<class_2168> ctx, String name) {
        class_2168 src = ctx.getSource();
        if (!src.method_43737()) return 0;
        try {
            FabricPlayerAccess access = new FabricPlayerAccess(src.method_9207());
            // The name lookup and teleport are delegated to the teleport manager, and this handler
            // only wraps the player.
            HomeMod.getTeleportManager().teleportToHome(access, name);
            return 1;
        } catch (Exception e) { return 0; }
    }
}
