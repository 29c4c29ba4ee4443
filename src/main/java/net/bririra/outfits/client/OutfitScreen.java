/*
 * Shows a two-column picker that lists every Design for the pin (slot 0) and the patch (slot 1). A
 * click only sends a Select payload to the server and changes nothing locally. The highlighted
 * choice changes only when a server sync calls update(), which rebuilds the widgets. init()
 * derives the layout from the window size and stores it in fields that render() reuses.
 */
package net.bririra.outfits.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import net.bririra.outfits.Design;
import net.bririra.outfits.Outfit;
import net.bririra.outfits.OutfitPayloads;

public final class OutfitScreen extends Screen {
	/**
	 * Supplies the selection to highlight. It is replaced through update() whenever the server
	 * syncs the local player's outfit.
	 */
	private Outfit outfit;
	private int left;
	private int top;
	private int rowStep;
	private int panelHeight;

	public OutfitScreen(Outfit outfit) {
		super(Component.translatable("bririra_outfits.title"));
		this.outfit = outfit;
	}

	/**
	 * Clearing before init() is needed, because otherwise a second full set of buttons would stack
	 * on the old ones.
	 */
	public void update(Outfit outfit) {
		this.outfit = outfit;
		clearWidgets();
		init();
	}

	@Override
	protected void init() {
		// Centres a panel 320 pixels wide.
		left = (width - 320) / 2;
		// Spreads the rows over the height left after 103 pixels of chrome, clamped to 14 to 20
		// pixels. For example, a height of 240 with nine designs gives 137 / 9 = 15.
		rowStep = Math.min(20, Math.max(14, (height - 103) / Design.values().length));
		// With nine designs and a row step of 15, this is 95 + 135 = 230.
		panelHeight = 95 + Design.values().length * rowStep;
		// Centres the panel vertically, but never above y = 2, so a panel taller than the window
		// runs off the bottom instead of the top.
		top = Math.max(2, (height - panelHeight) / 2);
		for (int slot = 0; slot < 2; slot++) {
			// Gives the lambda an effectively final copy of the loop variable.
			int selectedSlot = slot;
			for (Design design : Design.values()) {
				boolean selected = (slot == 0 ? outfit.pin() : outfit.patch()) == design;
				Component label = Component.translatable(design.translationKey());
				if (selected) {
					label = Component.literal("[ ").append(label).append(" ]").withStyle(ChatFormatting.LIGHT_PURPLE);
				}
				addRenderableWidget(Button.builder(label, button -> {
					// Sends only when the server has registered the channel; otherwise the click
					// does nothing.
					if (Minecraft.getInstance().getConnection() != null && Minecraft.getInstance().getConnection().hasChannel(OutfitPayloads.Select.ID)) {
						PacketDistributor.sendToServer(new OutfitPayloads.Select(selectedSlot, design.ordinal()));
					}
				}).bounds(left + 12 + slot * 156, top + 47 + design.ordinal() * rowStep, 140, rowStep - 1).build());
			}
		}
		// Places Done below the last row, under the visibility text drawn in render().
		addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose()).bounds(left + 110, top + 67 + Design.values().length * rowStep, 100, 20).build());
	}

	@Override
	public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
		renderBackground(context, mouseX, mouseY, delta);
		context.fill(left, top, left + 320, top + panelHeight, -283042511);
		context.fill(left, top, left + 320, top + 2, -743217);
		context.drawCenteredString(font, title, width / 2, top + 10, -1451531);
		context.drawCenteredString(font, Component.translatable("bririra_outfits.pin"), left + 82, top + 31, -4793099);
		context.drawCenteredString(font, Component.translatable("bririra_outfits.patch"), left + 238, top + 31, -801828);
		// Draws the buttons first, so the icons drawn after them land on top. super.render() would
		// draw the background again, over the panel.
		for (var widget : renderables) widget.render(context, mouseX, mouseY, delta);
		for (int slot = 0; slot < 2; slot++) {
			for (Design design : Design.values()) {
				if (design != Design.NONE) {
					// NONE has no texture. Each 16x16 icon sits 4 pixels inside its button and is
					// centred in its row: a row step of 20 gives a 2-pixel offset.
					context.blit(OutfitFeatureRenderer.texture(slot == 0 ? "pin" : "patch", design), left + 16 + slot * 156, top + 47 + (rowStep - 16) / 2 + design.ordinal() * rowStep, 0.0F, 0.0F, 16, 16, 16, 16);
				}
			}
		}
		context.drawCenteredString(font, Component.translatable("bririra_outfits.visibility"), width / 2, top + 52 + Design.values().length * rowStep, -5396803);
	}

	@Override
	public boolean isPauseScreen() {
		// Leaves the game running while the screen is open.
		return false;
	}
}
