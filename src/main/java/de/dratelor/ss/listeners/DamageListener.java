/*
 * Announces player damage in chat and adjusts death messages, driven by the plugin config. A
 * damage event must pass four gates before any text is built: the DamageMessage switch, the Timer
 * pause flag, a player check and a nonzero damage check. Its final damage is then converted from
 * health points to hearts, and its cause is matched against a list to pick a German or English
 * sentence, broadcast after the lang.damage prefix. For CUSTOM damage, the reason shown comes from
 * which challenge options are switched on in the config, not from the event. Death events get a
 * templated message, no message, or the default, according to the DeathMessage value.
 */
package de.Dratelor.ss.listeners;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Holds no state of its own. Both handlers read the shared plugin config, the Timer pause flag and
 * the lang strings afresh each time an event arrives. As with any Bukkit Listener, the handlers
 * only run once the class has been registered with the plugin manager.
 */
public class DamageListener implements Listener
{


    /**
     * Runs for every entity damage event and sends at most one chat line per event. The annotation
     * keeps the default of not ignoring cancelled events, so a hit that another listener cancelled
     * can still be announced. Most of the work is choosing a language, then choosing a reason
     * label from the damage cause and, for CUSTOM damage, from the config.
     */
    @EventHandler
    public void DamageMessage(EntityDamageEvent event)
    {
        // Master switch for the whole handler. If DamageMessage is false, or unset with no
        // default, getBoolean yields false and nothing is sent, whatever the cause.
        if (Main.getPlugin().getConfig().getBoolean("DamageMessage"))
        {
            // Checked before the entity type, so while the Timer reports paused no damage message
            // is sent for any entity.
            if (Timer.isPaused())
            {
                // Returning here skips the player check and the damage calculation entirely.
                return;
            } else
            {
                // Only players are announced. Damage to mobs, animals or other entities falls out
                // of the handler with no output.
                if (event.getEntity() instanceof Player)
                {
                    // The cast cannot fail, because the instanceof test above has already
                    // confirmed a Player.
                    Player p = (Player) event.getEntity();
                    // getFinalDamage is in health points after armour and other modifiers, and two
                    // points make one heart, so halving gives hearts. For example, 5.0 becomes 2.5
                    // and 4.0 becomes 2.0. The double is concatenated as it stands, so chat shows
                    // 2.0 rather than 2.
                    double damage = (event.getFinalDamage() / 2);
                    // Only the exact string DE_de selects the German texts. equals is
                    // case-sensitive, so de_DE or any other value returned by Utils.getLanguage
                    // falls to the English branch below.
                    if (Utils.getLanguage().equals("DE_de"))
                    {
                        // Only an exact 0.0 is filtered out, for example a hit that modifiers
                        // reduced to nothing. Any other value, however small (such as 0.25 hearts
                        // from 0.5 points), is announced.
                        if (damage != 0D)
                        {
                            // The cause tests below are separate ifs rather than an else chain.
                            // Each compares against a different enum constant, so at most one of
                            // them matches per event. A cause that none of the tests names
                            // produces no message at all.
                            if (event.getCause() == DamageCause.BLOCK_EXPLOSION)
                            {
                                // Every message has the same shape: the lang.damage prefix, then
                                // text using Minecraft § colour codes. §7 (grey) is used for the
                                // sentence, §9 (blue) for the player name and heart count, and §c
                                // (red) for the reason.
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cExplosion §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.CONTACT)
                            {
                                // CONTACT is damage from touching a block, such as a cactus. No
                                // block is named in the message, only the fixed label.
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cKontakt §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            // CRAMMING is damage from too many entities packed into one space. The
                            // label is left untranslated in the German text.
                            if (event.getCause() == DamageCause.CRAMMING)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cCramming §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            // CUSTOM damage is what plugin code deals directly, so the cause alone
                            // cannot say which challenge caused it. The nested tests below infer a
                            // label from the challenge settings instead.
                            if (event.getCause() == DamageCause.CUSTOM)
                            {
                                // Label priority is ReverseDamage, then DmgOnAchieve, DmgOnWalk,
                                // DamageOnSneak and ItemRemOnJump, else plain Custom. The first
                                // option that is on wins, whatever actually dealt the damage. For
                                // example, with ReverseDamage enabled and DmgOnWalk set to 2,
                                // every CUSTOM hit is reported as Reversed Damage.
                                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ReverseDamage.Enabled"))
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cReversed Damage §9" + damage
                                                    + " Herzen §7Schaden genommen!");
                                } else
                                {
                                    // DmgOnAchieve and DmgOnWalk are read as ints and count as
                                    // active only above zero. A value of 0, a negative number, or
                                    // an unset key (which getInt reads as 0) moves on to the next
                                    // test.
                                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") > 0)
                                    {
                                        Bukkit.broadcastMessage(
                                                lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cAchievement §9" + damage
                                                        + " Herzen §7Schaden genommen!");
                                    } else
                                    {
                                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") > 0)
                                        {
                                            Bukkit.broadcastMessage(
                                                    lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cLaufen §9" + damage
                                                            + " Herzen §7Schaden genommen!");
                                        } else
                                        {
                                            // This key is spelt DamageOnSneak.Enabled with a
                                            // capital E, while the next test reads
                                            // ItemRemOnJump.enabled in lower case. Config keys are
                                            // case-sensitive, so each must match the config file
                                            // exactly or it reads as false.
                                            if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DamageOnSneak.Enabled"))
                                            {
                                                Bukkit.broadcastMessage(
                                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cSchleichen §9" + damage
                                                                + " Herzen §7Schaden genommen!");
                                            } else
                                            {
                                                // Reached only when ReverseDamage, both int options
                                                // and DamageOnSneak are all off. The label here is
                                                // shown as written, with no translation.
                                                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled"))
                                                {
                                                    Bukkit.broadcastMessage(
                                                            lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cToidi-Challenge §9" + damage
                                                                    + " Herzen §7Schaden genommen!");
                                                } else
                                                {
                                                    // Fallback when no challenge option is active, so
                                                    // CUSTOM damage from any other source still gets a
                                                    // message rather than none.
                                                    Bukkit.broadcastMessage(
                                                            lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cCustom §9" + damage
                                                                    + " Herzen §7Schaden genommen!");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (event.getCause() == DamageCause.DRAGON_BREATH)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cDrachenatem §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.DROWNING)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cErtrinken §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.DRYOUT)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cAustrocknen §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            // ENTITY_ATTACK covers melee hits from any entity. The message names
                            // the damaged player and the cause label but never the attacker, since
                            // only the cause is examined.
                            if (event.getCause() == DamageCause.ENTITY_ATTACK)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cEntity Angriff §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.ENTITY_EXPLOSION)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cEntity Explosion §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.ENTITY_SWEEP_ATTACK)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cEntity Sweep Angriff §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.FALL)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cFallschaden §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.FALLING_BLOCK)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cFallender Block §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            // FIRE and FIRE_TICK both map to the same German word Feuer. German
                            // chat therefore does not tell standing in fire apart from burning
                            // afterwards, while the English branch uses two labels.
                            if (event.getCause() == DamageCause.FIRE)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cFeuer §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.FIRE_TICK)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cFeuer §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.FLY_INTO_WALL)
                            {
                                // Unlike every other cause, this one loops over the players online
                                // at that moment and sends the text to each directly, instead of
                                // calling Bukkit.broadcastMessage. The English branch broadcasts
                                // this cause like the rest.
                                for (Player online : Bukkit.getOnlinePlayers())
                                {
                                    online.sendMessage(
                                            lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cFly into Wall §9" + damage
                                                    + " Herzen §7Schaden genommen!");

                                }
                            }
                            // When the FloorIsLava challenge is on, both HOT_FLOOR and LAVA damage
                            // are credited to it. With the option off, each keeps its own label:
                            // Heißer Boden or Lava.
                            if (event.getCause() == DamageCause.HOT_FLOOR)
                            {
                                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.FloorIsLava"))
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cFloor is Lava §9" + damage
                                                    + " Herzen §7Schaden genommen!");
                                } else
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cHeißer Boden §9" + damage
                                                    + " Herzen §7Schaden genommen!");
                                }
                            }
                            // Same FloorIsLava lookup as for HOT_FLOOR, read again from the
                            // config. Only one of the two blocks can run for a given event,
                            // because the cause differs.
                            if (event.getCause() == DamageCause.LAVA)
                            {
                                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.FloorIsLava"))
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cFloor is Lava §9" + damage
                                                    + " Herzen §7Schaden genommen!");
                                } else
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cLava §9" + damage
                                                    + " Herzen §7Schaden genommen!");
                                }

                            }
                            if (event.getCause() == DamageCause.LIGHTNING)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cBlitz §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.MAGIC)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cMagie §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.MELTING)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cSchmelzen §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.POISON)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cGift §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            // PROJECTILE covers arrows and other projectiles. The shooter is not
                            // looked up, so the message gives the same label whoever fired.
                            if (event.getCause() == DamageCause.PROJECTILE)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cProjektil §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.STARVATION)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cStarvation §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.SUFFOCATION)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cErsticken §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.SUICIDE)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cSelbstmord §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.THORNS)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cDornen §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.VOID)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cVoid §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                            if (event.getCause() == DamageCause.WITHER)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7Der Spieler §9" + p.getName() + " §7hat durch §cWither §9" + damage
                                                + " Herzen §7Schaden genommen!");
                            }
                        } else
                        {
                            // Reached only when the halved damage is exactly zero. Returning early
                            // keeps a zero-heart line out of chat.
                            return;
                        }
                    } else
                    {
                        // English branch, used for any language value other than DE_de. It has the
                        // same zero check and the same cause tests as the German branch, but the
                        // heart count comes before the reason. Each branch lists its causes
                        // separately, so adding a cause or a challenge label means editing both.
                        if (damage != 0D)
                        {
                            if (event.getCause() == DamageCause.BLOCK_EXPLOSION)
                            {
                                // English messages put the amount before the reason and finish
                                // with §7!, so the closing exclamation mark is grey rather than
                                // red like the reason.
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cexplosion§7!");
                            }
                            if (event.getCause() == DamageCause.CONTACT)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §ccontact§7!");
                            }
                            if (event.getCause() == DamageCause.CRAMMING)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §ccramming§7!");
                            }
                            // Same config priority as the German branch: ReverseDamage,
                            // DmgOnAchieve, DmgOnWalk, DamageOnSneak, ItemRemOnJump, then Custom.
                            // Both languages therefore name the same challenge for the same config
                            // state.
                            if (event.getCause() == DamageCause.CUSTOM)
                            {
                                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ReverseDamage.Enabled"))
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                    + " hearts §7damage because of §cReverse Damage§7!");
                                } else
                                {
                                    // As in German, a count above zero marks the option as active.
                                    // An unset key reads as 0 and skips to the walking test.
                                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") > 0)
                                    {
                                        Bukkit.broadcastMessage(
                                                lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                        + " hearts §7damage because of §cAchievement§7!");
                                    } else
                                    {
                                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") > 0)
                                        {
                                            Bukkit.broadcastMessage(
                                                    lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                            + " hearts §7damage because of §cWalking§7!");
                                        } else
                                        {
                                            if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DamageOnSneak.Enabled"))
                                            {
                                                Bukkit.broadcastMessage(
                                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                                + " hearts §7damage because of §cSneaking§7!");
                                            } else
                                            {
                                                // Uses the lower-case enabled key, matching the
                                                // German branch, so both languages agree on whether
                                                // this label applies.
                                                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled"))
                                                {
                                                    Bukkit.broadcastMessage(
                                                            lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                                    + " hearts §7damage because of §cToidi-Challenge§7!");
                                                } else
                                                {
                                                    // Plain Custom label for CUSTOM damage when every
                                                    // listed challenge option is off.
                                                    Bukkit.broadcastMessage(
                                                            lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                                    + " hearts §7damage because of §cCustom§7!");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (event.getCause() == DamageCause.DRAGON_BREATH)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cdragon breath§7!");
                            }
                            if (event.getCause() == DamageCause.DROWNING)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cdrowning§7!");
                            }
                            if (event.getCause() == DamageCause.DRYOUT)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cdryout§7!");
                            }
                            if (event.getCause() == DamageCause.ENTITY_ATTACK)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §centity attack§7!");
                            }
                            if (event.getCause() == DamageCause.ENTITY_EXPLOSION)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §centity explosion§7!");
                            }
                            if (event.getCause() == DamageCause.ENTITY_SWEEP_ATTACK)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §centity sweep attack§7!");
                            }
                            if (event.getCause() == DamageCause.FALL)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cfalling§7!");
                            }
                            if (event.getCause() == DamageCause.FALLING_BLOCK)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cfalling block§7!");
                            }
                            if (event.getCause() == DamageCause.FIRE)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cfire§7!");
                            }
                            if (event.getCause() == DamageCause.FIRE_TICK)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cfire ticke§7!");
                            }
                            // Here FLY_INTO_WALL goes through broadcastMessage like every other
                            // English message, whereas the German branch sends it player by
                            // player.
                            if (event.getCause() == DamageCause.FLY_INTO_WALL)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cflying into wall§7!");
                            }
                            // The FloorIsLava option decides the label for HOT_FLOOR, exactly as
                            // in the German branch. The config is read per event, so toggling it
                            // changes labels at once.
                            if (event.getCause() == DamageCause.HOT_FLOOR)
                            {
                                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.FloorIsLava"))
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                    + " hearts §7damage because of §cfloor is lava§7!");
                                } else
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                    + " hearts §7damage because of §chot floor§7!");
                                }
                            }
                            // LAVA shares the FloorIsLava label with HOT_FLOOR while the option is
                            // on, so chat does not distinguish the two causes during that
                            // challenge.
                            if (event.getCause() == DamageCause.LAVA)
                            {
                                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.FloorIsLava"))
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                    + " hearts §7damage because of §cfloor is lava§7!");
                                } else
                                {
                                    Bukkit.broadcastMessage(
                                            lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                    + " hearts §7damage because of §clava§7!");
                                }

                            }
                            if (event.getCause() == DamageCause.LIGHTNING)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §clightning§7!");
                            }
                            if (event.getCause() == DamageCause.MAGIC)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cmagic§7!");
                            }
                            if (event.getCause() == DamageCause.MELTING)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cmeltingr§7!");
                            }
                            if (event.getCause() == DamageCause.POISON)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cpoison§7!");
                            }
                            if (event.getCause() == DamageCause.PROJECTILE)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cprojectile§7!");
                            }
                            if (event.getCause() == DamageCause.STARVATION)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cstarvation§7!");
                            }
                            if (event.getCause() == DamageCause.SUFFOCATION)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §csuffocation§7!");
                            }
                            if (event.getCause() == DamageCause.SUICIDE)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §csuicide§7!");
                            }
                            if (event.getCause() == DamageCause.THORNS)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cthorns§7!");
                            }
                            if (event.getCause() == DamageCause.VOID)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cvoid§7!");
                            }
                            if (event.getCause() == DamageCause.WITHER)
                            {
                                Bukkit.broadcastMessage(
                                        lang.damage + " §7The player §9" + p.getName() + " §7took §9" + damage
                                                + " hearts §7damage because of §cwither§7!");
                            }
                        } else
                        {
                            // Reached when the halved damage is exactly zero; no English line is
                            // sent, mirroring the German branch.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adjusts the death message for each player death according to the DeathMessage config string.
     * It works independently of the damage handler, the Timer and the language setting.
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event)
    {
        // The DeathMessage key must be present, because equals is called on whatever getString
        // returns. The value is compared first with CUSTOM, then with OFF. Any other value,
        // including lower-case custom, leaves the server's own death message untouched.
        if (Main.getPlugin().getConfig().getString("DeathMessage").equals("CUSTOM"))
        {
            Player p = event.getEntity();
            // lang.ondeath is a template in which every %player% is replaced with the dead
            // player's name. For example, a template of %player% died becomes Player1 died for a
            // player named Player1.
            event.setDeathMessage(lang.ondeath.replace("%player%", p.getName()));
        } else if (Main.getPlugin().getConfig().getString("DeathMessage").equals("OFF"))
        {
            // Setting the death message to null tells Bukkit to show no death message at all for
            // this death.
            event.setDeathMessage(null);
        }
    }
}
