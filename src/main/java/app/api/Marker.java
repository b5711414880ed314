package app.api;

/**
 * 标记接口
 * 
 */
public interface Marker {
}
