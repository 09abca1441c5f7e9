package app.store;

/**
 * 语言设置的存放处
 */
public interface LocaleStore {
}
