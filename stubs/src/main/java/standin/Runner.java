// Stand-in for the Minecraft server: runs it with plugin jars and drives players from stdin lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * {@code java -jar server.jar [--dir run] <plugin.jar>...}, then one action per line:
 * join/quit/op NAME, NAME /command, console /command, NAME click SLOT [left|right|shift_left|shift_right],
 * NAME move DX DY DZ, NAME tp X Y Z, NAME sneak, NAME jump, NAME break X Y Z, NAME place X Y Z MATERIAL,
 * NAME damage AMOUNT CAUSE, NAME chat TEXT, NAME give MATERIAL [N], NAME inv, NAME respawn, tick N, stop.
 * After each line it prints, colour codes removed, what players and the console got.
 */
public final class Runner {
    private final Host host;
    private final Map<StandInPlayer, int[]> seen = new IdentityHashMap<>();
    private final Map<StandInPlayer, InventoryView> views = new IdentityHashMap<>();
    private final Map<String, String> bars = new HashMap<>();
    private final List<StandInPlayer> known = new ArrayList<>();
    private int consoleSeen;

    private Runner(Host host) {
        this.host = host;
    }

    public static void main(String[] args) throws Exception {
        File dir = new File("run");
        List<File> jars = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dir") && i + 1 < args.length) {
                dir = new File(args[++i]);
            } else {
                jars.add(new File(args[i]));
            }
        }
        Host host = Host.start(dir);
        for (File jar : jars) {
            try {
                Plugin plugin = host.loadJar(jar);
                if (plugin != null && plugin.isEnabled()) {
                    System.out.println("Loaded " + plugin.getName() + " " + plugin.getDescription().getVersion() + " from " + jar);
                } else {
                    System.out.println("Could not enable " + (plugin == null ? jar : plugin.getName()) + " from " + jar + " (see the log)");
                }
            } catch (Throwable t) {
                System.out.println("Could not load " + jar + ": " + t);
            }
        }
        Runner runner = new Runner(host);
        runner.report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.server().isStopped() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                runner.run(line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            host.server().processDeaths();
            runner.report();
        }
        host.stop();
        runner.report();
        System.exit(0);
    }

    private void run(String line) {
        String[] w = line.split(" +");
        switch (w[0]) {
            case "join":
                known.add(host.join(w[1]));
                return;
            case "quit":
                host.quit(player(w[1]));
                return;
            case "op":
                host.server().op(w[1]);
                return;
            case "tick":
                host.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                return;
            case "stop":
                host.stop();
                return;
            case "console":
                host.command(host.server().getConsoleSender(), line.substring(line.indexOf('/') + 1));
                return;
            default:
                break;
        }
        StandInPlayer p = player(w[0]);
        if (w[1].startsWith("/")) {
            host.command(p, line.substring(line.indexOf('/') + 1));
            return;
        }
        Location at = p.getLocation();
        switch (w[1]) {
            case "click": {
                ClickType type = w.length > 3 ? ClickType.valueOf(w[3].toUpperCase(Locale.ROOT)) : ClickType.LEFT;
                say(p, "click " + w[2] + " " + type + (host.click(p, Integer.parseInt(w[2]), type).isCancelled() ? " (cancelled)" : ""));
                break;
            }
            case "move": {
                Location to = at.clone().add(num(w[2]), num(w[3]), num(w[4]));
                p.setVelocity(new org.bukkit.util.Vector());
                p.setOnGround(Host.standsOnGround(to));
                cancelled(p, "move", host.move(p, to));
                break;
            }
            case "tp":
                p.teleport(new Location(p.getWorld(), num(w[2]), num(w[3]), num(w[4]), at.getYaw(), at.getPitch()));
                p.setOnGround(Host.standsOnGround(p.getLocation()));
                break;
            case "sneak":
                cancelled(p, "sneak", host.sneak(p));
                break;
            case "jump":
                cancelled(p, "jump", host.jump(p));
                break;
            case "break":
                cancelled(p, "break", host.breakBlock(p, p.getWorld().getBlockAt((int) num(w[2]), (int) num(w[3]), (int) num(w[4]))));
                break;
            case "place":
                cancelled(p, "place", host.placeBlock(p, p.getWorld().getBlockAt((int) num(w[2]), (int) num(w[3]), (int) num(w[4])),
                        Material.valueOf(w[5].toUpperCase(Locale.ROOT))));
                break;
            case "damage": {
                EntityDamageEvent event = host.damage(p, DamageCause.valueOf(w[3].toUpperCase(Locale.ROOT)), num(w[2]));
                say(p, event == null ? "takes no damage" : cancelledText("damage", event) + " health " + p.getHealth());
                break;
            }
            case "chat":
                host.chat(p, line.substring(line.indexOf(" chat ") + 6));
                break;
            case "give": {
                ItemStack stack = new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT)), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                if (!p.getInventory().addItem(stack).isEmpty()) say(p, "inventory full");
                break;
            }
            case "inv":
                say(p, "inventory:");
                printItems(p.getInventory());
                break;
            case "respawn":
                host.respawn(p);
                break;
            default:
                System.out.println("unknown action: " + line);
        }
    }

    private StandInPlayer player(String name) {
        Player p = host.server().getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return (StandInPlayer) p;
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    private static String cancelledText(String what, Cancellable event) {
        return what + (event.isCancelled() ? " cancelled" : "");
    }

    private static void cancelled(StandInPlayer p, String what, Cancellable event) {
        if (event.isCancelled()) say(p, what + " cancelled");
    }

    private static void say(StandInPlayer p, String text) {
        System.out.println("[" + p.getName() + "] " + text);
    }

    private static String plain(String s) {
        return s == null ? "" : s.replaceAll("(?i)\u00a7[0-9a-fk-orx]", "");
    }

    /** Prints what is new since the last report: messages, titles, action bars, boss bars, opened inventories. */
    private void report() {
        List<String> console = host.server().console().messages();
        synchronized (console) {
            for (; consoleSeen < console.size(); consoleSeen++) System.out.println("[console] " + plain(console.get(consoleSeen)));
        }
        for (StandInPlayer p : new ArrayList<>(known)) {
            int[] s = seen.computeIfAbsent(p, k -> new int[3]);
            synchronized (p.messages()) {
                for (; s[0] < p.messages().size(); s[0]++) say(p, plain(p.messages().get(s[0])));
            }
            synchronized (p.titles()) {
                for (; s[1] < p.titles().size(); s[1]++) {
                    StandInPlayer.Title t = p.titles().get(s[1]);
                    say(p, "title: " + plain(t.title()) + (t.subtitle() == null ? "" : " / " + plain(t.subtitle())));
                }
            }
            synchronized (p.actionBars()) {
                for (; s[2] < p.actionBars().size(); s[2]++) say(p, "actionbar: " + plain(p.actionBars().get(s[2])));
            }
            reportBars(p);
            InventoryView view = p.getOpenInventory();
            if (views.get(p) != view) {
                views.put(p, view);
                if (view.getType() != InventoryType.CRAFTING) {
                    say(p, "opens \"" + plain(view.getTitle()) + "\" (" + view.getTopInventory().getSize() + " slots)");
                    printItems(view.getTopInventory());
                }
            }
            if (!p.isOnline()) {
                if (p.kickReason() != null) say(p, "kicked: " + plain(p.kickReason()));
                known.remove(p);
                seen.remove(p);
                views.remove(p);
            }
        }
    }

    private void reportBars(StandInPlayer p) {
        for (StandInBossBar bar : host.server().bossBars()) {
            String key = p.getName() + "@" + System.identityHashCode(bar);
            String now = bar.getPlayers().contains(p) && bar.isVisible()
                    ? plain(bar.getTitle()) + " (" + Math.round(bar.getProgress() * 100) + "%, " + bar.getColor() + ")" : null;
            String before = bars.get(key);
            if (now != null && !now.equals(before)) {
                say(p, "bossbar: " + now);
            } else if (now == null && before != null) {
                say(p, "bossbar gone: " + before);
            }
            if (now == null) {
                bars.remove(key);
            } else {
                bars.put(key, now);
            }
        }
    }

    private static void printItems(Inventory inv) {
        for (int slot = 0; slot < inv.getSize(); slot++) {
            ItemStack item = inv.getItem(slot);
            if (item == null || item.getType().isAir()) continue;
            StringBuilder sb = new StringBuilder("  ").append(slot).append(": ").append(item.getType());
            if (item.getAmount() != 1) sb.append(" x").append(item.getAmount());
            ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
            if (meta != null && meta.hasDisplayName()) sb.append(" \"").append(plain(meta.getDisplayName())).append('"');
            if (meta != null && meta.hasLore()) {
                for (String lore : meta.getLore()) sb.append(" | ").append(plain(lore));
            }
            System.out.println(sb);
        }
    }
}
