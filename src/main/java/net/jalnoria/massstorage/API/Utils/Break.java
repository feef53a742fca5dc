/*
 * Decides whether a broken block should be left out of mining, shows mining progress to the
 * player, and looks up how much mass a block type is worth. The check combines the event's
 * cancelled state, the WorldGuard mining flag at the block, an admin permission and block
 * metadata. The title/action-bar choice depends on the per-player flag in Player.title, so that
 * map must hold an entry for the player, as loadPlayerData ensures. Mass values come from
 * blocks.yml, keyed by material name and the player's mining level.
 */
package net.jalnoria.massstorage.API.Utils;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import net.jalnoria.massstorage.API.Resource.Chat;
import net.jalnoria.massstorage.API.Resource.Number;
import net.jalnoria.massstorage.Data.DataType;
import net.jalnoria.massstorage.Data.Mass;
import net.jalnoria.massstorage.MassStorage;
import net.md_5.bungee.api.ChatMessageType;

import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;

public class Break {

    /**
     * Returns true for an already cancelled event. Otherwise it returns true only when the mining
     * flag tests as denied for this player at the block's coordinates, the player lacks ms.admin,
     * and the block carries antidupe_ms metadata. Every other case returns false.
     */
    public static boolean checkDenyFlag(org.bukkit.entity.Player p, BlockBreakEvent e) {
        if (!e.isCancelled()) {
            LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(p);
            Location loc = new Location(localPlayer.getWorld(), e.getBlock().getLocation().getBlockX(), e.getBlock().getLocation().getBlockY(), e.getBlock().getLocation().getBlockZ());
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            RegionQuery query = container.createQuery();
            if (!query.testState(loc, localPlayer, MassStorage.MINING)) {
                if (!p.hasPermission("ms.admin")) {
                    return e.getBlock().hasMetadata("antidupe_ms");
                }
            }
        } else {
            return true;
        }
        return false;
    }

    public static void sendMiningTitle(org.bukkit.entity.Player p, double amount, String progress, Mass mass) {
        // Unboxing the map value requires an entry for p. When the flag is false, the TITLE
        // template alone goes to the action bar, even if MINING.TITLE.ENABLE is off.
        if (Player.title.get(p)) {
            if (Config.getMessage().getBoolean("MINING.TITLE.ENABLE")) {
                // Title and subtitle share the same four placeholders. The trailing numbers are
                // fade-in, stay and fade-out in ticks.
                p.sendTitle(Chat.colorize(Config.getMessage().getString("MINING.TITLE.TITLE")).replace("#amount#", Number.format(Progress.Dformat(amount))).replace("#progress#", progress).replace("#storage#", Number.format(Progress.Dformat(mass.getData(DataType.NORMAL)))).replace("#max#", Number.format(Progress.Dformat(mass.getData(DataType.MAX)))), Chat.colorize(Config.getMessage().getString("MINING.TITLE.SUBTITLE")).replace("#amount#", Number.format(Progress.Dformat(amount))).replace("#progress#", progress).replace("#storage#", Number.format(Progress.Dformat(mass.getData(DataType.NORMAL)))).replace("#max#", Number.format(Progress.Dformat(mass.getData(DataType.MAX)))), 3, 7, 5);
            }
        } else {
            Chat.sendPlayerMessageType(p, ChatMessageType.ACTION_BAR, Chat.colorize(Config.getMessage().getString("MINING.TITLE.TITLE")).replace("#amount#", Number.format(Progress.Dformat(amount))).replace("#progress#", progress).replace("#storage#", Number.format(Progress.Dformat(mass.getData(DataType.NORMAL)))).replace("#max#", Number.format(Progress.Dformat(mass.getData(DataType.MAX)))));
        }
    }

    /**
     * Returns -1 when the material's ENABLE key is missing or false. Otherwise the mining level is
     * truncated to pick the tier, e.g. STONE at level 2.7 reads VANILLA.STONE.MASS.2.
     */
    public static double getMass(Mass mass, Material m) {
        if (Config.getBlocks().getString("VANILLA." + m.name() + ".ENABLE") == null) {
            return -1;
        }
        if (Config.getBlocks().getBoolean("VANILLA." + m.name() + ".ENABLE")) {
            return Number.getDouble(Config.getBlocks().getString("VANILLA." + m.name() + ".MASS." + (int) mass.getData(DataType.MINING)));
        }
        return -1;
    }
}
