// Stands in for Minecraft's text components and language table: literal or translated text, parts, a colour.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;

@SuppressWarnings("unchecked")
public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final boolean translate;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component append(String text) {
        return append(literal(text));
    }

    /**
     * Unlike Minecraft, which merges formatting, a later style replaces the earlier one here.
     */
    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    // An unknown key shows as itself, as in the game.
    public String getString() {
        StringBuilder result = new StringBuilder(translate ? LANGUAGE.getOrDefault(text, text) : text);
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }

    @Override
    public String toString() {
        return style == null ? getString() : getString() + " (" + style.name().toLowerCase(Locale.ROOT) + ")";
    }

    public static void loadLanguage(String namespace) throws IOException {
        // Only the en_us file is read; a namespace without one adds nothing.
        InputStream file = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (file == null) return;
        try (Reader reader = new InputStreamReader(file, StandardCharsets.UTF_8)) {
            LANGUAGE.putAll(new Gson().fromJson(reader, Map.class));
        }
    }
}
