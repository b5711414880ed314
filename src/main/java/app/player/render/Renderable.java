/*
 * Declares no members, so implementing it only marks a type.
 */
package app.player.render;

public interface Renderable {

}
