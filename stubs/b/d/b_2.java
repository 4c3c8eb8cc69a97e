// Stand-in for the sticker library's TextSticker; the app only tests for it with instanceof.
package b.d;

public abstract class b_2 extends i {
}
