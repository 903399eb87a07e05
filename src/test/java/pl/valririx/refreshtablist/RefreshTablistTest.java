/*
 * Drives the plugin end to end through Main: each test writes config.yml, enables the plugin, gets
 * the TablistManager from a TablistLoadEvent, joins players and runs ticks, then checks tab lists,
 * messages and log lines. A static block sends every https request to the local latest-version
 * file and counts the response streams still open, so update checks run with no network. The same
 * block captures the plugin's log messages in LOGS. Before each test a new Server replaces the old
 * one, LOGS is cleared and the answer file is deleted, so an update check fails unless a test
 * writes an answer.
 */
package pl.valririx.refreshtablist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.valririx.refreshtablist.generator.RefreshTablistGenerator;
import pl.valririx.refreshtablist.handler.PlayerJoinHandler;
import pl.valririx.refreshtablist.updater.RefreshTablistUpdater;
import pl.valririx.tablist.PlayerTablist;
import pl.valririx.tablist.TablistLoadEvent;
import pl.valririx.tablist.TablistManager;

class RefreshTablistTest
{
    /**
     * Written by enable before the plugin starts, so saveDefaultConfig keeps it and getConfig
     * reads it.
     */
    private static final Path CONFIG = Paths.get("plugins", "RefreshTablist", "config.yml");
    /**
     * Smallest config the tests share; each test appends tablist-bars and, where it matters,
     * check-updates.
     */
    private static final String BASE = "header: {text: h, refresh: -1}\nfooter: {text: f, refresh: -1}\ndefault-bar: {text: '&7-', ping: 5}\n";
    /**
     * Logger.getLogger gives one instance per name, so this filter also sees what the plugin logs
     * through getLogger, as long as plugin.yml names the plugin RefreshTablist.
     */
    private static final Logger LOGGER = Logger.getLogger("RefreshTablist");
    private static final List<String> LOGS = new ArrayList<>();
    /**
     * Its bytes are the body of every https response; when it is absent, opening the response
     * fails.
     */
    private static final Path LATEST_VERSION = Paths.get("latest-version");
    /**
     * Rises when a response stream opens and falls when it closes, so 0 after an update check
     * shows the plugin closed its stream.
     */
    private static int openResponses;

    static
    {
        // The JVM accepts this factory only once and throws on a second call, hence the static
        // block; returning null leaves protocols other than https on their default handlers, and
        // every https address gets the same answer.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler()
        {
            @Override
            protected URLConnection openConnection(URL url) throws IOException
            {
                return new URLConnection(url)
                {
                    @Override
                    public void connect()
                    {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException
                    {
                        // When no answer was written, Files.newInputStream throws
                        // NoSuchFileException, an IOException, which the failing-service case
                        // expects to be logged as "Cannot check update.".
                        InputStream response = new FilterInputStream(Files.newInputStream(LATEST_VERSION))
                        {
                            @Override
                            public void close() throws IOException
                            {
                                openResponses--;
                                super.close();
                            }
                        };
                        // Counted only after the open succeeded, so a failed open never leaves the
                        // count above zero.
                        openResponses++;
                        return response;
                    }
                };
            }
        });
        // ArrayList.add always returns true, so the filter lets every record through while keeping
        // its raw message.
        LOGGER.setFilter(record -> LOGS.add(record.getMessage()));
    }

    @BeforeEach
    void startServer() throws IOException
    {
        // A new Server drops the previous test's players, listeners and scheduled tasks.
        Bukkit.setServer(new Server());
        LOGS.clear();
        Files.deleteIfExists(LATEST_VERSION);
    }

    private static void answerLatestVersion(String version) throws IOException
    {
        Files.write(LATEST_VERSION, version.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Main.enable builds the main class named in plugin.yml and calls onEnable, which finds this
     * config already in place.
     */
    private static JavaPlugin enable(String config) throws Exception
    {
        Files.createDirectories(CONFIG.getParent());
        Files.write(CONFIG, config.getBytes(StandardCharsets.UTF_8));
        return Main.enable();
    }

    /**
     * Reads the PluginManager's listener list directly to see whether a PlayerJoinHandler is still
     * registered.
     */
    private static boolean joinHandlerRegistered()
    {
        return Bukkit.getPluginManager().listeners.stream().anyMatch(listener -> listener instanceof PlayerJoinHandler);
    }

    /**
     * Header, footer, bar 1 and bar 2 joined by spaces, e.g. "2 1 1 2" in the updater test.
     */
    private static String shown(PlayerTablist tablist)
    {
        return tablist.header + " " + tablist.footer + " " + tablist.bars[1].text + " " + tablist.bars[2].text;
    }

    @Test
    void enableWritesShippedConfigAndReadsIt() throws Exception
    {
        // With no config present, saveDefaultConfig copies the shipped /config.yml, so the
        // assertions below check the shipped defaults.
        Files.deleteIfExists(CONFIG);
        Main.enable();
        TablistManager manager = Main.loadTablist();
        PlayerTablist tablist = manager.getTablist(Main.join(manager, "Alice", false));

        assertTrue(Files.exists(CONFIG));
        assertTrue(tablist.header.startsWith("\u00A76Welcome, \u00A7eAlice"));
        assertEquals("\u00A7aYou: \u00A7fAlice", tablist.bars[0].text);
    }

    @Test
    void loadEventGetsManagerWhoseGeneratorBuildsTablistFromConfig() throws Exception
    {
        // Inside YAML single quotes the backslash and n reach the plugin as two characters, yet
        // the expected header holds a real line break; &a becomes §a, and #ff8800 becomes §x
        // followed by § before each of its six hex digits.
        enable("header: {text: '&aHi %player_name%\\n#ff8800!', refresh: -1}\nfooter: {text: f, refresh: -1}\n"
            + "default-bar: {text: '&7-', ping: 5}\ntablist-bars: {3: {text: B, ping: 100}, 4: {ping: 9}, 5: {head: {value: v, signature: s}}}\n");
        TablistManager manager = Main.loadTablist();
        PlayerTablist tablist = manager.getTablist(Main.join(manager, "Alice", false));

        assertTrue(manager.getGenerator() instanceof RefreshTablistGenerator);
        assertTrue(manager.getUpdater() instanceof RefreshTablistUpdater);
        assertEquals("\u00A7aHi Alice\n\u00A7x\u00A7f\u00A7f\u00A78\u00A78\u00A70\u00A70!", tablist.header);
        // Every tab list has 80 bars, slots 0 to 79.
        assertEquals(80, tablist.bars.length);
        // Slot 3 keeps its own text and ping 100; slot 4 sets only ping 9 and takes the default
        // text; slot 0 is all default, text §7- and ping 5.
        assertEquals("B 100 \u00A77- 9 \u00A77- 5", tablist.bars[3].text + " " + tablist.bars[3].ping + " " + tablist.bars[4].text + " "
            + tablist.bars[4].ping + " " + tablist.bars[0].text + " " + tablist.bars[0].ping);
        assertEquals("textures v s", tablist.bars[5].head.getName() + " " + tablist.bars[5].head.getValue() + " " + tablist.bars[5].head.getSignature());

        // One tick later a new load event comes back without a manager, so the test expects the
        // plugin to supply one only before its first tick.
        Main.tick(1);
        TablistLoadEvent laterEvent = new TablistLoadEvent();
        Bukkit.getPluginManager().callEvent(laterEvent);
        assertNull(laterEvent.getTablistManager());
    }

    @Test
    void updaterRefreshesEachPartOnItsOwnPeriodUntilStopped() throws Exception
    {
        // Header refreshes every 10 ticks, bar 2 every 5, while the footer (-1) and the other
        // bars, with no refresh, stay as first built.
        enable("header: {text: '%server_online%', refresh: 10}\nfooter: {text: '%server_online%', refresh: -1}\n"
            + "default-bar: {text: '%server_online%'}\ntablist-bars: {2: {refresh: 5}}\ncheck-updates: false\n");
        TablistManager manager = Main.loadTablist();
        PlayerTablist tablist = manager.getTablist(Main.join(manager, "Alice", false));
        // Bob raises the online count to 2 after Alice's list was built showing 1.
        Main.join(manager, "Bob", false);

        // Trace: at tick 4 nothing has refreshed; at tick 5 bar 2 shows 2; at tick 10 the header
        // shows 2; the footer and bar 1 stay at 1.
        Main.tick(4);
        assertEquals("1 1 1 1", shown(tablist));
        Main.tick(1);
        assertEquals("1 1 1 2", shown(tablist));
        Main.tick(5);
        assertEquals("2 1 1 2", shown(tablist));

        // After stop, Carol makes 3 online, yet 20 more ticks change nothing, so all refresh tasks
        // must have ended.
        manager.getUpdater().stop();
        Main.join(manager, "Carol", false);
        Main.tick(20);
        assertEquals("2 1 1 2", shown(tablist));
    }

    @Test
    void newerVersionIsToldToOperatorsAndPermissionHolders() throws Exception
    {
        // The test treats 9.9 as newer than the version in plugin.yml.
        answerLatestVersion("9.9");
        Player operator = new Player("Olivia", true);
        Player other = new Player("Nina", false);
        // Olivia and Nina are online before enable, so the check at start reaches the operator but
        // not Nina.
        Bukkit.getServer().players.add(operator);
        Bukkit.getServer().players.add(other);
        RefreshTablist plugin = (RefreshTablist) enable(BASE + "tablist-bars: {}\n");
        // Oscar joins later as an operator and gets exactly one message, through the join handler.
        Player laterOperator = Main.join(Main.loadTablist(), "Oscar", true);
        Player holder = new Player("Hana", false);
        // Hana is no operator; only the permission makes sendUpdateMessage reach her.
        holder.permissions.add("refreshtablist.update");
        plugin.sendUpdateMessage(holder);

        assertTrue(operator.messages.get(0).contains("New version is available."));
        assertEquals(1, laterOperator.messages.size());
        assertEquals(1, holder.messages.size());
        assertTrue(other.messages.isEmpty());
        assertTrue(LOGS.contains("New version is available."));
        assertEquals(0, openResponses);

        plugin.onDisable();
        assertFalse(joinHandlerRegistered());
    }

    @Test
    void sameVersionDisabledCheckOrUnreachableServiceTellNothing() throws Exception
    {
        // Cases: the plugin's own version with checks on, a newer version with checks off, and no
        // answer file with checks on; none may message the operator or leave the join handler
        // registered.
        String[][] cases = {{new PluginDescriptionFile(Main.class.getResourceAsStream("/plugin.yml")).getVersion(), "true"}, {"9.9", "false"}, {null, "true"}};
        for (String[] updateCase : cases)
        {
            // @BeforeEach runs once per test method, so each case resets the server, logs and
            // answer by hand.
            startServer();
            if (updateCase[0] != null)
            {
                answerLatestVersion(updateCase[0]);
            }
            Player operator = new Player("Olivia", true);
            Bukkit.getServer().players.add(operator);
            enable(BASE + "tablist-bars: {}\ncheck-updates: " + updateCase[1] + "\n");

            assertTrue(operator.messages.isEmpty());
            assertFalse(joinHandlerRegistered());
        }
        // LOGS was cleared at the start of the last case, so its first entry comes from the
        // unreachable service.
        assertEquals("Cannot check update.", LOGS.get(0));
    }

    @Test
    void badSlotKeysAreLoggedAndSkipped() throws Exception
    {
        // abc is not a number, 80 and -1 lie outside 0 to 79, and 79 is the last valid slot; the
        // three bad keys are logged in their YAML order.
        enable(BASE + "tablist-bars: {abc: {text: x}, 80: {text: y}, -1: {text: z}, 79: {text: last}}\ncheck-updates: false\n");
        TablistManager manager = Main.loadTablist();
        PlayerTablist tablist = manager.getTablist(Main.join(manager, "Alice", false));

        assertEquals(3, LOGS.size());
        assertEquals("Cannot parse index of bar tablist-bars.abc", LOGS.get(0));
        assertTrue(LOGS.get(1).startsWith("Wrong index \"80\"") && LOGS.get(2).startsWith("Wrong index \"-1\""));
        // Slots 0 to 78 keep the default text, so the skipped keys changed no bar.
        for (int i = 0; i < 79; i++)
        {
            assertEquals("\u00A77-", tablist.bars[i].text);
        }
        assertEquals("last", tablist.bars[79].text);
    }
}
