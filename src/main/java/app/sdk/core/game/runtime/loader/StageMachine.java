/*
 * Plain stand-in for the game engine host's stage machine (not rebuilt here): only the handler
 * type that moves the loader to its next stage.
 */
package app.sdk.core.game.runtime.loader;

public class StageMachine {

    /**
     * Extends StageListener, so a handler can be stored in CoreLoader.stageListener, which is
     * typed as the plain listener.
     */
    public interface StageHandler extends StageListener {
        void moveTo(CoreStage stage);
    }
}
