/*
 * Runs the MassStorage command and its tab completion for a plugin that keeps per-player storage
 * values in Mass objects. execute checks the argument count and first word in a series of
 * independent if blocks rather than an else chain, so one input can match more than one block.
 * Each block builds a fresh Mass for the player it acts on and reads or changes values by
 * DataType. Players toggle auto title and auto sell flags, buy sell and mining levels through the
 * economy, sell stored mass and view stats; any sender can view help, and holders of ms.admin can
 * also reload files, sell for others and add, remove or set values. TabComplete offers matching
 * words for the same argument positions.
 */
package net.jalnoria.massstorage.Commands;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;

import net.jalnoria.massstorage.API.Calculator.Calculator;
import net.jalnoria.massstorage.API.Command.CMDBase;
import net.jalnoria.massstorage.API.Resource.Chat;
import net.jalnoria.massstorage.API.Resource.Number;
import net.jalnoria.massstorage.API.Utils.Config;
import net.jalnoria.massstorage.API.Utils.Progress;
import net.jalnoria.massstorage.Data.DataType;
import net.jalnoria.massstorage.Data.Mass;
import net.jalnoria.massstorage.MassStorage;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class MassCommands extends CMDBase {

    public MassCommands() {
        super("MassStorage");
    }

    /**
     * None of the blocks below returns early, so a one-word input can match a subcommand block and
     * also the player-name lookup further down.
     */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // The first block handles one-word commands. Player-only words are checked first; help,
        // reload and the player-name lookup also run for the console.
        if (args.length == 1) {
            if (sender instanceof Player) {
                if (args[0].equalsIgnoreCase("toggle_title")) {
                    // The flag is read, negated and stored, then read back to pick the on or off
                    // message, so the message matches the value just stored.
                    net.jalnoria.massstorage.API.Utils.Player.title.put(((Player) sender), !net.jalnoria.massstorage.API.Utils.Player.title.get(((Player) sender)));
                    if (net.jalnoria.massstorage.API.Utils.Player.title.get(((Player) sender))) {
                        Chat.sendPlayerMessage(((Player) sender), Config.getMessage().getString("AUTO.TITLE.TURN_ON"));
                    } else
                        Chat.sendPlayerMessage(((Player) sender), Config.getMessage().getString("AUTO.TITLE.TURN_OFF"));
                }
                if (args[0].equalsIgnoreCase("autosell")) {
                    // Same read, negate, store and read-back steps as the title flag, applied to
                    // the auto sell flag.
                    net.jalnoria.massstorage.API.Utils.Player.sell.put(((Player) sender), !net.jalnoria.massstorage.API.Utils.Player.sell.get(((Player) sender)));
                    if (net.jalnoria.massstorage.API.Utils.Player.sell.get(((Player) sender))) {
                        Chat.sendPlayerMessage(((Player) sender), Config.getMessage().getString("AUTO.SELL.TURN_ON"));
                    } else
                        Chat.sendPlayerMessage(((Player) sender), Config.getMessage().getString("AUTO.SELL.TURN_OFF"));
                }
                if (args[0].equalsIgnoreCase("upgrade_sell")) {
                    Player p = ((Player) sender);
                    Mass mass = new Mass(p);
                    // An upgrade is offered only while the config has an entry for the next level;
                    // the level is cast to int after adding one, so a sell level of 2 looks up
                    // SELL.3. A missing key sends MAX_LEVEL instead.
                    if (Config.getConfig().getString("SELL." + (int) (mass.getData(DataType.SELL) + 1)) != null) {
                        // The price formula comes from CALCULATOR.SELL_UPGRADE, with its tokens
                        // replaced by the current mining level, the current sell level, the amount
                        // configured at SELL.<current level> and the formatted max value.
                        String formula = Objects.requireNonNull(Config.getConfig().getString("CALCULATOR.SELL_UPGRADE"))
                                .replace("#mining_level#", String.valueOf(mass.getData(DataType.MINING)))
                                .replace("#sell_level#", String.valueOf(mass.getData(DataType.SELL)))
                                .replace("#sell_amount#", String.valueOf(Number.getDouble(Config.getConfig().getString("SELL." + (int) mass.getData(DataType.SELL)))))
                                .replace("#max#", String.valueOf(Progress.Dformat(mass.getData(DataType.MAX))));
                        // The plugin's own # tokens are replaced before PlaceholderAPI runs, so
                        // the formula may mix both kinds of placeholder; the filled text is then
                        // evaluated by Calculator.
                        String calculator = Calculator.calculator(PlaceholderAPI.setPlaceholders(p, formula), 0);
                        // The text must be an expression and its result a number. Otherwise calculator
                        // or Double.parseDouble throws and no upgrade or message happens.
                        double price_upgrade = BigDecimal.valueOf(Double.parseDouble(calculator)).doubleValue();
                        // The balance is checked before anything is withdrawn; the level is raised
                        // only when the withdrawal reports success, so a refused withdrawal leaves
                        // the level unchanged and sends no message.
                        if (MassStorage.getEconomy().getBalance(p) >= price_upgrade) {
                            if (MassStorage.getEconomy().withdrawPlayer(p, price_upgrade).transactionSuccess()) {
                                if (!mass.addData(DataType.SELL, 1)) {
                                    Chat.sendPlayerMessage(p, Objects.requireNonNull(Config.getMessage().getString("UPGRADE_SELL.SUCCESS"))
                                            .replace("#level#", String.valueOf(mass.getData(DataType.SELL)))
                                            .replace("#money#", Number.format(Progress.Dformat(price_upgrade))));
                                }
                            }
                        } else {
                            // The shortfall message shows the price, the current level and the
                            // next level, computed here as the current level plus one.
                            Chat.sendPlayerMessage(p, Objects.requireNonNull(Config.getMessage().getString("UPGRADE_SELL.NOT_ENOUGH_MONEY"))
                                    .replace("#money#", Number.format(Progress.Dformat(price_upgrade)))
                                    .replace("#level#", String.valueOf(mass.getData(DataType.SELL)))
                                    .replace("#next_level#", String.valueOf((mass.getData(DataType.SELL) + 1))));
                        }
                    } else Chat.sendPlayerMessage(p, Config.getMessage().getString("UPGRADE_SELL.MAX_LEVEL"));
                }
                // The mining upgrade follows the same steps as the sell upgrade, but the next
                // level must exist under VANILLA.DEFAULT.MASS in the blocks file and the price
                // comes from CALCULATOR.MINING_UPGRADE.
                if (args[0].equalsIgnoreCase("upgrade_mining")) {
                    Player p = ((Player) sender);
                    Mass mass = new Mass(p);
                    if (Config.getBlocks().getString("VANILLA.DEFAULT.MASS." + (int) (mass.getData(DataType.MINING) + 1)) != null) {
                        String formula = Objects.requireNonNull(Config.getConfig().getString("CALCULATOR.MINING_UPGRADE"))
                                .replace("#sell_amount#", String.valueOf(Number.getDouble(Config.getConfig().getString("SELL." + (int) mass.getData(DataType.SELL)))))
                                .replace("#mining_level#", String.valueOf(mass.getData(DataType.MINING)))
                                .replace("#sell_level#", String.valueOf(mass.getData(DataType.SELL)))
                                .replace("#max#", String.valueOf(Progress.Dformat(mass.getData(DataType.MAX))));
                        String calculator = Calculator.calculator(PlaceholderAPI.setPlaceholders(p, formula), 0);
                        double price_upgrade = BigDecimal.valueOf(Double.parseDouble(calculator)).doubleValue();
                        if (MassStorage.getEconomy().getBalance(p) >= price_upgrade) {
                            if (MassStorage.getEconomy().withdrawPlayer(p, price_upgrade).transactionSuccess()) {
                                if (!mass.addData(DataType.MINING, 1)) {
                                    Chat.sendPlayerMessage(p, Objects.requireNonNull(Config.getMessage().getString("UPGRADE_MINING.SUCCESS"))
                                            .replace("#level#", String.valueOf(mass.getData(DataType.MINING)))
                                            .replace("#money#", Number.format(Progress.Dformat(price_upgrade))));
                                }
                            }
                        } else {
                            Chat.sendPlayerMessage(p, Objects.requireNonNull(Config.getMessage().getString("UPGRADE_MINING.NOT_ENOUGH_MONEY"))
                                    .replace("#money#", Number.format(Progress.Dformat(price_upgrade)))
                                    .replace("#level#", String.valueOf(mass.getData(DataType.MINING)))
                                    .replace("#next_level#", String.valueOf((mass.getData(DataType.MINING) + 1))));
                        }
                    } else Chat.sendPlayerMessage(p, Config.getMessage().getString("UPGRADE_MINING.MAX_LEVEL"));
                }
            }
            // Admins receive ADMIN_HELP followed by MEMBER_HELP; everyone else, the console
            // included, gets MEMBER_HELP only.
            if (args[0].equalsIgnoreCase("help")) {
                if (sender.hasPermission("ms.admin"))
                    Chat.sendCommandSenderMessage(sender, Config.getMessage().getStringList("ADMIN_HELP"));
                Chat.sendCommandSenderMessage(sender, Config.getMessage().getStringList("MEMBER_HELP"));
            }
            if (sender.hasPermission("ms.admin")) {
                // Without ms.admin, reload does nothing and sends no reply.
                if (args[0].equalsIgnoreCase("reload")) {
                    MassStorage.reloadFiles();
                    Chat.sendCommandSenderMessage(sender, "&aReloaded");
                }
            }
            // Bukkit.getPlayer matches the start of an online player's name, so any single word
            // that begins such a name, subcommand words included, also prints that player's stats
            // to the sender.
            if (Bukkit.getPlayer(args[0]) != null) {
                Player p = Bukkit.getPlayer(args[0]);
                Mass mass = new Mass(p);
                // The stored amount and the max are cast to int before the bar is built; the bar
                // is made once and reused for every line of the STATS list.
                String progress = Progress.getProgressBar((int) mass.getData(DataType.NORMAL), (int) mass.getData(DataType.MAX), 100, '|', "&c", "&a");
                // Each line of the STATS list gets the same token replacements, and the resulting
                // list is sent to the sender, who may be the console.
                Chat.sendCommandSenderMessage(sender, Config.getMessage().getStringList("STATS").stream().map(s -> s.replace("#player#", p.getName())
                        .replace("#amount#", Number.format(Progress.Dformat(mass.getData(DataType.NORMAL))))
                        .replace("#max#", Number.format(Progress.Dformat(mass.getData(DataType.MAX))))
                        .replace("#sell#", Number.format(Progress.Dformat(mass.getData(DataType.SELL))))
                        .replace("#mining#", Number.format(Progress.Dformat(mass.getData(DataType.MINING))))
                        .replace("#progress#", progress)).collect(Collectors.toList()));
            }
        }
        // The second block covers selling. With one word a player sells everything stored, the
        // NORMAL value; with two words a player sells the amount given in args[1]. Both forms need
        // a Player sender.
        if (args.length == 1 || args.length == 2 || args.length == 3) {
            if (sender instanceof Player) {
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("sell")) {
                        // The full stored amount is read from a fresh Mass and passed as the sale
                        // amount.
                        net.jalnoria.massstorage.API.Utils.Player.sellMass(((Player) sender), new Mass(((Player) sender)).getData(DataType.NORMAL));
                    }
                }
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("sell")) {
                        net.jalnoria.massstorage.API.Utils.Player.sellMass(((Player) sender), Number.getDouble(args[1]));
                    }
                }
            }
            // Three words let an ms.admin holder, the console included, sell the amount in args[1]
            // for the online player named in args[2]; an unknown name does nothing.
            if (args.length == 3) {
                if (sender.hasPermission("ms.admin")) {
                    if (args[0].equalsIgnoreCase("sell")) {
                        Player target = Bukkit.getPlayer(args[2]);
                        if (target != null) {
                            net.jalnoria.massstorage.API.Utils.Player.sellMass(target, Number.getDouble(args[1]));
                        }
                    }
                }
            }
        }
        // The admin edit form is <add|remove|set> <storage|max|sell|mining> <player> <amount>. For
        // example, "add storage" followed by a player name and 10 calls addData(NORMAL, 10) and
        // reports "x10KG storage". Adding any fifth word makes the same change without the
        // confirmation message.
        if ((args.length == 5 || args.length == 4) && sender.hasPermission("ms.admin")) {
            Player player = Bukkit.getPlayer(args[2]);
            // The amount is parsed before the player is checked, and the same int is applied to
            // whichever field args[1] names.
            int amount = Number.getInteger(args[3]);
            // An offline or unknown player name makes the whole edit command do nothing, with no
            // reply.
            if (player != null) {
                Mass mass = new Mass(player);
                // storage changes NORMAL, max changes MAX, and sell and mining change the two
                // levels. An unmatched field or action word changes nothing and sends nothing.
                if (args[1].equalsIgnoreCase("storage")) {
                    if (args[0].equalsIgnoreCase("add")) {
                        mass.addData(DataType.NORMAL, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Add - Player " + player.getName() + " x" + amount + "KG storage");
                    }
                    if (args[0].equalsIgnoreCase("remove")) {
                        mass.removeData(DataType.NORMAL, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Remove - Player: " + player.getName() + " x" + amount + "KG storage");

                    }
                    if (args[0].equalsIgnoreCase("set")) {
                        mass.setData(DataType.NORMAL, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Set - Player: " + player.getName() + " x" + amount + "KG storage");

                    }
                }
                // Same add, remove and set handling as storage, applied to MAX.
                if (args[1].equalsIgnoreCase("max")) {
                    if (args[0].equalsIgnoreCase("add")) {
                        mass.addData(DataType.MAX, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Add - Player: " + player.getName() + " x" + amount + "KG max storage");
                    }
                    if (args[0].equalsIgnoreCase("remove")) {
                        mass.removeData(DataType.MAX, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Remove - Player: " + player.getName() + " x" + amount + "KG max storage");

                    }
                    if (args[0].equalsIgnoreCase("set")) {
                        mass.setData(DataType.MAX, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Set - Player: " + player.getName() + " x" + amount + "KG max storage");

                    }
                }
                // Same handling applied to the SELL level; these messages report the amount as a
                // level count rather than KG.
                if (args[1].equalsIgnoreCase("sell")) {
                    if (args[0].equalsIgnoreCase("add")) {
                        mass.addData(DataType.SELL, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Add - Player: " + player.getName() + " Level " + amount + " Sell");
                    }
                    if (args[0].equalsIgnoreCase("remove")) {
                        mass.removeData(DataType.SELL, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Remove - Player: " + player.getName() + " Level " + amount + " Sell");

                    }
                    if (args[0].equalsIgnoreCase("set")) {
                        mass.setData(DataType.SELL, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Set - Player: " + player.getName() + " Level " + amount + " Sell");

                    }
                }
                // Same handling applied to the MINING level.
                if (args[1].equalsIgnoreCase("mining")) {
                    if (args[0].equalsIgnoreCase("add")) {
                        mass.addData(DataType.MINING, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Add - Player: " + player.getName() + " Level " + amount + " MINING");
                    }
                    if (args[0].equalsIgnoreCase("remove")) {
                        mass.removeData(DataType.MINING, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Remove - Player: " + player.getName() + " Level " + amount + " MINING");

                    }
                    if (args[0].equalsIgnoreCase("set")) {
                        mass.setData(DataType.MINING, amount);
                        if (args.length == 4)
                            Chat.sendCommandSenderMessage(sender, "&aAction: Set - Player: " + player.getName() + " Level " + amount + " MINING");

                    }
                }
            }
        }
        // With no arguments a player sees their own stats, built the same way as the stats for a
        // named player; a console sender with no arguments gets no output.
        if (sender instanceof Player) {
            Player p = ((Player) sender);
            if (args.length == 0) {
                Mass mass = new Mass(p);
                String progress = Progress.getProgressBar((int) mass.getData(DataType.NORMAL), (int) mass.getData(DataType.MAX), 100, '|', "&c", "&a");
                Chat.sendPlayerMessage(p, Config.getMessage().getStringList("STATS").stream().map(s -> s.replace("#player#", p.getName())
                        .replace("#amount#", Number.format(Progress.Dformat(mass.getData(DataType.NORMAL))))
                        .replace("#max#", Number.format(Progress.Dformat(mass.getData(DataType.MAX))))
                        .replace("#sell#", Number.format(Progress.Dformat(mass.getData(DataType.SELL))))
                        .replace("#mining#", Number.format(Progress.Dformat(mass.getData(DataType.MINING))))
                        .replace("#progress#", progress)).collect(Collectors.toList()));
            }
        }

    }

    /**
     * Suggests admin subcommands, targets and amounts, plus member subcommands and online player names.
     */
    @Override
    public List<String> TabComplete(CommandSender sender, String[] args) {
        // completions collects the matches returned to the caller; commands is a scratch list of
        // candidates, filled for the argument position being typed.
        List<String> completions = new ArrayList<>();
        List<String> commands = new ArrayList<>();
        // The admin positions follow the edit form in execute: action word, field, online player
        // name, then amount. reload is also offered at the first position.
        if (sender.hasPermission("ms.admin")) {
            if (args.length == 1) {
                commands.add("reload");
                commands.add("add");
                commands.add("set");
                commands.add("remove");
                StringUtil.copyPartialMatches(args[0], commands, completions);
            }
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("remove")) {
                    commands.add("storage");
                    commands.add("max");
                    commands.add("sell");
                    commands.add("mining");
                    StringUtil.copyPartialMatches(args[1], commands, completions);
                }
            }
            if (args.length == 3) {
                if (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("remove")) {
                    if (args[1].equalsIgnoreCase("storage") || args[1].equalsIgnoreCase("max") || args[1].equalsIgnoreCase("sell") || args[1].equalsIgnoreCase("mining")) {
                        StringUtil.copyPartialMatches(args[2], Bukkit.getOnlinePlayers().stream().map(HumanEntity::getName).collect(Collectors.toList()), completions);
                    }
                }
            }
            // Amounts 1 to 50 are offered only for storage, max and sell, and only while args[2]
            // names an online player.
            if (args.length == 4) {
                if (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("remove")) {
                    if (args[1].equalsIgnoreCase("storage") || args[1].equalsIgnoreCase("max") || args[1].equalsIgnoreCase("sell")) {
                        if (Bukkit.getPlayer(args[2]) != null) {
                            for (int i = 1; i <= 50; i++) {
                                commands.add(String.valueOf(i));
                            }
                            StringUtil.copyPartialMatches(args[3], commands, completions);
                        }
                    }
                }
            }
        }
        // Member subcommands and online player names are suggested to every sender at the first
        // argument, admins included. The admin entries are already in completions, so the list is
        // emptied first to suggest each of them once.
        if (args.length == 1) {
            commands.clear();
            for (Player p : Bukkit.getOnlinePlayers()) {
                commands.add(p.getName());
            }
            commands.add("sell");
            commands.add("upgrade_sell");
            commands.add("upgrade_mining");
            commands.add("toggle_title");
            commands.add("autosell");
            // copyPartialMatches keeps candidates that start with the typed text, ignoring case:
            // typing "up" keeps upgrade_sell and upgrade_mining, plus any online name starting
            // with "up".
            StringUtil.copyPartialMatches(args[0], commands, completions);
        }
        // Sorting merges the admin and member matches into one list in natural String order, so
        // "upgrade_mining" comes before "upgrade_sell".
        Collections.sort(completions);
        return completions;
    }
}
