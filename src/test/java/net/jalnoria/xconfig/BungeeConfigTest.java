package net.jalnoria.xconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Logger;

import net.jalnoria.xconfig.bungee.XConfigBungee;
import net.jalnoria.xconfig.bungee.config.BungeeConfigurationHandler;
import net.jalnoria.xconfig.bungee.config.BungeeConfigurationModel;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BungeeConfigTest {

    @TempDir
    File dir;

    @Test
    void modelAndHandlerWorkOnThePluginsDataFolder() throws Exception {
        ProxyServer proxy = mock(ProxyServer.class);
        when(proxy.getPluginsFolder()).thenReturn(dir);
        when(proxy.getLogger()).thenReturn(Logger.getAnonymousLogger());
        PluginDescription description = new PluginDescription();
        description.setName("Test");
        Plugin plugin = new Plugin(proxy, description) { };
        // What BungeeCord's plugin manager does on loading a plugin.
        Method init = Plugin.class.getDeclaredMethod("init", ProxyServer.class, PluginDescription.class);
        init.setAccessible(true);
        init.invoke(plugin, proxy, description);
        BungeeConfigurationModel model = XConfigBungee.manager(plugin);
        BungeeConfigurationHandler handler = XConfigBungee.handler(model);
        File file = new File(dir, "Test/message.yml");

        model.build("", "message.yml", "config.yml");
        assertTrue(file.exists());
        assertEquals("§aAuto sell on", handler.text("", "message.yml", "AUTO.SELL.TURN_ON", true));
        assertEquals("&aAuto sell on", handler.text("", "message.yml", "AUTO.SELL.TURN_ON", false));
        assertEquals("none", handler.text("", "message.yml", "MISSING", "none", false));
        assertEquals(1000, handler.number("", "config.yml", "SETTINGS.DEFAULT_MAX_STORAGE"));
        assertEquals(1.5, handler.doubleNumber("", "config.yml", "SELL.2"));
        assertEquals(7, handler.number("", "config.yml", "MISSING", 7));
        assertTrue(handler.condition("", "message.yml", "MINING.TITLE.ENABLE"));
        assertFalse(handler.condition("", "message.yml", "MISSING"));
        assertEquals(4, handler.textList("", "message.yml", "MEMBER_HELP", true).size());
        assertEquals(List.of(), handler.textList("", "message.yml", "MISSING", true));
        assertTrue(handler.section("", "config.yml", "SETTINGS").contains("DEBUG"));

        handler.write("", "message.yml", "SELL", "&bsold");
        assertTrue(Files.readString(file.toPath()).contains("SELL: '&bsold'"));
        Files.writeString(file.toPath(), "SELL: x\n");
        assertEquals("&bsold", handler.text("", "message.yml", "SELL", false));
        model.reload("", "message.yml");
        assertEquals("x", handler.text("", "message.yml", "SELL", false));
        model.delete("", "message.yml");
        assertFalse(file.exists());
        assertNull(model.file("", "message.yml"));
    }
}
