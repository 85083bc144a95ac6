package emo.ss.model.filter2.source;

/**
 * Filter data source.
 */
public interface FilterDataSource {
}
