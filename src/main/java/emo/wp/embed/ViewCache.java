package emo.wp.embed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Registry of live views of one kind; the views are held weakly. */
public class ViewCache {
    public static final ViewCache bracketViews = new ViewCache();
    private final Set<BreakSymbol> views = Collections.newSetFromMap(new WeakHashMap<BreakSymbol, Boolean>());

    public synchronized void register(BreakSymbol view) { views.add(view); }
}
