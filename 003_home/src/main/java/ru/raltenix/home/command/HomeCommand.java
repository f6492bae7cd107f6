/*
 * Defines the /home commands for players. /home set <name> records the player's current dimension,
 * position and facing, /home del <name> removes a saved point, and /home <name> teleports back to
 * one. All three read and write the static store in HomeData, keyed by the player's UUID, and
 * reply with a chat message. Each handler returns 1 on success and 0 when the source is not a
 * player, the name is unknown or an exception is thrown.
 */
package ru.raltenix.home.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.EnumSet;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2709;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import ru.raltenix.home.data.HomeData;

public class HomeCommand {

    /**
     * The signature matches the command registration callback, so the initializer can pass this
     * method as a method reference; the registry access and environment parameters are not used.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 commandRegistryAccess, class_2170.class_5364 registrationEnvironment) {
        // One provider serves both del and teleport. It offers only the caller's own saved names
        // and matches the typed prefix case-insensitively: with homes "Base" and "barn" and input
        // "ba", both names are suggested.
        SuggestionProvider<class_2168> homeSuggestions = (context, builder) -> {
            class_2168 source = context.getSource();
            // A source that is not a player has no homes to list, so it falls through and gets no
            // suggestions.
            if (source.method_43737()) {
                class_3222 player = source.method_9207();
                Map<String, HomeData.HomeLocation> playerHomes = HomeData.getHomes(player.method_5667());
                for (String homeName : playerHomes.keySet()) {
                    if (homeName.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
                        builder.suggest(homeName);
                    }
                }
            }
            // The future completes with whatever was added, which may be nothing.
            return builder.buildFuture();
        };

        // Each name argument is a single word, so names cannot contain spaces. The bare argument
        // directly under "home" is the teleport path, and "set" and "del" are literals beside it.
        dispatcher.register(
            class_2170.method_9247("home")
                .then(class_2170.method_9247("set")
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .executes(context -> setHome(context, StringArgumentType.getString(context, "name")))))
                .then(class_2170.method_9247("del")
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .suggests(homeSuggestions)
                        .executes(context -> delHome(context, StringArgumentType.getString(context, "name")))))
                .then(class_2170.method_9244("name", StringArgumentType.word())
                    .suggests(homeSuggestions)
                    .executes(context -> tpHome(context, StringArgumentType.getString(context, "name"))))
        );
    }

    private static int setHome(CommandContext<class_2168> context, String name) {
        class_2168 source = context.getSource();
        // Only a player has a position and a UUID to store, so any other source fails with 0 and
        // gets no message.
        if (!source.method_43737()) return 0;

        try {
            class_3222 player = source.method_9207();
            // The dimension identifier is kept as a string next to the exact coordinates, yaw and
            // pitch, so a teleport restores the facing as well as the spot.
            HomeData.HomeLocation loc = new HomeData.HomeLocation(
                player.method_51469().method_27983().method_29177().toString(),
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                player.method_36454(),
                player.method_36455()
            );

            // Reusing a name replaces the earlier point without warning, and the store writes the
            // file straight away.
            HomeData.addHome(player.method_5667(), name, loc);
            player.method_7353(class_2561.method_43470("Set new home point '")
                    .method_10852(class_2561.method_43470(name)
                        .method_27692(class_124.field_1075))
                    .method_27693("'!")
                    .method_27692(class_124.field_1060), false);
            return 1;
        } catch (Exception e) {
            // Any exception is swallowed here and shows up only as result 0, with no chat message.
            return 0;
        }
    }

    private static int delHome(CommandContext<class_2168> context, String name) {
        class_2168 source = context.getSource();
        if (!source.method_43737()) return 0;

        try {
            class_3222 player = source.method_9207();
            // Existence is checked first so that a missing name gets its own reply; removeHome on
            // its own would ignore the name without a word.
            if (HomeData.getHome(player.method_5667(), name) != null) {
                HomeData.removeHome(player.method_5667(), name);
                player.method_7353(class_2561.method_43470("Deleted home point '")
                        .method_10852(class_2561.method_43470(name)
                            .method_27692(class_124.field_1075))
                        .method_27693("'!")
                        .method_27692(class_124.field_1060), false);
                return 1;
            } else {
                player.method_7353(class_2561.method_43470("Home point '")
                        .method_10852(class_2561.method_43470(name)
                            .method_27692(class_124.field_1075))
                        .method_27693("' not found!")
                        .method_27692(class_124.field_1061), false);
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static int tpHome(CommandContext<class_2168> context, String name) {
        class_2168 source = context.getSource();
        if (!source.method_43737()) return 0;

        try {
            class_3222 player = source.method_9207();
            // A null result means either that the player has no homes or that no home has this
            // name.
            HomeData.HomeLocation loc = HomeData.getHome(player.method_5667(), name);

            if (loc != null) {
                // The world is looked up on the server by the key rebuilt from the stored
                // dimension string, and the player is moved there with the saved coordinates, yaw
                // and pitch. An empty flag set is passed.
                player.method_48105(
                    source.method_9211().method_3847(loc.getDimensionKey()),
                    loc.x, loc.y, loc.z,
                    EnumSet.noneOf(class_2709.class),
                    loc.yaw, loc.pitch, false
                );
                player.method_7353(class_2561.method_43470("Teleported to home point '")
                        .method_10852(class_2561.method_43470(name)
                            .method_27692(class_124.field_1075))
                        .method_27693("'!")
                        .method_27692(class_124.field_1060), false);
                return 1;
            } else {
                player.method_7353(class_2561.method_43470("Точка дома '")
                        .method_10852(class_2561.method_43470(name)
                            .method_27692(class_124.field_1075))
                        .method_27693("' not found!")
                        .method_27692(class_124.field_1061), false);
                return 0;
            }
        } catch (Exception e) {
            // As with the other handlers, a failure during lookup or teleport returns 0 and sends
            // no message.
            return 0;
        }
    }
}
