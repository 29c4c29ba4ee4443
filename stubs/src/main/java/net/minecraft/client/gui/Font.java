// Stands in for Minecraft's font, which screens only hand on to the drawing calls.
package net.minecraft.client.gui;

public class Font {
}
