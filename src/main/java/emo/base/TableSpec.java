package emo.base;

/**
 * Table spec.
 */
public class TableSpec {

    // ctor found: int,int,int,float,int[] (src/main/java/emo/wp/control/WordProcessor.java)

}
