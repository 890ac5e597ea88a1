// Stand-in for Minecraft's RenderTickCounter, only passed through.
package net.minecraft;

public interface class_9779 {
}
