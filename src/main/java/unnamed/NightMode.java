/*
 * One static flag, false by default and not saved across restarts here.
 */
package unnamed;

/**
 * Whether the night theme is on; the file dialogs show their night layout while it is.
 */
public class NightMode {
    public static boolean enabled;
}
