/*
 * JUnit tests on one server and world, shared by the class. The helpers walk a player east one
 * block per move event, spawn mobs at y 64 and collect the item entities near a point. A test
 * either reads Challenge.isTimerPaused or looks for the loss text in a player's messages to see
 * that the challenge was lost. Settings are changed by clicks on the mod's properties screen
 * before it is switched on. Methods run in @Order order, so the restart test comes last.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.challenge.mods.goals.EnderdragonGoal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInPlayer;

/**
 * Challenges KeepRunning to Randomizer (and RisingWater), each switched on through the settings
 * menu with the timer resumed, then driven by the events or ticks it reacts to.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChallengesKtoRTest extends ModHarness {

    /**
     * The text the loss tests look for in players' messages.
     */
    private static final String LOST = "The challenge has been lost!";

    @BeforeAll
    static void startServer() {
        start();
    }

    /**
     * Moves p one block east per step, each step its own move event, so counting handlers see
     * every block.
     */
    private void walk(StandInPlayer p, int blocks) {
        for (int i = 0; i < blocks; i++) host.move(p, p.getLocation().add(1, 0, 0));
    }

    /**
     * Spawns at y 64, the level the players stand at in these tests.
     */
    private LivingEntity spawn(EntityType type, double x, double z) {
        return (LivingEntity) world.spawnEntity(new Location(world, x, 64, z), type);
    }

    /**
     * Item entities within range of at, the bound included.
     */
    private List<Item> itemsNear(Location at, double range) {
        return world.getEntitiesByClass(Item.class).stream()
                .filter(i -> i.getLocation().distance(at) <= range).collect(Collectors.toList());
    }

    @Test
    void keepRunningPushesAlongTheViewHalvedWhileSneaking() {
        StandInPlayer p = player(0, 0);
        switchOnAndResume(p, KeepRunningChallenge.class);
        // Yaw -90 faces +x, so the push lands wholly on x; pitch 40 does not shorten it: x 0.5, z
        // 0.
        p.teleport(new Location(world, 0.5, 64, 0.5, -90, 40));

        host.tick(1);
        assertEquals(0.5, p.getVelocity().getX(), 1e-9);
        assertEquals(0, p.getVelocity().getZ(), 1e-9);

        // Sneaking halves the push from 0.5 to 0.25.
        p.setSneaking(true);
        host.tick(1);
        assertEquals(0.25, p.getVelocity().getX(), 1e-9);
    }

    @Test
    void mlgDropsPlayersIntoTheChallengeWorldAndALandedBucketSendsThemBack() {
        StandInPlayer p = player(100, 0);
        StandInPlayer builder = player(104, 0);
        // builder is in creative mode and holds a sword too, for comparison with the survival
        // player.
        builder.setGameMode(GameMode.CREATIVE);
        p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        builder.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        switchOnAndResume(p, MLGChallenge.class);

        // the next drop comes within 5 to 15 minutes (at once on the first run)
        tickUntil(() -> p.getWorld().getName().equals("challengesworld"), 15 * 60 * 20);
        // The player lands between y 100 and 199 with a water bucket in the main hand and its
        // sword gone from slot 0.
        assertTrue(p.getLocation().getY() >= 100 && p.getLocation().getY() < 200);
        assertEquals(Material.WATER_BUCKET, p.getInventory().getItemInMainHand().getType());
        assertNull(p.getInventory().getItem(0));
        // a creative player is left where it is, with its inventory
        assertEquals("world", builder.getWorld().getName());
        assertEquals(Material.DIAMOND_SWORD, builder.getInventory().getItem(0).getType());

        Block landing = p.getLocation().getBlock();
        // A bucket emptied at the landing block sends the player back within a second to the main
        // world at x 100, with the sword in slot 0.
        host.fire(new PlayerBucketEmptyEvent(p, landing, landing.getRelative(BlockFace.DOWN), BlockFace.UP, Material.WATER_BUCKET, p.getInventory().getItemInMainHand()));
        host.tick(20);

        assertEquals("world", p.getWorld().getName());
        assertEquals(100, p.getLocation().getBlockX());
        assertEquals(Material.DIAMOND_SWORD, p.getInventory().getItem(0).getType());
    }

    @Test
    void mlgDeathInTheChallengeWorldLosesTheChallenge() {
        StandInPlayer p = player(150, 0);
        switchOnAndResume(p, MLGChallenge.class);
        tickUntil(() -> p.getWorld().getName().equals("challengesworld"), 15 * 60 * 20);

        // Dying there doesn't lose at once: the timer still runs one tick later and stops only
        // within the next second.
        p.setHealth(0);
        host.tick(1);
        assertFalse(Challenge.isTimerPaused());
        host.tick(20);

        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST), p.messages().toString());
    }

    @Test
    void maxBlocksCountsEachPlayerAgainstTheMaximumSetOnItsScreen() {
        StandInPlayer p = player(200, 0);
        StandInPlayer q = player(200, 10);
        MaxBlocksChallenge mod = mod(MaxBlocksChallenge.class);
        // openPageOf opens the mod's menu page and returns its slot; a right click there opens the
        // properties, where five shift-right clicks and one left click on slot 13 set the maximum
        // to 100.
        host.click(p, openPageOf(p, mod), ClickType.RIGHT);
        for (int i = 0; i < 5; i++) host.click(p, 13, ClickType.SHIFT_RIGHT);
        host.click(p, 13, ClickType.LEFT);
        switchOnAndResume(p, MaxBlocksChallenge.class);

        // 120 blocks together, 60 each: under a maximum of 100 per player
        walk(p, 60);
        walk(q, 60);
        assertFalse(Challenge.isTimerPaused());

        // p reaches 100 blocks, still allowed; the 101st loses, and q is told and put into
        // spectator mode.
        walk(p, 40);
        assertFalse(Challenge.isTimerPaused());
        walk(p, 1);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(q, LOST));
        assertEquals(GameMode.SPECTATOR, q.getGameMode());
    }

    @Test
    void maxEntityKillsLosesOnTheThirdKillOfOnePlayer() {
        StandInPlayer p = player(300, 0);
        StandInPlayer q = player(300, 20);
        switchOnAndResume(p, MaxEntityKillsChallenge.class);

        // Each round kills one cow beside each player, so both reach 2 kills, the most allowed.
        for (int i = 0; i < 2; i++) {
            spawn(EntityType.COW, 301, 0.5).setHealth(0);
            spawn(EntityType.COW, 301, 20.5).setHealth(0);
            host.tick(1);
        }
        assertFalse(Challenge.isTimerPaused());

        // A third cow beside p loses.
        spawn(EntityType.COW, 301, 0.5).setHealth(0);
        host.tick(1);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));
    }

    @Test
    void maxEntityKillsShowsEachPlayerTheirOwnKillsWhileAnotherIsInAnotherWorld() {
        StandInPlayer p = player(350, 0);
        StandInPlayer q = player(350, 20);
        switchOnAndResume(p, MaxEntityKillsChallenge.class);
        // q moves to the challenges world, where its bar must still show its own count.
        q.teleport(new Location(Challenge.getChallengeManager().getChallengesWorld(), 0.5, 100, 0.5));

        spawn(EntityType.COW, 351, 0.5).setHealth(0);
        host.tick(1);
        // the bars are written every 20 ticks
        host.tick(20);

        // After the kill beside p, p's bar reads 1 / 2 and q's 0 / 2.
        for (StandInPlayer each : List.of(p, q)) {
            String kills = each == p ? "1" : "0";
            assertTrue(host.server().bossBars().stream().anyMatch(b -> b.getPlayers().contains(each)
                    && plain(b.getTitle()).equals("Mobs killed: " + kills + " / 2")), each.getName());
        }
    }

    @Test
    void maxHpPunishesFullHealthOnlyAfterTheGraceTime() {
        StandInPlayer p = player(400, 0);
        // One point below full keeps the player safe through the grace time.
        p.setHealth(19);
        switchOnAndResume(p, MaxHpChallenge.class);

        // 62 seconds pass without a loss.
        host.tick(62 * 20);
        assertFalse(Challenge.isTimerPaused());

        // Full health after the grace time loses within a second.
        p.setHealth(20);
        host.tick(20);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));
    }

    @Test
    void maxHpTakesTheGraceTimeSetOnItsScreenBeforeItIsSwitchedOn() {
        StandInPlayer p = player(420, 0);
        MaxHpChallenge mod = mod(MaxHpChallenge.class);
        openProperties(p, mod);
        // One shift-right click on slot 13 shortens the grace time; after one second the bar's
        // progress of 49 / 50 shows 50 seconds with one gone.
        host.click(p, 13, ClickType.SHIFT_RIGHT);
        switchOnAndResume(p, MaxHpChallenge.class);

        host.tick(20);
        assertTrue(host.server().bossBars().stream().anyMatch(b -> b.getPlayers().contains(p) && b.getProgress() == 49 / 50d));
        // At 47 seconds the grace still holds; at 52, full health has lost.
        host.tick(46 * 20);
        assertFalse(Challenge.isTimerPaused());
        host.tick(5 * 20);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));

        openProperties(p, mod);
        host.click(p, 13, ClickType.SHIFT_LEFT);
    }

    @Test
    void maxItemsLosesAtSixtyDistinctItemTypes() {
        StandInPlayer p = player(450, 0);
        StandInPlayer q = player(452, 0);
        // The first 62 item types that are not air; q holds the last one, index 61.
        List<Material> kinds = Arrays.stream(Material.values()).filter(m -> m.isItem() && !m.isAir()).limit(62).collect(Collectors.toList());
        q.getInventory().setItem(0, new ItemStack(kinds.get(61)));
        MaxItemsChallenge mod = switchOnAndResume(p, MaxItemsChallenge.class);

        // p holds 30 types, 31 with q's, under the 60 that lose.
        for (int i = 0; i < 30; i++) p.getInventory().setItem(i, new ItemStack(kinds.get(i)));
        host.tick(20);
        assertFalse(Challenge.isTimerPaused());
        mod.onSaveValues();
        // The saved list holds types from both players' inventories.
        assertTrue(modFile("max-items").getStringList("values.items").containsAll(List.of(kinds.get(0).name(), kinds.get(61).name())));

        // the 60th type comes before the last slot; the loss is announced once
        p.getInventory().clear();
        // p's cleared types stay counted: with q's one, 31 are known, so the 29th new type, index
        // 58 in slot 28, is the 60th and loses before the last slot is filled.
        for (int i = 0; i < 31; i++) p.getInventory().setItem(i, new ItemStack(kinds.get(30 + i)));
        host.tick(20);
        assertTrue(Challenge.isTimerPaused());
        // More types follow, yet the loss message comes only once.
        assertEquals(1, count(p, LOST));
    }

    /**
     * Integer.MAX_VALUE places this test after the others, which carry JUnit's default order, as
     * it restarts the server.
     */
    @Test
    @Order(Integer.MAX_VALUE)
    void maxItemsKeepsItsItemListAndShowsItsBarAcrossARestart() throws IOException {
        StandInPlayer p = player(460, 0);
        switchOnAndResume(p, MaxItemsChallenge.class);
        p.getInventory().setItem(0, new ItemStack(Material.DIRT));
        p.getInventory().setItem(1, new ItemStack(Material.STONE));
        host.tick(20);

        // On the restarted server the same name rejoins, is made op to resume the timer and gets
        // the same two types again; the bar must read 2 / 60.
        restarted(server -> {
            StandInPlayer again = server.join(p.getName());
            again.setOp(true);
            server.command(again, "timer resume");
            again.getInventory().setItem(0, new ItemStack(Material.DIRT));
            again.getInventory().setItem(1, new ItemStack(Material.STONE));
            server.tick(20);
            assertTrue(server.server().bossBars().stream().anyMatch(b -> b.getPlayers().contains(again)
                    && plain(b.getTitle()).equals("Items collected: 2 / 60")));
        });
    }

    @Test
    void medusaTurnsTheMobLookedAtIntoStone() {
        StandInPlayer p = player(500, 0);
        // The cow 10 blocks along +z is straight ahead of a player at yaw 0; the other is 10
        // blocks to the side.
        LivingEntity seen = spawn(EntityType.COW, 500.5, 10.5);
        LivingEntity aside = spawn(EntityType.COW, 510.5, 10.5);
        switchOnAndResume(p, MedusaChallenge.class);

        host.tick(1);

        assertTrue(seen.isDead());
        // The seen cow dies and one of four stone-like blocks takes its spot; the other cow lives
        // and its spot stays air.
        assertTrue(Set.of(Material.STONE, Material.COBBLESTONE, Material.COAL_ORE, Material.IRON_ORE).contains(world.getBlockAt(500, 64, 10).getType()));
        assertFalse(aside.isDead());
        assertEquals(Material.AIR, world.getBlockAt(510, 64, 10).getType());
    }

    @Test
    void mobBlocksHandsTheBlockDropsToASpawnedMob() {
        StandInPlayer p = player(600, 0);
        switchOnAndResume(p, MobBlocksChallenge.class);
        Block log = world.getBlockAt(602, 64, 0);
        log.setType(Material.OAK_LOG);
        Set<Entity> before = new HashSet<>(world.getEntitiesByClass(Entity.class));

        // breakBlock returns the fired event, whose drops must be off.
        BlockBreakEvent event = host.breakBlock(p, log);

        assertFalse(event.isDropItems());
        // Exactly one new entity, the mob, and no items within 4 blocks of it.
        List<Entity> spawned = new ArrayList<>(world.getEntitiesByClass(Entity.class));
        spawned.removeAll(before);
        assertEquals(1, spawned.size(), spawned.toString());
        LivingEntity mob = (LivingEntity) spawned.get(0);
        assertTrue(itemsNear(mob.getLocation(), 4).isEmpty());

        // the random mob may be an ender dragon: with the dragon goal (on by default) its death would end the challenge first
        EnderdragonGoal dragonGoal = mod(EnderdragonGoal.class);
        dragonGoal.disable(true);
        mob.setHealth(0);
        host.tick(1);
        dragonGoal.enable(true);
        // The dead mob drops the log within one block.
        assertTrue(itemsNear(mob.getLocation(), 1).stream().anyMatch(i -> i.getItemStack().getType() == Material.OAK_LOG));
    }

    @Test
    void mobSpawnOnJumpSpawnsAMobForEachJump() {
        StandInPlayer p = player(700, 0);
        switchOnAndResume(p, MobSpawnOnJumpChallenge.class);
        host.move(p, p.getLocation());

        host.jump(p);
        host.jump(p);

        // Non-player mobs within 1 block of the player: one for each jump.
        long mobs = world.getLivingEntities().stream()
                .filter(e -> !(e instanceof Player) && e.getLocation().distance(p.getLocation()) < 1).count();
        assertEquals(2, mobs);
    }

    @Test
    void monsterExplosionBlowsUpThePlayerNearAMob() {
        StandInPlayer p = player(800, 0);
        switchOnAndResume(p, MonsterExplosionChallenge.class);
        // A zombie 2 blocks away triggers the explosion within a second: the player is hurt, the
        // ground below blown away, and the message names the mob.
        spawn(EntityType.ZOMBIE, 802.5, 0.5);

        host.tick(20);

        assertTrue(p.getHealth() < 20);
        assertEquals(Material.AIR, world.getBlockAt(800, 63, 0).getType());
        assertTrue(got(p, "Zombie"), p.messages().toString());
    }

    @Test
    void noMouseMoveKeepsTheViewButLetsThePlayerWalk() {
        StandInPlayer p = player(900, 0);
        switchOnAndResume(p, NoMouseMoveChallenge.class);

        // The move asks for x 901.5 with yaw 90 and pitch 30; the position is taken, the view
        // stays at 0 and 0.
        host.move(p, new Location(world, 901.5, 64, 0.5, 90, 30));

        assertEquals(901.5, p.getLocation().getX());
        assertEquals(0, p.getLocation().getYaw());
        assertEquals(0, p.getLocation().getPitch());
    }

    @Test
    void noSameBlockLosesWhenTwoPlayersStandOnTheSameBlockType() {
        StandInPlayer p = player(1000, 0);
        StandInPlayer q = player(1010, 0);
        // Stone under p's first step east and dirt under q: different types, no loss.
        world.getBlockAt(1001, 63, 0).setType(Material.STONE);
        world.getBlockAt(1010, 63, 0).setType(Material.DIRT);
        switchOnAndResume(p, NoSameBlockChallenge.class);

        walk(p, 1);
        assertFalse(Challenge.isTimerPaused());

        // q's block becomes stone, the type p stepped on; p's next step loses.
        world.getBlockAt(1010, 63, 0).setType(Material.STONE);
        walk(p, 1);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(q, LOST));
    }

    @Test
    void noSameItemsLosesWhenTwoPlayersHoldTheSameItemType() {
        StandInPlayer p = player(1100, 0);
        StandInPlayer q = player(1110, 0);
        p.getInventory().addItem(new ItemStack(Material.DIAMOND));
        q.getInventory().addItem(new ItemStack(Material.EMERALD));
        switchOnAndResume(p, NoSameitemsChallenge.class);

        // Five ticks pass with different items; after q gets diamonds too, five more ticks lose.
        host.tick(5);
        assertFalse(Challenge.isTimerPaused());

        q.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        host.tick(5);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));
    }

    @Test
    void oneDurabilityWearsItemsDownToTheirLastUse() {
        StandInPlayer p = player(1200, 0);
        p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        switchOnAndResume(p, OneDurabilityChallenge.class);

        // Switching on sets the sword's damage to its max durability plus one.
        assertEquals(Material.DIAMOND_SWORD.getMaxDurability() + 1, ((Damageable) p.getInventory().getItem(0).getItemMeta()).getDamage());

        // A click into the air arrives cancelled, as a server fires it: the handler skips it.
        ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE);
        host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, pickaxe, null, null));
        assertEquals(0, ((Damageable) pickaxe.getItemMeta()).getDamage());
        // A click on a block wears the pickaxe in the event to the same max-plus-one damage; the
        // meta is read again, as getItemMeta returns a copy.
        host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, pickaxe, world.getBlockAt(1200, 63, 0), BlockFace.UP));
        assertEquals(Material.IRON_PICKAXE.getMaxDurability() + 1, ((Damageable) pickaxe.getItemMeta()).getDamage());
    }

    @Test
    void orderLosesWhenAPlayerHitsOutOfTurn() {
        StandInPlayer p = player(1300, 0);
        StandInPlayer q = player(1310, 0);
        switchOnAndResume(p, OrderChallenge.class);

        // The last order announcement, colour stripped, decides who goes first: whichever name
        // appears earlier.
        String order = p.messages().stream().map(ModHarness::plain).filter(m -> m.contains("The order is")).reduce((a, b) -> b).orElseThrow();
        StandInPlayer first = order.indexOf(p.getName()) < order.indexOf(q.getName()) ? p : q;
        LivingEntity cow = spawn(EntityType.COW, 1305, 0.5);

        // The first player's first hit is in turn; hitting again out of turn loses.
        host.fire(new EntityDamageByEntityEvent(first, cow, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1));
        assertFalse(Challenge.isTimerPaused());

        host.fire(new EntityDamageByEntityEvent(first, cow, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1));
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));
    }

    @Test
    void randomEffectGivesEveryPlayerTheSameEffectOnDamageAndBlocksMilk() {
        StandInPlayer p = player(1400, 0);
        StandInPlayer q = player(1410, 0);
        switchOnAndResume(p, RandomEffectChallenge.class);

        host.damage(p, EntityDamageEvent.DamageCause.FALL, 1);

        // One point of damage gives p exactly one effect at amplifier 0 and q the same type;
        // drinking milk is cancelled.
        assertEquals(1, p.getActivePotionEffects().size());
        PotionEffect effect = p.getActivePotionEffects().iterator().next();
        assertEquals(0, effect.getAmplifier());
        assertTrue(q.hasPotionEffect(effect.getType()));
        assertTrue(host.fire(new PlayerItemConsumeEvent(p, new ItemStack(Material.MILK_BUCKET))).isCancelled());
    }

    @Test
    void randomInventoryDropsThreeItemsAndMovesThreeEverySecond() {
        StandInPlayer p = player(1500, 0);
        // 36 distinct item types fill every storage slot.
        List<Material> kinds = Arrays.stream(Material.values()).filter(m -> m.isItem() && !m.isAir()).limit(36).collect(Collectors.toList());
        for (int i = 0; i < 36; i++) p.getInventory().setItem(i, new ItemStack(kinds.get(i)));
        switchOnAndResume(p, RandomInventoryChallenge.class);

        host.tick(20);

        // After a second 3 items lie within 1 block and 33 stay: 3 + 33 = 36, and together they
        // are still all 36 types.
        List<Material> dropped = itemsNear(p.getLocation(), 1).stream().map(i -> i.getItemStack().getType()).collect(Collectors.toList());
        List<Material> kept = Arrays.stream(p.getInventory().getStorageContents()).filter(i -> i != null).map(ItemStack::getType).collect(Collectors.toList());
        assertEquals(3, dropped.size());
        assertEquals(33, kept.size());
        Set<Material> all = new HashSet<>(dropped);
        all.addAll(kept);
        assertEquals(new HashSet<>(kinds), all);
    }

    @Test
    void randomItemGivesAStackEveryThousandBlocks() {
        StandInPlayer p = player(1600, 0);
        switchOnAndResume(p, RandomItemChallenge.class);

        // 999 blocks give nothing; the 1000th gives items of a single type.
        walk(p, 999);
        assertTrue(Arrays.stream(p.getInventory().getContents()).allMatch(i -> i == null));

        walk(p, 1);
        List<ItemStack> got = Arrays.stream(p.getInventory().getContents()).filter(i -> i != null).collect(Collectors.toList());
        assertFalse(got.isEmpty());
        Material type = got.get(0).getType();
        assertTrue(got.stream().allMatch(i -> i.getType() == type));
        // The total is 64, or 36 stacks' worth if that is less: a type stacking to 1 gives 36, one
        // stacking to 16 or 64 gives 64.
        assertEquals(Math.min(64, 36 * type.getMaxStackSize()), got.stream().mapToInt(ItemStack::getAmount).sum());
    }

    @Test
    void randomizerDropsTheMappedItemForABrokenBlock() {
        StandInPlayer p = player(1700, 0);
        RandomizerChallenge mod = switchOnAndResume(p, RandomizerChallenge.class);
        Block dirt = world.getBlockAt(1702, 64, 0);
        dirt.setType(Material.DIRT);
        // The mapping for dirt is read from the mod's config.
        Material mapped = Material.valueOf(mod.getConfig().getString("values.randomized.DIRT"));

        BlockBreakEvent event = host.breakBlock(p, dirt);

        // Only the mapped item drops within 2 blocks, and it is not dirt itself.
        assertFalse(event.isDropItems());
        assertEquals(List.of(mapped), itemsNear(dirt.getLocation(), 2).stream().map(i -> i.getItemStack().getType()).collect(Collectors.toList()));
        assertNotEquals(Material.DIRT, mapped);
    }

    @Test
    void reverseDamageAtAHundredPercentHurtsTheAttackerInstead() {
        StandInPlayer p = player(1800, 0);
        ReverseDamageChallenge mod = mod(ReverseDamageChallenge.class);
        // Right click opens the properties; five shift-left clicks set the chance to 100.
        host.click(p, openPageOf(p, mod), ClickType.RIGHT);
        for (int i = 0; i < 5; i++) host.click(p, 13, ClickType.SHIFT_LEFT);
        switchOnAndResume(p, ReverseDamageChallenge.class);
        LivingEntity cow = spawn(EntityType.COW, 1801, 0.5);

        // A 6-point hit leaves the cow at 0 damage and takes p from 20 to 14; the message counts 6
        // / 2 = 3 hearts.
        EntityDamageByEntityEvent hit = host.fire(new EntityDamageByEntityEvent(p, cow, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 6));

        assertEquals(0, hit.getDamage());
        assertEquals(14, p.getHealth());
        assertTrue(got(p, p.getName() + " took 3 hearts of damage from Reverse Damage (Custom)"), p.messages().toString());
    }

    @Test
    void risingWaterFloodsUpToTheLevelAndRaisesItEveryMinute() {
        StandInPlayer p = player(1900, 0);
        // Air is cut at y 50, 56 and 57 in the column x 5, z 5, in chunk 0, so water can fill it.
        for (int y : new int[] {50, 56, 57}) world.getBlockAt(5, y, 5).setType(Material.AIR);
        switchOnAndResume(p, RisingWaterChallenge.class);
        // At once the water fills y 50 but not y 56.
        assertEquals(Material.WATER, world.getBlockAt(5, 50, 5).getType());
        assertEquals(Material.AIR, world.getBlockAt(5, 56, 5).getType());

        // After a second the water reaches y 56 but not 57; a minute later it fills 57.
        host.tick(20);
        assertEquals(Material.WATER, world.getBlockAt(5, 56, 5).getType());
        assertEquals(Material.AIR, world.getBlockAt(5, 57, 5).getType());

        host.tick(60 * 20);
        assertEquals(Material.WATER, world.getBlockAt(5, 57, 5).getType());
    }
}
