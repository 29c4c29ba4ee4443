// Stands in for Minecraft's button, with its builder folded in: a label, bounds and what a press does.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    private final Component message;
    private final Consumer<Button> onPress;
    private String bounds;

    private Button(Component message, Consumer<Button> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Button builder(Component message, Consumer<Button> onPress) {
        return new Button(message, onPress);
    }

    public Button bounds(int x, int y, int width, int height) {
        bounds = x + "," + y + " " + width + "x" + height;
        return this;
    }

    /**
     * Returns the same object, where Minecraft's builder is a separate class whose build makes a
     * new button.
     */
    public Button build() {
        return this;
    }

    public Component getMessage() {
        return message;
    }

    public void onPress() {
        onPress.accept(this);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        System.out.println("  button \"" + message + "\" at " + bounds);
    }
}
