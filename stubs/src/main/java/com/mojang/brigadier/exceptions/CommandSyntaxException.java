// Stand-in for Brigadier (not the real library): a typed line that does not parse, or a failed
// argument; the message goes back to the one who typed it.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
