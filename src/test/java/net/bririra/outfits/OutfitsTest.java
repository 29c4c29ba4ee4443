/*
 * Plays the stand-in game on a new world for each test: one test a job, then the rules they rest on.
 */
package net.bririra.outfits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.bririra.outfits.OutfitPayloads.Open;
import net.bririra.outfits.OutfitPayloads.Request;
import net.bririra.outfits.OutfitPayloads.Select;
import net.bririra.outfits.OutfitPayloads.Sync;
import net.bririra.outfits.client.OutfitScreen;
import net.bririra.outfits.client.OutfitsClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test gets a fresh game on a temporary world; every helper drains the captured output, so an
 * assertion sees only what its own lines printed.
 */
class OutfitsTest {
    /**
     * Static, so restoreConsole still finds the real console after start has swapped System.out
     * twice in the restart test.
     */
    private static final PrintStream CONSOLE = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    @TempDir
    Path world;
    Main game;
    String started;

    @BeforeEach
    void start() throws Exception {
        // Autoflush makes each println reach the buffer before printed() reads it.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        game = new Main(world);
        game.start(BririraOutfits.class.getName(), OutfitsClient.class.getName());
        // Kept here because the first play or send would otherwise drain the load messages.
        started = printed();
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(CONSOLE);
    }

    String play(String... lines) throws Exception {
        for (String line : lines) game.line(line);
        return printed();
    }

    /**
     * Sends from this client's connection; the output is its sends line, then whatever the
     * server's handler printed in reply.
     */
    String send(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
        return printed();
    }

    private String printed() {
        String text = printed.toString(StandardCharsets.UTF_8);
        printed.reset();
        return text;
    }

    /**
     * Checks substrings only, so order goes unchecked and one expected line may span several
     * printed ones.
     */
    static void assertPrinted(String printed, String... lines) {
        for (String line : lines) assertTrue(printed.contains(line), () -> line + " not in:\n" + printed);
    }

    Outfit stored(String name) {
        return BririraOutfits.state(game.player(name).getServer()).get(game.player(name).getUUID());
    }

    @Test
    void loadRegistersPayloadsAndLayers() throws Exception {
        assertPrinted(started, "BririRa Outfits initialized", "SLIM player renderer layer OutfitFeatureRenderer", "WIDE player renderer layer OutfitFeatureRenderer");
        // All four must be optional, or Main would refuse the vanilla players that other tests
        // join.
        for (String payload : List.of("sync_v1 to client", "open_v1 to client", "request_v1 to server", "select_v1 to server")) {
            assertPrinted(started, "payload bririra_outfits:" + payload + ", version 1, optional, on MAIN");
        }
    }

    @Test
    void pinAndPatchCommandsEquipSaveAndBroadcast() throws Exception {
        // There is one Sync per command; the numbers are places in the completion list, with none
        // as 0, so rainbow is 1 and trans 2.
        assertPrinted(play("join Alice", "join Bob", "Alice /outfits pin rainbow", "Alice /outfits patch trans"),
                "Bob receives Sync[player=Alice, pin=1, patch=0]", "Bob receives Sync[player=Alice, pin=1, patch=2]", "Alice sees: Outfit updated.");
        // Only the red line is printed, so an unknown design syncs nothing.
        assertEquals("Alice sees: Unknown design; press Tab for the list. (red)\n", play("Alice /outfits pin sparkles"));
        assertEquals(new Outfit(Design.RAINBOW, Design.TRANS), stored("Alice"));
    }

    @Test
    void designCompletionOffersAllNineIds() throws Exception {
        play("join Alice");
        // The trailing space leaves an empty last word, which the dispatcher drops before
        // suggesting.
        assertEquals("suggestions: none rainbow trans nonbinary bi pan lesbian ace genderfluid\n", play("tab Alice /outfits patch "));
    }

    @Test
    void clearEmptiesBothSlots() throws Exception {
        play("join Alice", "join Bob", "Alice /outfits pin rainbow", "Alice /outfits patch ace");
        assertEquals("Alice receives Sync[player=Alice, pin=0, patch=0]\nBob receives Sync[player=Alice, pin=0, patch=0]\nAlice sees: Outfit cleared.\n",
                play("Alice /outfits clear"));
        assertEquals(Outfit.EMPTY, stored("Alice"));
    }

    @Test
    void outfitsOpensThePickerOnlyForClientsWithTheMod() throws Exception {
        play("join Alice", "join Vic vanilla", "Alice /outfits pin ace");
        // Vic's connection registered no payloads, so he gets the hint instead; Alice's Open
        // carries ace as 7.
        assertEquals("Alice receives Open[pin=7, patch=0]\nVic sees: Install the mod to open the outfit picker. (red)\n",
                play("Alice /outfits", "Vic /outfits"));
        assertInstanceOf(OutfitScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void pickerSelectsByClickOncePerFourTicks() throws Exception {
        play("join Alice", "join Bob", "Alice /outfits");
        String screen = play("render");
        // One background, under the panel.
        assertTrue(screen.startsWith("  fill 0,0 ") && screen.indexOf("fill 0,0", 9) < 0);
        assertEquals(19, screen.split("  button ").length - 1);
        // split drops trailing empty pieces, so this count relies on the player lines that follow
        // the last icon.
        assertEquals(16, screen.split("  icon .* 16x16\n").length - 1);
        assertPrinted(screen, "button \"[ None ] (light_purple)\" at 65,52", "button \"[ None ] (light_purple)\" at 221,52");
        // Slot 2 and design 9 lie past the ends, since slots are 0 and 1 and designs 0 to 8, so
        // nothing comes back.
        assertEquals("Alice sends Select[slot=2, design=1]\n", send(new Select(2, 1)));
        assertEquals("Alice sends Select[slot=0, design=9]\n", send(new Select(0, 9)));
        // The second Rainbow is in the right column, slot 1, the patch; it works on the same tick
        // as the ignored sends, so those started no wait.
        assertPrinted(play("click Rainbow 2", "render"), "Alice sends Select[slot=1, design=1]",
                "Bob receives Sync[player=Alice, pin=0, patch=1]", "button \"[ Rainbow ] (light_purple)\" at 221,67");
        // Three ticks after the last pick is inside the wait, so the server only resends Alice's
        // unchanged outfit.
        assertEquals("Alice sends Select[slot=0, design=2]\nAlice receives Sync[player=Alice, pin=0, patch=1]\n", play("tick 3", "click Trans"));
        // At six ticks it goes through, so the rejected click at three did not restart the wait.
        assertPrinted(play("tick 3", "click Trans"), "Bob receives Sync[player=Alice, pin=2, patch=1]");
        // A command on the same tick as a pick is not held back by that wait.
        assertPrinted(play("Alice /outfits pin ace"), "Bob receives Sync[player=Alice, pin=7, patch=1]");
        play("click Done");
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void loginSnapshotAnswersOneRequestPerTwentyTicks() throws Exception {
        play("join Vic vanilla", "Vic /outfits pin bi");
        String login = play("join Alice");
        // Starting at the client's own Request skips the join line and what the login handler
        // printed first.
        assertEquals("Alice sends Request[]\nAlice receives Sync[player=Vic, pin=4, patch=0]\nAlice receives Sync[player=Alice, pin=0, patch=0]\n",
                login.substring(login.indexOf("Alice sends")));
        assertEquals(new Outfit(Design.BI, Design.NONE), OutfitsClient.get(game.player("Vic").getUUID()));
        // Requests go out at ticks 100, 110 and 120: the first is answered, the second, ten ticks
        // on, is ignored, and the third, twenty after the first, is answered, so ignored ones
        // don't restart the wait.
        play("tick 100");
        assertTrue(send(new Request()).contains("Alice receives"));
        play("tick 10");
        assertEquals("Alice sends Request[]\n", send(new Request()));
        play("tick 10");
        assertTrue(send(new Request()).contains("Alice receives"));
    }

    @Test
    void newcomerIsCaughtUpThenAnnounced() throws Exception {
        play("join Alice", "Alice /outfits pin pan");
        // The newcomer first gets every online outfit, its own included, then each modded player
        // gets the newcomer's; a vanilla newcomer gets nothing but is still announced.
        assertEquals("Bob joined with the mod\nBob receives Sync[player=Alice, pin=5, patch=0]\nBob receives Sync[player=Bob, pin=0, patch=0]\n"
                + "Alice receives Sync[player=Bob, pin=0, patch=0]\nBob receives Sync[player=Bob, pin=0, patch=0]\n"
                + "Vic joined without the mod\nAlice receives Sync[player=Vic, pin=0, patch=0]\nBob receives Sync[player=Vic, pin=0, patch=0]\n",
                play("join Bob", "join Vic vanilla"));
    }

    @Test
    void logoutAndStopForgetCooldownsAndTheClientMap() throws Exception {
        play("join Alice", "join Bob", "Bob /outfits pin ace");
        // This pick and Alice's login Request, both at tick 0, start her two waits.
        send(new Select(0, 1));
        UUID bob = game.player("Bob").getUUID();
        play("leave Alice");
        assertEquals(Outfit.EMPTY, OutfitsClient.get(bob));
        // It is still tick 0, so an answer shows that logout forgot the request wait.
        assertPrinted(play("join Alice"), "Alice sends Request[]\nAlice receives");
        assertPrinted(send(new Select(0, 2)), "Bob receives");
        // Posting the event by hand clears the waits but leaves the server running, so same-tick
        // sends are still answered.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        assertPrinted(send(new Select(0, 3)), "Bob receives");
        assertPrinted(send(new Request()), "Alice receives");
    }

    @Test
    void outfitsComeBackAfterARestart() throws Exception {
        play("join Alice", "Alice /outfits pin trans", "Alice /outfits patch ace", "stop");
        start();
        // Alice is again the first modded player, so she is local and gets trans and ace as 2 and
        // 7.
        assertPrinted(play("join Alice"), "Alice joined as this client's player\nAlice receives Sync[player=Alice, pin=2, patch=7]");
    }

    @Test
    void pinAndPatchAreDrawnOnTheChestOfVisiblePlayers() throws Exception {
        play("join Alice", "join Bob", "Bob /outfits pin rainbow", "Bob /outfits patch lesbian");
        // Corners are in model pixels; no line ends in (missing), so both textures must exist
        // under the assets folder.
        assertEquals("Alice:\nBob:\n"
                + "  quad bririra_outfits:textures/accessory/pin/rainbow.png (0.60, 2.30, -2.30) (0.60, 4.90, -2.30) (3.20, 4.90, -2.30) (3.20, 2.30, -2.30)\n"
                + "  quad bririra_outfits:textures/accessory/patch/lesbian.png (-3.50, 5.60, -2.30) (-3.50, 8.45, -2.30) (0.30, 8.45, -2.30) (0.30, 5.60, -2.30)\n",
                play("render"));
        assertPrinted(play("set Bob armor", "render"), "pin/rainbow.png (0.60, 2.30, -3.20)");
        for (String state : List.of("invisible", "spectator")) {
            // Bob is listed last, so ending on his name means nothing was drawn for him.
            assertTrue(play("set Bob " + state, "render").endsWith("Bob:\n"));
            play("set Bob " + state);
        }
    }

    // The other tests' payloads all go through the codecs, which covers their field order.
    @Test
    void unknownDesignOrdinalsDecodeToNone() throws Exception {
        play("join Alice", "join Bob");
        UUID bob = game.player("Bob").getUUID();
        PacketDistributor.sendToPlayer(game.player("Alice"), new Sync(bob, 42, 7));
        // 42 lies past the last design and decodes to NONE, as does -1 in Open.
        assertEquals(new Outfit(Design.NONE, Design.ACE), OutfitsClient.get(bob));
        assertEquals(new Outfit(Design.TRANS, Design.NONE), new Open(2, -1).outfit());
    }

    @Test
    void savedDataDropsMalformedEntriesAndStoresOnlyRealOutfits() {
        UUID player = UUID.randomUUID();
        CompoundTag entry = new CompoundTag(), players = new CompoundTag(), saved = new CompoundTag();
        entry.putString("pin", "ace");
        entry.putString("patch", "sparkles");
        players.put(player.toString(), entry);
        players.put("not-a-uuid", entry);
        saved.put("players", players);
        OutfitState state = OutfitState.read(saved, null);
        assertEquals(new Outfit(Design.ACE, Design.NONE), state.get(player));
        state.set(player, Outfit.EMPTY);
        // An empty players tag shows that EMPTY is not stored and that the entry under a non-UUID
        // key was not kept.
        assertEquals("{schema=1, players={}}", state.save(new CompoundTag(), null).toString());
    }
}
