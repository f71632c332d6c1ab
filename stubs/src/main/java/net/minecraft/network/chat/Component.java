// Stands in for Minecraft 1.20.1's Component: a piece of text.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    public Component(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }
}
