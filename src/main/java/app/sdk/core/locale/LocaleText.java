package app.sdk.core.locale;

/**
 * 按语言区分的文本（核心的各目录名）
 */
public class LocaleText {
}
