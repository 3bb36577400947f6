/*
 * Drives the creation menu end to end through TestServer. play sends commands, slot clicks ("click
 * N", optionally right or middle) and chat lines in order, and its returned text is searched for
 * expected messages. A chat line right after a click answers what that click asked. Each test then
 * checks a slot's item as material, name and lore, or a section read back from a saved YAML file.
 * Together they check the shown state against what the draft and store write.
 */
package app.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job of the creation menu, played through the console server. */
class CreationMenuJobsTest {
    /**
     * JUnit gives each test its own empty folder, so files saved in one test never reach another.
     */
    @TempDir
    File dataFolder;

    @Test
    void opensTheMenuForAPresetAndSavesIntoIt() throws Exception {
        TestServer s = new TestServer(dataFolder);
        assertTrue(s.play("/adv create starter").contains("[open: §8Create Advancement]"));
        assertTrue(s.slot(23).contains("Frame: §fTASK"));
        s.play("click 49");
        // With no title typed, the id is "undefined" and the title "Undefined". The preset file
        // gets the section, and advancements.yml stays without it.
        assertEquals("Undefined", s.saved("presets/starter.yml", "undefined").get("title"));
        assertNull(s.saved("advancements.yml", "undefined"));
    }

    @Test
    void setsTitleDescriptionIconAndIconModelData() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // The id gold_rush follows from the title "Gold Rush", and "gold_ingot" is stored as
        // GOLD_INGOT. The typed 7 reads back as an Integer, matching the int field.
        s.play("/adv create", "click 10", "Gold Rush", "click 11", "Mine gold", "click 12", "gold_ingot", "click 13", "7");
        assertTrue(s.slot(13).contains("Icon model data: §f7"));
        s.play("click 49");
        Map<String, Object> saved = s.saved("advancements.yml", "gold_rush");
        assertEquals(List.of("Gold Rush", "Mine gold", "GOLD_INGOT", 7),
                List.of(saved.get("title"), saved.get("description"), saved.get("icon"), saved.get("icon-custom-model-data")));
    }

    @Test
    void choosesATrigger() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // A lower-case trigger name is accepted and shown upper-case; an empty filter shows a
        // BARRIER at slot 28.
        assertTrue(s.trigger("break_block").contains("Trigger set to §fBREAK_BLOCK"));
        assertTrue(s.slot(19).contains("Current: §fBREAK_BLOCK"));
        assertTrue(s.slot(28).startsWith("BARRIER §eBlock filter"));
    }

    @Test
    void blockFilterAddsRemovesTheLastAndClears() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("BREAK_BLOCK");
        s.play("click 28", "stone", "click 28", "diamond_ore");
        // The first block added becomes the slot's material, and the lore lists the blocks in the
        // order they were added.
        assertTrue(s.slot(28).startsWith("STONE §eBlock filter\n§7Blocks: §fSTONE, DIAMOND_ORE"));
        // The right-click removes DIAMOND_ORE, the block added last, not STONE.
        assertTrue(s.play("click 28 right").contains("Removed §fDIAMOND_ORE"));
        assertTrue(s.slot(28).contains("Blocks: §fSTONE\n"));
        s.play("click 28 middle");
        assertTrue(s.slot(28).contains("any block"));
    }

    @Test
    void itemFilterAndCustomModelData() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("OBTAIN_ITEM");
        // Emerald is added and then right-clicked away, leaving only DIAMOND; 12 is typed as model
        // data for slot 20.
        s.play("click 28", "diamond", "click 28", "emerald", "click 28 right", "click 20", "12");
        assertTrue(s.slot(28).startsWith("DIAMOND §eItem filter\n§7Items: §fDIAMOND\n"));
        assertTrue(s.slot(20).contains("Custom model data: §f12"));
        // The right-click on slot 20 returns model data to the off state the draft marks with -1.
        s.play("click 28 middle", "click 20 right");
        assertTrue(s.slot(28).contains("any item"));
        assertTrue(s.slot(20).contains("Custom model data: §7off"));
    }

    @Test
    void entityFilterTakesEntityAndEggNames() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("KILL");
        s.play("click 28", "zombie", "click 28", "creeper_spawn_egg");
        // "creeper_spawn_egg" is stored as the entity CREEPER, and the icon is the spawn egg of
        // the first entity, ZOMBIE.
        assertTrue(s.slot(28).startsWith("ZOMBIE_SPAWN_EGG §eEntity filter\n§7Entities: §fZOMBIE, CREEPER"));
        assertTrue(s.play("click 28 right").contains("Removed §fCREEPER"));
        s.play("click 28 middle");
        assertTrue(s.slot(28).contains("any entity"));
    }

    @Test
    void biomeAdvancementRegionAndCommandFilters() throws Exception {
        TestServer s = new TestServer(dataFolder, "WorldGuard");
        // Each row holds the trigger, a first value, the lore it should show and a second value;
        // REGION_ENTER shows "spawn" with the world prefix as world:spawn.
        String[][] cases = { { "BIOME_ENTER", "plains", "Biomes: §fPLAINS", "forest" },
                { "VANILLA_ADVANCEMENT", "minecraft:story/mine_stone", "Advancements: §fminecraft:story/mine_stone", "a:b" },
                { "REGION_ENTER", "spawn", "Regions: §fworld:spawn", "a:b" }, { "COMMAND", "spawn", "Commands: §fspawn", "home" } };
        for (String[] c : cases) {
            s.trigger(c[0]);
            assertTrue(s.play("click 28", c[1]).contains("to the filter."), c[0]);
            assertTrue(s.slot(28).contains(c[2]), c[0]);
            // The second value is added and then removed with a right-click, so the lore must end
            // right after the first value.
            s.play("click 28", c[3], "click 28 right");
            assertTrue(s.slot(28).contains(c[2] + "\n"), c[0]);
            s.play("click 28 middle");
            assertTrue(s.slot(28).contains(": §fany "), c[0]);
            // Slot 53 cancels the draft, so the next case starts from a new one.
            s.play("click 53");
        }
    }

    @Test
    void professionAndDimension() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("TRADE");
        s.play("click 28", "librarian");
        assertTrue(s.slot(28).contains("Profession: §fLIBRARIAN"));
        // Slot 19 changes the trigger through a typed name, which brings the dimension filter to
        // slot 28.
        s.play("click 19", "ENTER_DIMENSION", "click 28", "nether");
        assertTrue(s.slot(28).contains("Dimension: §fNETHER"));
        // Typing "any" clears the dimension again.
        s.play("click 28", "any");
        assertTrue(s.slot(28).contains("Dimension: §fany"));
    }

    @Test
    void deathCauseCyclesAndTakesATypedCause() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("DEATH");
        // Two left-clicks step to LAVA; a right-click asks for a typed cause, and one more
        // left-click after CONTACT shows ANY.
        s.play("click 28", "click 28");
        assertTrue(s.slot(28).contains("Cause: §fLAVA"));
        s.play("click 28 right", "contact");
        assertTrue(s.slot(28).contains("Cause: §fCONTACT"));
        s.play("click 28");
        assertTrue(s.slot(28).contains("Cause: §fANY"));
    }

    @Test
    void potionEffectAndAmplifier() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("POTION_EFFECT");
        // "Speed" is stored as SPEED; from 0, one right-click and one left-click on slot 28 give
        // an amplifier of 6.
        s.play("click 20", "Speed", "click 28 right", "click 28");
        assertTrue(s.slot(20).contains("Effect: §fSPEED"));
        assertTrue(s.slot(28).contains("Amplifier: §f6"));
        // A right-click clears the effect, and a middle-click resets the amplifier to 0.
        s.play("click 20 right", "click 28 middle");
        assertTrue(s.slot(20).contains("Effect: §fany"));
        assertTrue(s.slot(28).contains("Amplifier: §f0"));
    }

    @Test
    void enchantmentAndMinimumLevel() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("ENCHANT");
        // Same counting as the amplifier, with the left-click first this time, and still 6.
        s.play("click 20", "sharpness", "click 28", "click 28 right");
        assertTrue(s.slot(20).contains("Enchantment: §fSHARPNESS"));
        assertTrue(s.slot(28).contains("Level: §f6"));
        s.play("click 20 right", "click 28 middle");
        assertTrue(s.slot(20).contains("Enchantment: §fany"));
        assertTrue(s.slot(28).contains("Level: §f0"));
    }

    @Test
    void sheepAndBedColours() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("SHEAR");
        s.play("click 20", "light_blue");
        assertTrue(s.slot(20).contains("Colour: §fLIGHT_BLUE"));
        // Slot 20 holds the colour for both SHEAR and SLEEP, and each trigger keeps its own field.
        s.play("click 19", "SLEEP", "click 20", "red");
        assertTrue(s.slot(20).contains("Colour: §fRED"));
        s.play("click 20 right");
        assertTrue(s.slot(20).contains("Colour: §fany"));
    }

    @Test
    void travelModeAndDistance() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("TRAVEL_DISTANCE");
        // The first click picks WALKING; two more clicks reach TOTAL.
        assertTrue(s.play("click 28").contains("Travel mode set to §fWALKING"));
        // One right-click on slot 29 gives a distance of 11 blocks.
        s.play("click 28", "click 28", "click 29 right");
        assertTrue(s.slot(28).contains("Mode: §fTOTAL"));
        assertTrue(s.slot(29).contains("Distance: §f11 blocks"));
    }

    @Test
    void amountCountsUpAndResets() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("BREAK_BLOCK");
        s.play("click 29 right", "click 29 right", "click 29");
        // From the starting amount of 1, two right-clicks and one left-click are expected to give
        // 22.
        assertTrue(s.slot(29).contains("Amount: §f22"));
        s.play("click 29 middle");
        // The newline makes sure the amount is exactly 1 and not a number that starts with 1.
        assertTrue(s.slot(29).contains("Amount: §f1\n"));
        s.trigger("COMMAND");
        s.play("click 29");
        assertTrue(s.slot(29).contains("Amount: §f2"));
    }

    @Test
    void positionFrameAndConnectionTarget() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // Saving "Base" first gives the later connection target an existing id.
        s.play("/adv create", "click 10", "Base", "click 49");
        s.open();
        // Two left-clicks and one right-click on slot 21 give 0.5; a middle-click on slot 22 gives
        // 1.0. Two clicks on slot 23 move the frame from TASK to CHALLENGE with a GOLD_BLOCK icon.
        s.play("click 21", "click 21", "click 21 right", "click 22 middle", "click 23", "click 23");
        assertTrue(s.slot(21).contains("Position: §f0.5"));
        assertTrue(s.slot(22).contains("Position: §f1.0"));
        assertTrue(s.slot(23).startsWith("GOLD_BLOCK") && s.slot(23).contains("Frame: §fCHALLENGE"));
        s.play("click 44", "base");
        assertTrue(s.slot(44).contains("Connected to: §fbase"));
        s.play("click 44 right");
        assertTrue(s.slot(44).contains("Root (default)"));
    }

    @Test
    void togglesAndSoundType() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // Six toggle slots are clicked once each, then the right-click on slot 33 asks for a sound
        // type typed in lower case.
        s.play("/adv create", "click 10", "Toggles", "click 30", "click 31", "click 32", "click 33", "click 34", "click 25",
                "click 33 right", "entity_player_levelup");
        assertTrue(s.slot(33).contains("Sound: §fENTITY_PLAYER_LEVELUP"));
        s.play("click 49");
        Map<String, Object> saved = s.saved("advancements.yml", "toggles");
        // Toast and announce start on and end off; actionbar, broadcast and webhook start off and
        // end on.
        assertEquals(List.of(false, false, true, true, true), List.of(saved.get("toast"), saved.get("announce"),
                saved.get("actionbar"), saved.get("broadcast"), saved.get("webhook")));
        // The float volume and pitch of 1.0 are read back from YAML as the double 1.0.
        assertEquals(Map.of("enabled", false, "type", "ENTITY_PLAYER_LEVELUP", "volume", 1.0, "pitch", 1.0), saved.get("sound"));
    }

    @Test
    void rewardCommandsAndMoneyWithVault() throws Exception {
        // Vault is named for this server, so the money slot is active.
        TestServer s = new TestServer(dataFolder, "Vault");
        s.play("/adv create", "click 10", "Paid", "click 38", "click 37", "click 38", "give %player% diamond 1",
                "click 39 right", "250", "click 39");
        assertTrue(s.slot(38).contains("§f- give %player% diamond 1"));
        // The amount 250 appears as $250.00, formatted through the economy.
        assertTrue(s.slot(39).startsWith("GOLD_INGOT §eMoney reward: §aon\n§7Amount: §f$250.00"));
        s.play("click 49");
        Map<?, ?> rewards = (Map<?, ?>) s.saved("advancements.yml", "paid").get("rewards");
        assertEquals(List.of(true, List.of("give %player% diamond 1"), true, 250.0),
                List.of(rewards.get("enabled"), rewards.get("commands"), rewards.get("money-enabled"), rewards.get("money")));
    }

    @Test
    void moneyAndPointsNeedTheirPlugins() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.open();
        // Without Vault or PlayerPoints, both reward slots show a BARRIER.
        assertTrue(s.slot(39).startsWith("BARRIER"));
        assertTrue(s.slot(16).startsWith("BARRIER"));
        assertTrue(s.play("click 39").contains("is not installed on this server"));
        assertTrue(s.play("click 16").contains("is not installed on this server"));
        // A subfolder keeps the second server's files apart from the first one's.
        TestServer withPoints = new TestServer(new File(dataFolder, "points"), "PlayerPoints");
        withPoints.open();
        assertTrue(withPoints.slot(16).startsWith("POPPY §ePlayerPoints reward: §7off"));
        assertTrue(withPoints.play("click 16").contains("Configure PlayerPoints rewards in advancements.yml"));
    }

    @Test
    void itemPermissionAndPoolSlotsPointToTheFile() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // The output of opening is included, so messages shown on open also count.
        String out = s.open() + s.play("click 14", "click 15", "click 24");
        assertTrue(out.contains("Configure item rewards in advancements.yml"));
        assertTrue(out.contains("Configure permission rewards in advancements.yml"));
        assertTrue(out.contains("Configure random reward pools in advancements.yml"));
    }

    @Test
    void requiresHiddenAndPermission() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.play("/adv create", "click 10", "Base", "click 49");
        // " base " is trimmed to base before it is stored as a requirement.
        s.play("/adv create", "click 10", "Next", "click 40", " base ", "click 41", "click 43", "vip.next");
        assertTrue(s.slot(40).contains("§f- base"));
        assertTrue(s.slot(41).startsWith("ENDER_EYE"));
        s.play("click 49");
        Map<String, Object> saved = s.saved("advancements.yml", "next");
        assertEquals(List.of(List.of("base"), true, "vip.next"),
                List.of(saved.get("requires"), saved.get("hidden"), saved.get("permission")));
    }

    @Test
    void worldsAreChosenInChat() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // Slot 42 hands the draft to the chat-based world selection.
        s.play("/adv create", "click 10", "Far", "click 42");
        assertTrue(s.play("world_nether").contains("Added the world §fworld_nether"));
        // Typing world_nether a second time removes it again.
        assertTrue(s.play("world_the_end", "world_nether").contains("Removed the world §fworld_nether"));
        // "done" ends the selection and reopens the menu with the chosen worlds.
        s.play("done");
        assertTrue(s.slot(42).contains("Counts in:\n§f- world_the_end\n§eLeft-click"));
        s.play("click 49");
        assertEquals(List.of("world_the_end"), s.saved("advancements.yml", "far").get("worlds"));
    }

    @Test
    void saveCountsUpTakenIdsAndFindsThemAfterARestart() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // The same title is saved three times; the ! is dropped and the ids count up, the third
        // being expected as my_first_diamond_2.
        for (int i = 0; i < 3; i++) s.play("/adv create", "click 10", "My First Diamond!", "click 49");
        assertTrue(s.saved("advancements.yml", "my_first_diamond_2") != null);
        // A new server over the same folder stands for a restart; the requirement is found only
        // through the file on disk.
        TestServer restarted = new TestServer(dataFolder);
        restarted.open();
        assertTrue(restarted.play("click 40", "my_first_diamond_1").contains("Requires §fmy_first_diamond_1"));
    }

    @Test
    void cancelDropsTheDraft() throws Exception {
        TestServer s = new TestServer(dataFolder);
        assertTrue(s.play("/adv create", "click 10", "Dropped", "click 53").contains("was not saved"));
        assertFalse(CreationMenu.isEditing(s.server.player.getUniqueId()));
        // Cancelling writes no file at all, not even an empty advancements.yml.
        assertFalse(new File(dataFolder, "advancements.yml").exists());
    }
}
