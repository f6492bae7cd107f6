/*
 * Tunable settings held as public mutable fields with defaults, looked up through
 * ConfigManager.getConfig() at each use. HomeManager reads the home limit and its message from
 * here. The teleport manager reads the wait, cooldown, movement and damage cancelling, combat
 * tagging and teleport messages. Because each check reads the field again, a changed value applies
 * to the next request.
 */
package ru.raltenix.home.core.config;

import java.util.Arrays;
import java.util.List;

public class HomeConfig {
    // --- General Home Settings ---
    public int homes_limit_default = 3;
    public int homes_limit_vip = 10;
    public int homes_limit_admin = 50;
    public boolean homes_unlimited_for_operators = true;

    // --- Teleportation Mechanics ---
    public int teleport_wait_seconds = 3;
    /**
     * Multiplied by 1000 into milliseconds and counted from the last completed teleport; for
     * example, with 10 seconds and 3.5 seconds elapsed, 6500 ms remain and the player is told 6.
     */
    public int teleport_cooldown_seconds = 10;
    /**
     * When true, a move event cancels a delayed teleport, and at the end of the wait a dimension
     * change or a shift of more than 0.1 on any axis also cancels it; it also changes the wait
     * notice.
     */
    public boolean teleport_cancel_if_player_moves = true;
    public boolean teleport_check_destination_safety = true;
    public boolean teleport_allow_between_dimensions = true;

    // --- Combat & Safety ---
    public boolean teleport_cancel_if_hurt = true;
    public boolean teleport_cancel_if_attacking = false;
    public boolean teleport_auto_dismount_vehicles = true;
    public boolean teleport_keep_velocity = false;
    public boolean teleport_center_camera = false;
    public int teleport_max_y_limit = 320;
    public int teleport_min_y_limit = -64;

    // --- PvP Blocking System ---
    public boolean pvp_block_teleport_in_combat = true;
    /**
     * A player counts as in combat for this long after the last notifyCombat call; the tag itself
     * cancels any pending teleport, whatever this setting is.
     */
    public int pvp_combat_duration_seconds = 15;

    // --- World Filters ---
    public boolean world_use_whitelist = false;
    /**
     * Arrays.asList gives a fixed-size list, so elements can be replaced but not added or removed.
     */
    public List<String> world_whitelist = Arrays.asList("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end");
    public boolean world_use_blacklist = false;
    public List<String> world_blacklist = Arrays.asList();

    // --- Effects, Particles & Sounds ---
    public boolean effect_spawn_particles = true;
    public String effect_teleport_end_particle = "minecraft:dragon_breath";
    public int effect_teleport_particle_count = 30;
    public double effect_teleport_particle_radius = 1.5;
    
    public boolean sound_enabled = true;
    public String sound_teleport_start = "entity.enderman.teleport";
    public float sound_teleport_start_volume = 1.0f;
    public String sound_teleport_success = "block.portal.travel";
    public float sound_teleport_success_volume = 0.8f;
    public String sound_teleport_cancel = "block.note_block.bass";
    public float sound_teleport_cancel_volume = 1.0f;

    // --- Chat GUI & Interactive Components ---
    public boolean chat_enable_gui = true;
    public int chat_homes_per_page = 5;
    public String chat_prefix = "§6[Home] §r";
    
    public String chat_color_primary = "§a";
    public String chat_color_secondary = "§e";
    public String chat_color_error = "§c";
    public String chat_color_accent = "§b";

    public boolean chat_share_button_enabled = true;
    public boolean chat_share_button_default = true;

    public String button_text_tp = "[TP]";
    public String button_text_rename = "[Ren]";
    public String button_text_delete = "[Del]";
    public String button_text_add_home = "[Add Home]";

    public String hover_tp = "Нажмите, чтобы телепортироваться";
    public String hover_rename = "Нажмите, чтобы переименовать дом";
    public String hover_share = "Поделиться точкой в чате";
    public String hover_copy_coords = "Нажмите, чтобы скопировать координаты";

    // --- Custom Messages ---
    public String msg_home_not_found = "Дом не найден!";
    /**
     * The %time% token is replaced with the whole seconds remaining, rounded down.
     */
    public String msg_cooldown_active = "Подождите %time% сек. перед следующим телепортом.";
    /**
     * Sent both by the move event and by the position check when the wait ends.
     */
    public String msg_tp_cancelled_moved = "Телепортация отменена! Вы сдвинулись.";
    /**
     * Sent only when teleport_cancel_if_hurt is true and a teleport was pending.
     */
    public String msg_tp_cancelled_damage = "Телепортация отменена! Вы получили урон.";
    /**
     * Checked before the cooldown, and only when pvp_block_teleport_in_combat is true.
     */
    public String msg_tp_in_combat = "Нельзя телепортироваться во время боя!";
    /**
     * Sent when a new name would push the count past homes_limit_default; reusing an existing name
     * is still allowed at the limit.
     */
    public String msg_limit_reached = "Вы достигли лимита домов.";

    // --- System Advanced ---
    public int system_save_interval_minutes = 15;
    public boolean system_async_saving = true;
    public boolean system_debug_mode = false;
}
