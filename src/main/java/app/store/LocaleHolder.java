package app.store;

/**
 * 进程内的语言设置存放处
 */
public class LocaleHolder implements LocaleStore {
}
