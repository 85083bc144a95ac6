package emo.wp.command.page;

/** Stand-in for the engine's PageSetupUtil. */
public class PageSetupUtil {
}
