// Stands in for Brigadier's dispatcher: it holds the registered trees, runs a typed line and lists suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        // Words are split at single spaces, with none of the quoting Brigadier's reader allows.
        ArgumentBuilder<S> node = walk(input.split(" "), context);
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(context);
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        String[] words = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        // This takes the raw line and returns plain strings, where Brigadier's takes a parse
        // result and returns a future of Suggestions with text ranges.
        ArgumentBuilder<S> node = walk(Arrays.copyOf(words, words.length - 1), context);
        List<String> suggestions = new ArrayList<>();
        if (node == null) return suggestions;
        for (ArgumentBuilder<S> child : node.children) {
            if (child.suggestions != null) suggestions.addAll(child.suggestions.apply(context, new SuggestionsBuilder()).join());
        }
        return suggestions;
    }

    // Literals match their own name first; otherwise a word fills the node's argument.
    private ArgumentBuilder<S> walk(String[] words, CommandContext<S> context) {
        ArgumentBuilder<S> node = root;
        for (String word : words) {
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : node.children) {
                if (child.type == null ? child.name.equals(word) : next == null && !word.isEmpty()) next = child;
            }
            if (next == null) return null;
            if (next.type != null) context.arguments.put(next.name, word);
            node = next;
        }
        return node;
    }
}
