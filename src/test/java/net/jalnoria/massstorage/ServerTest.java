/*
 * Integration tests that boot the plugin from target/classes inside StandInServer, using a
 * temporary server folder. They drive it through console lines and check what it prints and which
 * files it writes. start creates a new server and returns the startup log, and run feeds lines and
 * returns their output with § colour codes removed. The shared buffer is reset after each read, so
 * every assertion sees only its own lines. The server is stopped after each test, and a test may
 * stop and start it again within itself to check that data survives.
 */
package net.jalnoria.massstorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.StateFlag;

import net.jalnoria.xconfig.bukkit.XConfigBukkit;
import net.jalnoria.xconfig.bukkit.config.BukkitConfigurationHandler;
import net.jalnoria.xconfig.bukkit.config.BukkitConfigurationModel;

import org.bukkit.craftbukkit.v1_20_R3.StandInServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server from target/classes, as its console would.
 */
class ServerTest {

    /**
     * JUnit creates a new folder per test and deletes it afterwards; the plugin's files land under
     * plugins/MassStorage in it.
     */
    @TempDir
    File dir;

    /**
     * Collects everything the server prints. The PrintStream flushes on each line, so run sees all
     * output so far.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    /**
     * Names plugins to leave out of the start, as with Vault for the no-economy case. The startup
     * log is returned and cleared like any other output.
     */
    private String start(String... without) throws Exception {
        server = new StandInServer(dir, new PrintStream(output, true));
        server.start(new File("target/classes"), List.of(without));
        return run();
    }

    /**
     * Runs the console lines and returns what they printed, without colour codes.
     */
    private String run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        // § followed by any one character is a colour code. Removing both lets assertions match
        // plain text.
        String printed = output.toString().replaceAll("§.", "");
        // Reset so the next call returns only newer output.
        output.reset();
        return printed;
    }

    private Path data(String file) {
        // The plugin's data folder inside the temporary server folder.
        return dir.toPath().resolve("plugins/MassStorage/" + file);
    }

    @AfterEach
    void stop() {
        // Runs after every test, so each test gets a server it must start itself.
        server.stop();
    }

    @Test
    void startsWithItsFlagFilesCommandAndDatabase() throws Exception {
        // Startup must log the database load, register the mining flag with WorldGuard as a state
        // flag, and leave the three YAML files and database.db in the data folder.
        assertTrue(start().contains("[INFO] [MassStorage] Loaded SQLite"));
        assertInstanceOf(StateFlag.class, WorldGuard.getInstance().getFlagRegistry().get("mass-storage-mining"));
        for (String file : new String[] {"config.yml", "blocks.yml", "message.yml", "database.db"}) {
            assertTrue(Files.exists(data(file)), file);
        }
        assertTrue(run("ms help").contains("/ms reload"));
    }

    @Test
    void disablesItselfWithoutAnEconomy() throws Exception {
        // Without Vault the plugin disables itself, so its command is then unknown to the console.
        assertTrue(start("Vault").contains("[SEVERE] [MassStorage] Disabled due to no Vault dependency found!"));
        assertTrue(run("ms help").contains("Unknown command"));
    }

    @Test
    void playerDataIsKeptOnQuitAndStop() throws Exception {
        start();
        // A new player starts with 0 stored out of a 1,000 KG maximum.
        assertTrue(run("join Steve", "ms Steve").contains("Storage: 0/1,000 KG\n"));
        // A quit and rejoin in between, then a full restart, must keep storage at 5 and the sell
        // level raised from 1 to 2, with mining still at 1.
        run("ms add storage Steve 5", "quit Steve", "join Steve", "ms add sell Steve 1");
        // The new server reuses the same temporary folder, so only database.db carries the data
        // across.
        server.stop();
        start();
        String stats = run("join Steve", "ms Steve");
        assertTrue(stats.contains("Storage: 5/1,000 KG") && stats.contains("Sell level: 2 Mining level: 1"), stats);
    }

    @Test
    void miningAddsTheBlocksMassUpToMax() throws Exception {
        start();
        // Stone adds 1 KG and drops nothing, while dirt adds no mass and drops itself, so only
        // blocks with a mass are taken into storage.
        assertTrue(run("join Steve", "break Steve STONE 0 0 0").contains("[Steve actionbar] +1 KG 1/1,000 KG\nSteve broke STONE, drops: []"));
        assertEquals("Steve broke DIRT, drops: [DIRT]\n", run("break Steve DIRT 0 0 1"));
        // With mining level 3, max 20 and titles turned on, the title shows the full +30 KG while
        // storage stops at 20/20. Once storage is full, stone drops itself again.
        run("ms set mining Steve 3", "ms set max Steve 20", "as Steve ms toggle_title");
        assertTrue(run("break Steve DIAMOND_ORE 0 0 2").contains("[Steve title] +30 KG 20/20 KG |"));
        assertEquals("Steve broke STONE, drops: [STONE]\n", run("break Steve STONE 0 0 3"));
    }

    @Test
    void placedBlocksGiveNothingWhereTheFlagDenies() throws Exception {
        start();
        // Steve places one stone in survival and one in creative, and Alex, an operator, places
        // one; then the region flag is set to deny.
        run("join Steve", "join Alex", "op Alex", "place Steve STONE 1 1 1", "place Alex STONE 2 2 2", "gamemode Steve creative",
                "place Steve STONE 3 3 3", "rg flag world mass-storage-mining deny");
        // Only Steve's survival-placed stone gives no mass and drops itself. His creative
        // placement and the operator's placement still give 1 KG, and a cancelled break prints
        // only the cancellation.
        assertEquals("Steve broke STONE, drops: [STONE]\n", run("break Steve STONE 1 1 1"));
        assertTrue(run("break Steve STONE 3 3 3").contains("+1 KG"));
        assertTrue(run("break Alex STONE 2 2 2").contains("+1 KG"));
        assertEquals("Alex could not break STONE: cancelled\n", run("break Alex STONE 4 4 4 cancelled"));
    }

    @Test
    void statsForOneselfAndForAnotherPlayer() throws Exception {
        start();
        // Run by a player, the stats go to that player and appear tagged with the name. From the
        // console they print untagged, and another player's name selects whose stats are shown.
        assertTrue(run("join Steve", "as Steve ms").contains("[Steve] Steve's mass storage\n[Steve] Storage: 0/1,000 KG"));
        assertTrue(run("join Alex", "as Alex ms Steve").contains("[Alex] Steve's mass storage"));
        assertTrue(run("ms Steve").startsWith("Steve's mass storage\n"));
    }

    @Test
    void togglesAndAutoSellOnOverflow() throws Exception {
        start();
        // Each toggle flips a per-player setting and reports the new state.
        assertEquals("[Steve] Mining titles on\n", run("join Steve", "as Steve ms toggle_title"));
        assertTrue(run("as Steve ms toggle_title").contains("Mining titles off"));
        assertEquals("[Steve] Auto sell on\n", run("as Steve ms autosell"));
        // With storage full at 2 of 2, the next break sells the stored 2 KG for $2 into the Vault
        // balance.
        run("ms set max Steve 2 silent", "ms set storage Steve 2 silent");
        assertTrue(run("break Steve STONE 0 0 0").contains("[Steve] Sold 2 KG for $2"));
        assertEquals("Steve has 2.0\n", run("eco balance Steve"));
        assertEquals("[Steve] Auto sell off\n", run("as Steve ms autosell"));
    }

    @Test
    void sellPaysAtTheSellLevelsPrice() throws Exception {
        start();
        run("join Steve", "join Alex", "ms set storage Steve 100");
        // At sell level 1 each KG pays $1. Selling more than is stored, or a player selling
        // someone else's storage, prints nothing.
        assertEquals("[Steve] Sold 10 KG for $10\n", run("as Steve ms sell 10"));
        assertEquals("", run("as Steve ms sell 1000", "as Alex ms sell 10 Steve"));
        // Sell level 2 pays $1.5 per KG, and a bare sell empties the remaining 80 KG: 10 + 15 +
        // 120 = 145 in the balance.
        assertEquals("[Steve] Sold 10 KG for $15\n", run("ms set sell Steve 2 silent", "ms sell 10 Steve"));
        assertEquals("[Steve] Sold 80 KG for $120\n", run("as Steve ms sell"));
        assertEquals("Steve has 145.0\n", run("eco balance Steve"));
    }

    @Test
    void upgradesAreBoughtUpToTheLastLevel() throws Exception {
        start();
        // Without money the price is shown instead: level 2 costs $1,000 and level 3 costs $2,000.
        // 3100 buys both and leaves 100.
        assertEquals("[Steve] Sell level 2.0 costs $1,000 (you are at 1.0)\n", run("join Steve", "as Steve ms upgrade_sell"));
        run("eco give Steve 3100");
        assertEquals("[Steve] Sell level 2.0 for $1,000\n", run("as Steve ms upgrade_sell"));
        assertEquals("[Steve] Sell level 3.0 for $2,000\n", run("as Steve ms upgrade_sell"));
        // Level 3 is the last sell level.
        assertEquals("[Steve] Your sell level is at its maximum\n", run("as Steve ms upgrade_sell"));
        // Replacing the mining price formula with %ms_max% / 10 makes level 2 cost 1000 / 10 =
        // $100, which spends the last 100. The placeholder inside the price is evaluated after ms
        // reload.
        Files.writeString(data("config.yml"), Files.readString(data("config.yml")).replace("500 * (#mining_level# + 1)", "%ms_max% / 10"));
        assertEquals("[Steve] Mining level 2.0 for $100\n", run("ms reload", "as Steve ms upgrade_mining").replace("Reloaded\n", ""));
        assertEquals("Steve has 0.0\n", run("eco balance Steve"));
        // Level 3 is the last mining level.
        assertEquals("[Steve] Your mining level is at its maximum\n", run("ms set mining Steve 3 silent", "as Steve ms upgrade_mining"));
    }

    @Test
    void helpListsAndReload() throws Exception {
        start();
        String member = run("join Steve", "as Steve ms help");
        // A member's help has no reload line, while an operator's help starts with the admin
        // lines.
        assertTrue(member.startsWith("[Steve] /ms [player]") && !member.contains("reload"), member);
        assertTrue(run("op Steve", "as Steve ms help").startsWith("[Steve] /ms reload"));
        // An edit made to message.yml on disk shows only after ms reload.
        Files.writeString(data("message.yml"), Files.readString(data("message.yml")).replace("storage stats", "your stats"));
        assertEquals("Reloaded\n", run("ms reload"));
        assertTrue(run("as Steve ms help").contains("/ms [player] - your stats"));
    }

    @Test
    void adminEditsWithConfirmation() throws Exception {
        start();
        // Console edits print a confirmation naming the action, player, amount and value. The
        // remove of 60, more than the 50 stored, leaves storage at 50, and a non-operator's add
        // prints nothing and changes nothing.
        assertEquals("Action: Add - Player Steve x50KG storage\n", run("join Steve", "ms add storage Steve 50"));
        assertEquals("Action: Remove - Player: Steve x60KG storage\n", run("ms remove storage Steve 60"));
        assertEquals("", run("ms set max Steve 500 silent", "as Steve ms add storage Steve 5"));
        assertTrue(run("ms Steve").contains("Storage: 50/500 KG"));
    }

    @Test
    void tabCompletesEachArgument() throws Exception {
        start();
        run("join Steve");
        // The console is offered every subcommand plus online players, and a plain player only the
        // player subcommands; later arguments are filtered by the typed prefix.
        assertEquals("[Steve, add, autosell, reload, remove, sell, set, toggle_title, upgrade_mining, upgrade_sell]\n", run("tab console ms "));
        assertEquals("[Steve, autosell, sell, toggle_title, upgrade_mining, upgrade_sell]\n", run("tab Steve ms "));
        assertEquals("[sell, storage]\n", run("tab console ms add s"));
        assertEquals("[Steve]\n", run("tab console ms add storage "));
        // Typing 5 for an amount offers 5 and 50.
        assertEquals("[5, 50]\n", run("tab console ms set max Steve 5"));
        // Nothing is offered after the player for a mining add, nor to a player who may not use
        // add.
        assertEquals("[]\n", run("tab console ms add mining Steve "));
        assertEquals("[]\n", run("tab Steve ms add storage "));
    }

    @Test
    void placeholders() throws Exception {
        start();
        // Raw placeholders print plain doubles and format_ ones print grouped numbers. An unknown
        // ms placeholder prints empty, leaving two spaces, and another plugin's placeholder is
        // left as typed. The 50-bar line is shortened before comparing, and it is full because
        // 1250 exceeds the 1000 maximum.
        assertEquals("1250.0 1,000 1.0 1 2.0 2 ||||| 1.0  %other_x%\n", run("join Steve", "ms set storage Steve 1250 silent",
                "ms set sell Steve 2 silent", "papi parse Steve %ms_storage% %ms_format_max% %ms_mining% %ms_format_mining% %ms_sell% "
                        + "%ms_format_sell% %ms_bar% %ms_version% %ms_unknown% %other_x%").replace("|".repeat(50), "|||||"));
        assertEquals("1000.0 1,250\n", run("papi parse Steve %ms_max% %ms_format_storage%"));
    }

    @Test
    void shopEconomyIsTheStorage() throws Exception {
        start();
        assertEquals("Mass balance of Steve: 0.0\n", run("join Steve", "shop balance Steve"));
        // The shop balance is the storage: deposits stop at the 1,000 KG maximum, and a withdrawal
        // larger than the balance changes nothing.
        assertEquals("Mass balance of Steve: 1000.0\n", run("shop deposit Steve 1200"));
        assertEquals("Mass balance of Steve: 700.0\n", run("shop withdraw Steve 300"));
        assertEquals("Mass balance of Steve: 700.0\n", run("shop withdraw Steve 800"));
    }

    @Test
    void bukkitModelAndHandlerWorkOnThePluginsDataFolder() throws Exception {
        start();
        // The XConfig model and handler are exercised on the running plugin's data folder.
        BukkitConfigurationModel model = XConfigBukkit.manager((JavaPlugin) org.bukkit.Bukkit.getPluginManager().getPlugin("MassStorage"));
        BukkitConfigurationHandler handler = XConfigBukkit.handler(model);
        Files.delete(data("message.yml"));
        // After the delete, build copies message.yml back from the jar.
        model.build("", "message.yml", "config.yml");
        assertTrue(Files.exists(data("message.yml")));
        assertEquals("§aAuto sell on", handler.text("", "message.yml", "AUTO.SELL.TURN_ON", true));
        assertEquals("&aAuto sell on", handler.text("", "message.yml", "AUTO.SELL.TURN_ON", false));
        assertNull(handler.text("", "message.yml", "MISSING", false));
        // A numeric value read as text comes back in its string form.
        assertEquals("1000", handler.text("", "config.yml", "SETTINGS.DEFAULT_MAX_STORAGE", false));
        assertEquals(1000, handler.number("", "config.yml", "SETTINGS.DEFAULT_MAX_STORAGE"));
        assertEquals(1.5, handler.doubleNumber("", "config.yml", "SELL.2"));
        assertEquals(0, handler.number("", "config.yml", "MISSING"));
        // condition reads a stored true, and a missing path gives false.
        assertTrue(handler.condition("", "message.yml", "MINING.TITLE.ENABLE"));
        assertFalse(handler.condition("", "message.yml", "MISSING"));
        assertEquals(4, handler.textList("", "message.yml", "MEMBER_HELP", true).size());
        assertEquals(List.of(), handler.textList("", "message.yml", "MISSING", true));
        assertTrue(handler.configSection("", "config.yml", "SETTINGS").contains("DEBUG"));

        // write saves to disk at once. An outside edit stays unseen until reload, and delete
        // removes both the file and the cached copy.
        handler.write("", "message.yml", "SELL", "&bsold");
        assertTrue(Files.readString(data("message.yml")).contains("SELL: '&bsold'"));
        Files.writeString(data("message.yml"), "SELL: x\n");
        assertEquals("&bsold", handler.text("", "message.yml", "SELL", false));
        model.reload("", "message.yml");
        assertEquals("x", handler.text("", "message.yml", "SELL", false));
        model.delete("", "message.yml");
        assertFalse(Files.exists(data("message.yml")));
        assertNull(model.file("", "message.yml"));
    }
}
