package emo.wp.embed;

/** A laid-out page (PageView is one): the indexes of the shapes on it. */
public interface PageNode {
    java.util.List<Integer> getObjectIndexes();
}
