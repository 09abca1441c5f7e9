/*
 * Stages a loader can move to; LoadCore is the only value, and it is passed to
 * StageHandler.moveTo.
 */
package app.sdk.core.game.runtime.loader;

/**
 * 加载器的阶段
 */
public enum CoreStage {
    LoadCore
}
