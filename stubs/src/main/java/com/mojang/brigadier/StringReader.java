// Stand-in for Brigadier (not the real library): reads a typed command line from a cursor.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    /** A word, or text in " or ' quotes where \ escapes the next character. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"' && peek() != '\'') {
            return readUnquotedString();
        }
        char quote = peek();
        skip();
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = peek();
            skip();
            // Any character may follow \ here, whereas Brigadier accepts only the quote or \ and
            // throws on others.
            if (c == '\\' && canRead()) {
                result.append(peek());
                skip();
            } else if (c == quote) {
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // Brigadier also reads '.' and so rejects 12.5 outright. Here reading stops at the dot.
        while (canRead() && (Character.isDigit(peek()) || peek() == '-')) {
            skip();
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected integer");
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        String value = readString();
        if (value.isEmpty()) {
            throw new CommandSyntaxException("Expected bool");
        }
        // Brigadier moves the cursor back to the value's start before this error; this stub leaves
        // it after the value.
        if (!value.equals("true") && !value.equals("false")) {
            throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + value + "'");
        }
        return value.equals("true");
    }
}
