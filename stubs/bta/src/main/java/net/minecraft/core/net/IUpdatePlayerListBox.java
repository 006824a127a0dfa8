package net.minecraft.core.net;

/** Stand-in: something the server updates each tick. */
public interface IUpdatePlayerListBox {
    void update();
}
