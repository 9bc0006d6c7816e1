package com.midato.flipclock.util.emoji;

/**
 * One emoji of the emoji tables, kept as the string it is typed as.
 */
public class Emojicon {

    private String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /**
     * Code points above 0xFFFF become two chars (a surrogate pair), e.g. 0x1F436 gives "\uD83D\uDC36".
     */
    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public static Emojicon fromChar(char ch) {
        return new Emojicon(Character.toString(ch));
    }

    public String getEmoji() {
        return emoji;
    }
}
