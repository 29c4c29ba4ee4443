// Stands in for Brigadier's string argument: one word, as the dispatcher splits lines at spaces.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.arguments.get(name);
    }
}
