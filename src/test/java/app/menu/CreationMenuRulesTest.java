/*
 * Checks the advancement creation menu by giving a fresh TestServer chat lines, commands and slot
 * clicks, then reading the printed text, the items in the open menu's slots and the YAML the save
 * writes to the data folder. Each test starts its own server on an empty temporary folder, and a
 * server placed in a subfolder can be given WorldGuard or Vault among its plug-ins. The tests rely
 * on the menu layout: slot 10 takes the title, 19 the trigger, 20 model data or a second filter,
 * 28 the filter, 40 requirements and 49 saves.
 */
package app.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** The rules, refusals and routing that the menu's jobs rest on. */
class CreationMenuRulesTest {
    /**
     * JUnit gives each test a new empty folder, so advancements.yml, presets and config.yml
     * written by one test never reach another.
     */
    @TempDir
    File dataFolder;

    @Test
    void commandRefusesConsoleSendersAndWrongUsage() throws Exception {
        TestServer s = new TestServer(dataFolder);
        List<String> console = new ArrayList<>();
        // onCommand is called directly with a CommandSender built from console::add, which is no
        // player, so the refusal lands in the list and the call still reports the command as
        // handled.
        assertTrue(AdvancementsPlugin.getInstance().onCommand(console::add, null, "adv", new String[] { "create" }));
        assertEquals(List.of("Only players can create advancements."), console);
        // An unknown sub-command from the player prints only the usage line.
        assertEquals("/adv create [preset]\n", s.play("/adv delete"));
        // Neither refusal may leave an editing session open for the player.
        assertFalse(CreationMenu.isEditing(s.server.player.getUniqueId()));
    }

    @Test
    void chatOutsideAnInputModeAndClicksOutsideTheMenuAreLeftAlone() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // With no prompt waiting, chat passes through unchanged as a normal chat line.
        assertEquals("<Steve> hello\n", s.play("hello"));
        s.open();
        // Slot 60 lies outside the menu, so the click must not start a typing prompt.
        assertFalse(s.play("click 60").contains("Type"));
        s.play("close");
        // Once the menu is closed, a click on a menu slot prints nothing at all.
        assertTrue(s.play("click 10").isEmpty());
    }

    @Test
    void triggerRefusesUnknownNamesAndRegionEnterWithoutWorldGuard() throws Exception {
        TestServer s = new TestServer(dataFolder);
        assertTrue(s.trigger("FLY").contains("That is no trigger."));
        assertTrue(s.trigger("REGION_ENTER").contains("WorldGuard is not installed"));
        // The refused names leave the trigger at its starting value, JOIN.
        assertTrue(s.slot(19).contains("Current: §fJOIN"));
        // A subfolder keeps this second server from reading the first one's files; the lower-case
        // name is accepted and shown in upper case.
        TestServer withWorldGuard = new TestServer(new File(dataFolder, "wg"), "WorldGuard");
        assertTrue(withWorldGuard.trigger("region_enter").contains("Trigger set to §fREGION_ENTER"));
    }

    @Test
    void blockFilterChecksBlocksCropsSniffablesAndLogs() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("PLACE_BLOCK");
        // DIAMOND is a material but not a block, so it fails the block check, while unobtainium is
        // no material at all.
        assertTrue(s.play("click 28", "diamond").contains("That is no block."));
        assertTrue(s.play("click 28", "unobtainium").contains("That is no material."));
        // Each row gives a trigger, the reply it gives to stone under its own rule, and a block
        // that rule accepts.
        String[][] cases = { { "HARVEST", "That is no crop.", "wheat" }, { "SNIFF", "cannot dig", "moss_block" },
                { "CHOP_TREE", "That is no log.", "cherry_log" } };
        for (String[] c : cases) {
            s.play("click 19", c[0]);
            assertTrue(s.play("click 28", "stone").contains(c[1]), c[0]);
            assertTrue(s.play("click 28", c[2]).contains("Block added."), c[0]);
        }
        // Blocks added under earlier triggers stay in the filter after the trigger changes and are
        // listed in the order they were typed.
        assertTrue(s.slot(28).contains("Blocks: §fWHEAT, MOSS_BLOCK, CHERRY_LOG"));
    }

    @Test
    void entityFilterChecksShearAndMilkAndNeedsASpawnEgg() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("SHEAR");
        assertTrue(s.play("click 28", "pig").contains("Only SHEEP, SNOW_GOLEM and MOOSHROOM"));
        s.play("click 19", "MILK");
        assertTrue(s.play("click 28", "sheep").contains("Only COW and MOOSHROOM"));
        // stone is a material but no entity, so it is refused with a different message than a
        // wrong animal.
        assertTrue(s.play("click 28", "stone").contains("That is no entity."));
        // The spawn egg is accepted and stored as its entity, as slot 28 then shows MOOSHROOM
        // without the egg suffix.
        assertTrue(s.play("click 28", "mooshroom_spawn_egg").contains("Added §fMOOSHROOM_SPAWN_EGG"));
        assertTrue(s.slot(28).contains("Entities: §fMOOSHROOM"));
    }

    @Test
    void clearingItemsOrEntitiesInChatTurnsModelDataOff() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("FISH");
        // Model data 3 is set first; typing "any" into the filter afterwards switches it off
        // again.
        s.play("click 20", "3", "click 28", "cod", "click 28", "any");
        assertTrue(s.slot(20).contains("Custom model data: §7off"));
        // Under BREED, the word "clear" has the same effect as "any" under FISH.
        s.play("click 19", "BREED", "click 20", "3", "click 28", "clear");
        assertTrue(s.slot(20).contains("Custom model data: §7off"));
    }

    @Test
    void blockTriggersTakeCustomModelDataOnSlot20() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("BREAK_BLOCK");
        s.play("click 10", "Modelled", "click 20", "5");
        assertTrue(s.slot(20).contains("Custom model data: §f5"));
        s.play("click 49");
        // The title "Modelled" is saved under the lower-case id "modelled", and the model data is
        // stored as the integer 5.
        assertEquals(5, s.saved("advancements.yml", "modelled").get("custom-model-data"));
    }

    @Test
    void chatValuesAreCheckedBeforeTheyAreStored() throws Exception {
        TestServer s = new TestServer(dataFolder, "Vault");
        s.open();
        // Each row is a click, a typed value and the expected reply; every value is refused except
        // -5 on slot 13, which turns the icon model data off instead.
        String[][] cases = { { "click 12", "nothing", "That is no material." }, { "click 13", "seven", "Type a whole number." },
                { "click 13", "-5", "Icon model data turned off." }, { "click 33 right", "boom", "That is no sound." },
                { "click 39 right", "-1", "cannot be negative" }, { "click 39 right", "lots", "Type a number." },
                { "click 40", "ghost", "No advancement has the id §fghost" } };
        for (String[] c : cases) assertTrue(s.play(c[0], c[1]).contains(c[2]), c[1]);
        // Each row picks a trigger on slot 19, then types a value its filter refuses; SHEAR and
        // SLEEP refuse the same colour with different messages.
        String[][] filters = { { "TRADE", "click 28", "wizard", "That is no profession." },
                { "ENTER_DIMENSION", "click 28", "moon", "Type NORMAL, NETHER or THE_END." },
                { "BIOME_ENTER", "click 28", "none", "That is no biome." },
                { "VANILLA_ADVANCEMENT", "click 28", "story", "looks like namespace:key" },
                { "POTION_EFFECT", "click 20", "flying", "That is no potion effect." },
                { "SHEAR", "click 20", "teal", "That is no colour." }, { "SLEEP", "click 20", "teal", "There is no colour §fTEAL" } };
        for (String[] f : filters) assertTrue(s.play("click 19", f[0], f[1], f[2]).contains(f[3]), f[0]);
    }

    @Test
    void enchantItemShowsAndSavesTheOneItemTypedForIt() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.trigger("ENCHANT_ITEM");
        // A second item replaces the first, so only BOW is listed and the slot's icon becomes BOW.
        s.play("click 28", "diamond_sword", "click 28", "bow");
        assertTrue(s.slot(28).startsWith("BOW §eItem filter\n§7Items: §fBOW\n"));
        s.play("click 10", "Bows", "click 49");
        assertEquals("BOW", s.saved("advancements.yml", "bows").get("enchant-item"));
    }

    @Test
    void titlesWithoutLettersOrDigitsGetATimestampId() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // Neither title has an ASCII letter or digit, so each save gets adv_ followed by digits,
        // and _1 when both saves would get the same id.
        s.play("/adv create", "click 10", "!!!", "click 49", "/adv create", "click 10", "かな", "click 49");
        Map<String, Object> saved = new Yaml().load(Files.readString(new File(dataFolder, "advancements.yml").toPath()));
        // The two saves stay separate entries rather than overwriting each other.
        assertEquals(2, saved.size());
        assertTrue(saved.keySet().stream().allMatch(id -> id.matches("adv_\\d+(_1)?")), saved.keySet().toString());
    }

    @Test
    void aSecondSameTitleSaveIntoAPresetCountsUp() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // The same title is saved twice into presets/pack1.yml: the first under alpha, the second
        // under alpha_1.
        for (int i = 0; i < 2; i++) s.play("/adv create pack1", "click 10", "Alpha", "click 49");
        assertEquals("Alpha", s.saved("presets/pack1.yml", "alpha").get("title"));
        assertEquals("Alpha", s.saved("presets/pack1.yml", "alpha_1").get("title"));
    }

    @Test
    void handEditsToTheFileAreSeenAndSurviveTheNextSave() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.play("/adv create", "click 10", "Base", "click 49");
        // The hand-written entry is appended after the first save, so the next menu must read the
        // file again to accept "manual" as a requirement.
        Files.writeString(new File(dataFolder, "advancements.yml").toPath(), "manual:\n  title: By hand\n",
                StandardOpenOption.APPEND);
        assertTrue(s.play("/adv create", "click 40", "manual").contains("Requires §fmanual"));
        s.play("click 49");
        assertEquals("By hand", s.saved("advancements.yml", "manual").get("title"));
        // An untitled advancement is saved under the id "undefined", and the hand-written entry is
        // kept beside it.
        assertEquals(List.of("manual"), s.saved("advancements.yml", "undefined").get("requires"));
    }

    @Test
    void requiresAreAddedOnceAndUnlockHidden() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.play("/adv create", "click 10", "Base", "click 49");
        s.open();
        // Hiding needs at least one requirement; adding the same one twice is refused.
        assertTrue(s.play("click 41").contains("Add a required advancement before hiding it."));
        s.play("click 40", "base");
        assertTrue(s.play("click 40", "base").contains("That advancement is required already."));
        // Removing the last requirement with a right click turns hiding off again, shown by a
        // BARRIER on slot 41.
        s.play("click 41", "click 40 right");
        assertTrue(s.slot(41).startsWith("BARRIER"));
        assertTrue(s.slot(40).contains("§7- none"));
    }

    @Test
    void anUnknownConnectionTargetKeepsThePromptOpen() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.play("/adv create", "click 10", "Base", "click 49");
        s.open();
        // After an unknown target the prompt stays open, so the next line is taken as the target
        // without clicking again.
        assertTrue(s.play("click 44", "nowhere").contains("Advancement 'nowhere' not found!"));
        assertTrue(s.play("base").contains("Connection target set to §f'base'"));
        assertTrue(s.slot(44).contains("Connected to: §fbase"));
    }

    @Test
    void positionsStopAtZero() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.open();
        // More right clicks than left ones leave both positions at 0.0 rather than going negative.
        s.play("click 21", "click 21 right", "click 21 right", "click 22 right");
        assertTrue(s.slot(21).contains("Position: §f0.0"));
        assertTrue(s.slot(22).contains("Position: §f0.0"));
    }

    @Test
    void actionBarToggleIsLockedWhileConfigTurnsItOff() throws Exception {
        dataFolder.mkdirs();
        // config.yml is written before the server starts, so the menu sees the action bar as
        // turned off from its first build.
        Files.writeString(new File(dataFolder, "config.yml").toPath(), "actionbar-enabled: false\n");
        TestServer s = new TestServer(dataFolder);
        s.open();
        assertTrue(s.slot(32).startsWith("BARRIER §eAction bar: §cdisabled"));
        assertTrue(s.play("click 32").contains("The action bar is turned off in config.yml."));
    }

    @Test
    void worldSelectionRefusesNamesThatAreNoWorld() throws Exception {
        TestServer s = new TestServer(dataFolder);
        s.open();
        s.play("click 42");
        // An unknown world is refused and the prompt keeps waiting; "done" ends it with no world
        // stored.
        assertTrue(s.play("mars").contains("This server has no world §fmars"));
        s.play("done");
        assertTrue(s.slot(42).contains("§7- all worlds"));
    }

    @Test
    void reopeningTheMenuEndsTheWorldSelection() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // Running /adv create again during world selection keeps the chosen world and ends the
        // selection, so after saving, chat is plain again.
        s.play("/adv create", "click 42", "world_nether", "/adv create");
        assertTrue(s.slot(42).contains("§f- world_nether"));
        s.play("click 49");
        assertEquals("<Steve> hello\n", s.play("hello"));
    }

    @Test
    void quitEndsTheSessionAndTheWorldSelection() throws Exception {
        TestServer s = new TestServer(dataFolder);
        // "quit" at the title prompt ends the editing session, so the next line is ordinary chat.
        s.play("/adv create", "click 10", "quit");
        assertFalse(CreationMenu.isEditing(s.server.player.getUniqueId()));
        assertEquals("<Steve> Lost\n", s.play("Lost"));
        s.open();
        // "quit" during world selection also drops the player's draft from
        // PendingSelections.drafts.
        s.play("click 42", "quit");
        assertFalse(PendingSelections.drafts.containsKey(s.server.player.getUniqueId()));
    }
}
