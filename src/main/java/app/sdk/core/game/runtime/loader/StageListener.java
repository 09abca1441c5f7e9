package app.sdk.core.game.runtime.loader;

/**
 * 加载器阶段变化的接收方
 */
public interface StageListener {
}
