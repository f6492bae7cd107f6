// Stand-in for Minecraft 1.12 under Forge names (not the game): a command failed; the message goes
// back to the sender.
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }
}
