// Stand-in for the android.chico image picker library: single or multiple selection.
package android.chico.android.image.util;

public enum SelectMode {
    MODE_SINGLE,
    MODE_MULTIPLE
}
