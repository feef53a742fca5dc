/*
 * Handles block placing and breaking for storage. Placing a block outside creative mode tags it
 * with the "antidupe_ms" metadata. Breaking a block builds the player's Mass, asks Break.getMass
 * for the block's value and, unless Break.checkDenyFlag refuses, adds it to NORMAL storage. Drops
 * are removed only when addData reports that the mass was stored.
 */
package net.jalnoria.massstorage.Listeners;

import net.jalnoria.massstorage.API.Utils.Break;
import net.jalnoria.massstorage.API.Utils.Progress;
import net.jalnoria.massstorage.Data.DataType;
import net.jalnoria.massstorage.Data.Mass;
import net.jalnoria.massstorage.MassStorage;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class BlockBreak implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlace(BlockPlaceEvent e) {
        Player player = e.getPlayer();
        // Blocks placed in creative mode get no tag.
        if (player.getGameMode() == GameMode.CREATIVE) {
            return;
        }
        e.getBlock().setMetadata("antidupe_ms", new FixedMetadataValue(MassStorage.getInstance(), true));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBreak(BlockBreakEvent e) {
        Mass mass = new Mass(e.getPlayer());
        storeMinedMass(e, mass, Break.getMass(mass, e.getBlock().getType()));
    }

    private void storeMinedMass(BlockBreakEvent e, Mass mass, Double amount) {
        Player p = e.getPlayer();
        if (!Break.checkDenyFlag(p, e)) {
            // A value of zero or less stores nothing and leaves the normal drops.
            if (amount > 0) {
                // addData on NORMAL returns false when the storage was already full and nothing
                // was added, so the drops are kept.
                if (mass.addData(DataType.NORMAL, amount)) {
                    e.getBlock().getDrops().clear();
                    e.setDropItems(false);
                    // This title bar is 100 characters wide, twice the placeholder bar.
                    Break.sendMiningTitle(p, amount, Progress.getProgressBar((int) mass.getData(DataType.NORMAL), (int) mass.getData(DataType.MAX), 100, '|', "&c", "&a"), mass);
                }
            }
        }
    }

}
